/*
 * Main-thread handler for DiseaseNameSearchActivity. It first hides the result list, then shows a
 * network toast for status 500, 0 or -10. Otherwise message 2 shows the common-disease grid, and
 * message 1 shows the paged search results in place of that grid. The progress dialog is dismissed
 * last.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;

class SearchResultHandler extends Handler {
	
	final DiseaseNameSearchActivity activity;

	SearchResultHandler(DiseaseNameSearchActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.pullDownList.setVisibility(View.GONE);
		// A status of 0 is reported as a network error too, so results appear only when status
		// holds some other value.
		if (activity.status == 500 || activity.status == 0) {
			Toast.makeText(activity, R.string.msg_abnormal_network,
					Toast.LENGTH_SHORT).show();
		} else if (activity.status == -10) {
			Toast.makeText(activity, R.string.msg_abnormal_net2work,
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 2) {
			if (activity.commonDiseases == null || activity.commonDiseases.size() == 0) {
				// An empty result sets status 2, which is not one of the error values, so later
				// messages are still processed.
				activity.status = 2;
			} else {
				activity.setupCommonGrid();
				activity.commonDiseaseGrid.setVisibility(View.VISIBLE);
			}
		} else if (msg.what == 1) {
			if (activity.searchResults == null || activity.searchResults.size() == 0) {
				activity.status = 2;
				Toast.makeText(activity, R.string.noSearchResult,
						Toast.LENGTH_SHORT).show();
			} else {
				// The list is made visible only after its adapter and load-more state are set up.
				activity.setupSearchAdapter();
				activity.updateLoadMore();
				// 隐藏固定的常用疾病列表
				activity.commonDiseaseGrid.setVisibility(View.GONE);
				activity.pullDownList.setVisibility(View.VISIBLE);
			}
		}
		activity.progressDialog.dismiss();
	}
}
