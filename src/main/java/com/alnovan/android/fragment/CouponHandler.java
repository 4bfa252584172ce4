/*
 * Applies the outcome of a coupon load on the UI looper, showing an error view, the no-data view
 * or a fresh adapter, then closes the progress dialog.
 */
package com.alnovan.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CouponHandler extends Handler {
	final CouponFragment fragment;
	CouponHandler(CouponFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (this.fragment.state == 500) {
			this.fragment.showError(500);
		} else if (this.fragment.state == -10) {
			this.fragment.showError(-10);
		} else if (this.fragment.couponList == null
				|| this.fragment.couponList.size() == 0) {
			this.fragment.state = 2;
			this.fragment.showError(2);
			// Both the null and the empty case end with lastCount 0.
			this.fragment.lastCount = this.fragment.couponList == null
					? 0 : this.fragment.couponList.size();
		} else {
			this.fragment.hideEmptyView();
			this.fragment.setupAdapter();
			this.fragment.updateMoreState();
			this.fragment.pullDownList.setVisibility(View.VISIBLE);
			this.fragment.lastCount = this.fragment.couponList.size();
		}
		
		// loadCoupons assigns progressDialog before starting the load thread, so it is set when
		// this follows that load.
		this.fragment.progressDialog.dismiss();
		this.fragment.logger.info("applog", "processProgress");
	}
}
