/*
 * Loads the first coupons on a background thread and then signals dataHandler, which reads
 * activity.coupons to update the screen.
 */
package com.alnovan.android.activity;

/**
 * 开启子线程加载优惠券数据
 */
class CouponLoadThread extends Thread {
	final CouponActivity activity;

	CouponLoadThread(CouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.coupons = activity.loadCoupons();
		activity.dataHandler.obtainMessage().sendToTarget();
	}
}
