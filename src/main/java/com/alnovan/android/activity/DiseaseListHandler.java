/*
 * Shows the disease search results on the UI thread after the search thread posts a message. It
 * first hides the soft keyboard opened for the search box, then checks the status flag pageStatus.
 * It then shows an error toast, a no-results toast, or a DiseaseTypeAdapter bound to the diseaseLv
 * list. The progress dialog is dismissed on every path.
 */
package com.alnovan.android.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.adapter.DiseaseTypeAdapter;
import com.alnovan.android.common.ListViewHeightHelper;

class DiseaseListHandler extends Handler{
	final DiseaseListActivity activity;
	
	DiseaseListHandler(DiseaseListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		InputMethodManager imm = (InputMethodManager) (activity.getSystemService(Context.INPUT_METHOD_SERVICE));  
		// Hidden before the status is checked, so the keyboard closes even when the search failed.
		imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);					// 隐藏输入法
		
		// 0 and 500 are general failures and -10 is a connection failure; any other value means
		// results holds the search outcome.
		if(activity.pageStatus==500 || activity.pageStatus==0){
			//显示异常提示
			Toast.makeText(activity, R.string.msg_abnormal_network, Toast.LENGTH_SHORT).show();
		}else if(activity.pageStatus==-10){
			//处理连接网络失败消息
			Toast.makeText(activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
		}else{
			// An empty list only shows a toast and leaves the list view as it was, while a null
			// list on this path still reaches the adapter below.
			if(activity.results!=null && activity.results.size()==0) 
				Toast.makeText(activity, R.string.noSearchResult, Toast.LENGTH_SHORT).show();
			else {
				// The list view is looked up on each result and stored on the activity.
				activity.resultListView = (RoundCornerListView) activity.findViewById(R.id.diseaseLv);
				DiseaseTypeAdapter listAdapter = new DiseaseTypeAdapter(activity.results, activity, R.layout.listitem_disease_list);
				activity.resultListView.setAdapter(listAdapter);
				// Sets the list height to fit its rows after the new adapter is attached, then
				// makes the list visible.
				ListViewHeightHelper.setListViewHeight(activity.resultListView);
				activity.resultListView.setVisibility(View.VISIBLE);
			}
		}
		activity.progressDialog.dismiss();
	}

}
