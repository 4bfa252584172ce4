/*
 * Builds the disease info screen on the UI thread from the result of a query task. The status
 * field loadStatus is checked first. Message 1 fills the title, description, symptom list and drug
 * list, and installs the row click listener. Message 2 only replaces the drug list after a symptom
 * check. Both paths refresh the load-more state, show the pull-down list, dismiss the progress
 * dialog and reset loadStatus.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.adapter.DrugListAdapter;
import com.alnovan.android.common.ListViewHeightHelper;
import com.alnovan.android.domain.OrderDetail;
import com.alnovan.android.domain.TradeRecord;

class DiseaseInfoHandler extends Handler{
	final DiseaseInfoActivity activity;
	
	DiseaseInfoHandler(DiseaseInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// 0 and 500 are general failures and -10 is a connection failure; any other value, such as
		// 1, counts as a usable result.
		if(activity.loadStatus==500 || activity.loadStatus==0){
			//显示异常提示
			Toast.makeText(activity, R.string.msg_user_error_operate, Toast.LENGTH_SHORT).show();
		}else if(activity.loadStatus==-10){
			//处理连接网络失败消息
			Toast.makeText(activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
		}else{
			if(msg.what ==1){
				//更新界面
				if(null != activity.diseaseInfo){
					activity.diseaseInfo = (OrderDetail)msg.obj;
					activity.titleView.setText(activity.diseaseInfo.getOrderTitle());
					activity.descriptionView.setText(activity.diseaseInfo.getRemark());
					//症状
					if (activity.diseaseInfo.getCreatedTime() != null) {
						// Symptoms arrive as two comma-separated strings read by position:
						// getCreatedTime gives the titles and getStatus gives the ids. For
						// example, "Cough,Fever" with "3,7" gives records (3, Cough) and (7,
						// Fever). The ids string needs at least as many entries as the titles, and
						// each entry must parse as a long.
						String[] titles = activity.diseaseInfo.getCreatedTime().split(",");
						String[] ids = activity.diseaseInfo.getStatus().split(",");
						TradeRecord type = new TradeRecord();
						for(int i=0; i<titles.length; i++) {
							type = new TradeRecord();
							type.setRecordId(Long.parseLong(ids[i]));
							type.setTitle(titles[i]);
							// Appends to the existing symptoms list, so entries from an earlier
							// message 1 are kept.
							activity.symptoms.add(type);
						}
						
						activity.logger.debug("medapp", "symptomList.size:" + activity.symptoms.size());
						activity.bindSymptomAdapter();
					}
					//药品
					activity.infoList = activity.diseaseInfo.getLines();
					// An empty drug list sets loadStatus to 2 and shows a toast, but the adapter
					// is still installed so the list view shows no rows.
					if(activity.infoList!=null && activity.infoList.size()==0) {
						activity.loadStatus = 2;
						Toast.makeText(activity, R.string.noSearchDrugResult, Toast.LENGTH_SHORT).show();
					}
					activity.listAdapter = new DrugListAdapter(activity.infoList, activity);
					activity.listView.setAdapter(activity.listAdapter);
					// Recomputes the list height after the adapter changes, so the drug list sizes
					// to its rows inside the page.
					ListViewHeightHelper.setListViewHeight(activity.listView);
					// The click listener receives this handler and reaches infoList through its
					// activity field, so it always sees the current list.
					activity.listView.setOnItemClickListener(new DiseaseDrugItemClickListener(this));
				}
			}else if(msg.what == 2){
				// Message 2 comes from DiseaseInfoCheckTask after a symptom check and refreshes
				// only the drugs. The title, description and symptom list are left as they were.
				activity.infoList = activity.diseaseInfo.getLines();
				if(activity.infoList!=null && activity.infoList.size()==0) {
					activity.loadStatus = 2;
					Toast.makeText(activity, R.string.noSearchDrugResult, Toast.LENGTH_SHORT).show();
				}
				activity.listAdapter = new DrugListAdapter(activity.infoList, activity);
				activity.listView.setAdapter(activity.listAdapter);
			}
			
			activity.updateLoadMore();
			
			activity.pullDownList.setVisibility(View.VISIBLE);
		}
		activity.progressDialog.dismiss();
		// Reset on every message, including error messages, so the next task starts without the
		// previous status.
		activity.loadStatus = 0;
	}
	
	
}
