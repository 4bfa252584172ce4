/*
 * Turns the comparison load result on MedicalReportComparisonActivity into UI. resultCode 500, 0
 * or -10 gives a network message, and a null or empty reports list gives a no-result message.
 * Otherwise the reports are shown in diagnosisListView through a DepartmentAdapter, and the
 * progress dialog is dismissed in every case.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.adapter.DepartmentAdapter;
import com.alnovan.android.common.ListViewHeightHelper;

class MedicalReportComparisonHandler extends Handler {
	final MedicalReportComparisonActivity activity;
	
	MedicalReportComparisonHandler(MedicalReportComparisonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A code left at 0 also shows the network message, so only a code other than 0, 500 or -10
		// can reach the list.
		if (activity.resultCode == 500 || activity.resultCode == 0) {
			Toast.makeText(activity, R.string.msg_abnormal_network, Toast.LENGTH_SHORT).show();
		} else if (activity.resultCode == -10) {
			Toast.makeText(activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
		} else if (activity.reports == null || activity.reports.size() == 0) {
			Toast.makeText(activity, R.string.noSearchResult, Toast.LENGTH_SHORT).show(); //没有查询结果
		} else {
			DepartmentAdapter adapter = new DepartmentAdapter(activity.reports, activity,
					R.layout.listitem_report_comparison);
			activity.diagnosisListView.setAdapter(adapter);
			ListViewHeightHelper.setListViewHeight(activity.diagnosisListView);
			
			// contentLayout becomes visible only on this branch, where the list is filled.
			activity.contentLayout.setVisibility(View.VISIBLE);
		}
		
		activity.progressDialog.dismiss();
	}
}
