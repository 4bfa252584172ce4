/*
 * Loads the next page of drugs for the selected symptoms and appends it to activity.infoList. It
 * then tells pullDownList whether more pages remain and notifies the adapter.
 */
package com.alnovan.android.activity;

import com.alnovan.android.domain.OrderDetail;

//查询下一页
class DiseaseInfoNextPageTask implements Runnable {

	final DiseaseInfoActivity activity;
	
	DiseaseInfoNextPageTask(DiseaseInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void run(){
		//处理查询请求
		activity.pageIndex = activity.pageIndex + 1;
		activity.collectSymptomIds();
		OrderDetail orderDetail = activity.queryDiseaseInfo();
		// Only loadStatus 1 counts as success; on any other value pageIndex is rolled back so the
		// same page is requested on the next try.
		if(activity.loadStatus == 1) {
			activity.infoList.addAll(orderDetail.getLines());
		}else{
			activity.pageIndex = activity.pageIndex - 1;
		}
		activity.pullDownList.onLoadMoreComplete();
		// Compares loaded rows with the server's total: 20 rows of 45 keeps load-more on, while 45
		// of 45 turns it off.
		if(activity.infoList.size() < activity.totalCount) {
			activity.pullDownList.setMore(true);
		}else{
			activity.pullDownList.setMore(false);
		}
		
		activity.listAdapter.notifyDataSetChanged();
	}
}
