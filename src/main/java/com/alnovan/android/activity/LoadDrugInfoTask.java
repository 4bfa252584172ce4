/*
 * Fetches the detail for the activity's current goods id in the background. Failures set errorCode
 * to -10 for a refused connection or 500 for anything else.
 */
package com.alnovan.android.activity;

import com.alnovan.android.api.DiseaseApi;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 执行从网络抓取药品详细信息的线程
 */
class LoadDrugInfoTask implements Runnable {
	
	final DrugInfoActivity activity;

	LoadDrugInfoTask(DrugInfoActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// 调用api取得指定药品编号的详细信息
			
			activity.goodsDetail = DiseaseApi.getDrugDetail(activity.goodsDetail.getGoodsId(),
					activity.orderGroup);
		} catch (HttpHostConnectException he) {
			he.printStackTrace();
			activity.errorCode = -10;
		} catch (Exception e) {
			e.printStackTrace();
			activity.errorCode = 500;
		}
		// Sent on every outcome, so the handler always runs. After a failure goodsDetail still
		// holds the object whose id was requested, and errorCode tells the handler to show an
		// error.
		activity.uiHandler.obtainMessage(1, activity.goodsDetail).sendToTarget();
	}
}
