/*
 * Shows the result of a coupon load on the UI thread. It shows an error status for 500 or -10, an
 * empty status when no coupons came back, or otherwise the list with its adapter and load-more
 * state. The progress dialog is closed in every case.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 优惠券列表绑定数据
 */
class CouponHandler extends Handler {
	final CouponActivity activity;

	CouponHandler(CouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadState == 500) {
			//执行异常
			activity.pageHelper.showStatus(500);
		} else if (activity.loadState == -10) {
			activity.pageHelper.showStatus(-10);
		} else {
			if (activity.coupons == null || activity.coupons.size() == 0) {
				// Setting loadState to 2 records the empty case as well as showing it.
				activity.loadState = 2;
				//无数据
				activity.pageHelper.showStatus(2);
			} else {
				//成功,显示数据
				activity.pageHelper.hideStatus();
				activity.setupAdapter();
				activity.updateMoreState();
				activity.pullDownListView.setVisibility(View.VISIBLE);
			}
		}
		activity.progressDialog.dismiss();
	}
}
