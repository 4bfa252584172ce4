/*
 * Finishes the CouponTabActivity it holds whenever the attached view is clicked.
 */
package com.alnovan.android.activity;

import android.view.View;

/**
 * 返回事件监听器
 */
class CouponTabBackListener implements View.OnClickListener {
	final CouponTabActivity activity;

	CouponTabBackListener(CouponTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
