/*
 * Forwards every touch on the attached view into the report pager, and reports the event as
 * consumed exactly when the pager's dispatch does.
 */
package com.alnovan.android.activity;

import android.view.MotionEvent;
import android.view.View;

class MedicalReportTouchListener implements View.OnTouchListener {
	final MedicalReportActivity activity;
	
	MedicalReportTouchListener(MedicalReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.viewPager.dispatchTouchEvent(event);
	}
}
