/*
 * Applies the load result (what 1) or delete result (what 2) to MedicalReportActivity. For either
 * value the pager adapter is first rebuilt from reports. Then requestStatus 500, 0 or -10 shows a
 * network message and an empty list shows a no-result message. Otherwise the page listener is
 * attached and the index reads "1/total", such as "1/3".
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.adapter.MedicalReportPagerAdapter;

class MedicalReportHandler extends Handler {
	final MedicalReportActivity activity;
	
	MedicalReportHandler(MedicalReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 || msg.what == 2) {
			activity.viewPager.removeAllViews();
			activity.pageIndexView.setText("");
			activity.pagerAdapter = new MedicalReportPagerAdapter(activity.reports, activity);
		 	activity.viewPager.setAdapter(activity.pagerAdapter);
		}
		
		if (activity.requestStatus == 500 || activity.requestStatus == 0) {
			Toast.makeText(activity, R.string.msg_abnormal_network, Toast.LENGTH_SHORT).show();
		} else if (activity.requestStatus == -10) {
			Toast.makeText(activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
		} else if (activity.reports == null || activity.reports.size() == 0) {
			Toast.makeText(activity, R.string.noSearchResult, Toast.LENGTH_SHORT).show(); //没有查询结果
		} else if (msg.what == 1 || msg.what == 2) {
			activity.setPageChangeListener();
			activity.pageIndexView.setText("1/" + activity.reports.size());
		}
		
		// The status is reset to 0 so that a later message with no fresh status is reported as a
		// failure.
		activity.requestStatus = 0;
		activity.progressDialog.dismiss();
	}
}
