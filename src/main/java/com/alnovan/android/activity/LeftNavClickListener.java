package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

/**
 * The title bar's back arrow: closes the page as the back key does, so a coupon page hands its
 * couponState back with result code 125.
 */
class LeftNavClickListener implements View.OnClickListener {

	final WebViewActivity activity;

	LeftNavClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if ("coupon".equals(activity.pageType)) {
			Intent intent = new Intent();
			intent.putExtra("couponState", activity.getIntent().getIntExtra("couponState", 0));
			activity.setResult(125, intent);
		}
		activity.finish();
	}
}
