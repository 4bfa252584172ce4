/*
 * Opens a tapped coupon in WebViewActivity with its couponUrl and the tab's coupon state,
 * expecting a result under request code 125.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 优惠券列表点击事件监听器
 */
class CouponItemClickListener implements AdapterView.OnItemClickListener {
	final CouponActivity activity;

	CouponItemClickListener(CouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("type", "coupon");
		intent.putExtra("couponState", activity.couponState);
		// List positions run one ahead of the coupons list, so position 1 reads coupons[0];
		// appending "" turns a missing url into "null".
		intent.putExtra("url", ((Map) activity.coupons.get(position - 1)).get("couponUrl") + "");
		activity.startActivityForResult(intent, 125);
	}
}
