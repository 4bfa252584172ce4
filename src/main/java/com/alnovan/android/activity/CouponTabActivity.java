/*
 * Hosts three tabs, each running its own CouponActivity with couponState 1, 2 or 3 passed as an
 * intent extra; tab order follows the addTab calls, so index 0 is state 1.
 */
package com.alnovan.android.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.ActivityStack;

/**
 * 优惠券（旧版标签页）：未使用、已使用、已过期三个标签，每个标签是一个 CouponActivity。
 */
public class CouponTabActivity extends TabActivity {

	private void addTab(TabHost tabHost, int couponState, int label) {
		// Inflated without a parent; the TabHost attaches it as the tab's indicator.
		View indicator = getLayoutInflater().inflate(R.layout.tab_item_indicator, null);
		((TextView) indicator.findViewById(R.id.tab_label)).setText(label);
		Intent intent = new Intent(this, CouponActivity.class);
		intent.putExtra("couponState", couponState);
		// The tag is "tab" plus the state, e.g. "tab2" for the used tab.
		tabHost.addTab(tabHost.newTabSpec("tab" + couponState).setIndicator(indicator).setContent(intent));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_coupon);
		ActivityStack.register(this);
		((TextView) findViewById(R.id.topBarTextView)).setText(R.string.title_activity_coupon);
		ImageView navLeft = (ImageView) findViewById(R.id.nav_left);
		navLeft.setOnClickListener(new CouponTabBackListener(this));
		navLeft.setVisibility(View.VISIBLE);
		TabHost tabHost = getTabHost();
		addTab(tabHost, 1, R.string.coupon_unused);
		addTab(tabHost, 2, R.string.coupon_used);
		addTab(tabHost, 3, R.string.coupon_out_of_date);
		tabHost.setCurrentTab(0);
	}
}
