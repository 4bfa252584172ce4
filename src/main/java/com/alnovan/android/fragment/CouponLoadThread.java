/*
 * Fetches coupons off the UI thread, stores them on the fragment, then signals CouponHandler to
 * render them.
 */
package com.alnovan.android.fragment;

class CouponLoadThread extends Thread {
	final CouponFragment fragment;
	CouponLoadThread(CouponFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		this.fragment.couponList = this.fragment.fetchCoupons();
		this.fragment.uiHandler.obtainMessage().sendToTarget();
	}
}
