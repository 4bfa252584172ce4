/*
 * Back handler for the web page screen; for coupon pages it returns the incoming couponState with
 * result code 125 before finishing.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class CouponBackClickListener implements View.OnClickListener {
	
	final WebViewActivity activity;

	CouponBackClickListener(WebViewActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View view) {
		// The constant comes first, so a null pageType counts as not a coupon. couponState
		// defaults to 0 when the intent has none.
		if("coupon".equals(activity.pageType)){
			Intent intent = new Intent();
			intent.putExtra("couponState", activity.getIntent().getIntExtra("couponState", 0));
			activity.setResult(125, intent);
		}
		activity.finish();
	}
}
