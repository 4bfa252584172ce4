/*
 * Hosts two OrderManagementActivity tabs, started with extra orderType 1 and 2, under one shared
 * title bar with a home button. addTab inflates a label indicator for each tab and tags it "tab"
 * plus its order type, for example "tab1", and the first tab is selected at start.
 */
package com.alnovan.android.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.ActivityStack;

/**
 * 订单管理（旧版标签页）：进行中的订单（orderType 1）和已完成的订单（orderType 2），每个标签是一个
 * OrderManagementActivity。
 */
public class OrderManagementTabActivity extends TabActivity {

	private void addTab(TabHost tabHost, int orderType, int label) {
		// The indicator is inflated without a parent; the TabHost attaches it when the tab is
		// added.
		View indicator = getLayoutInflater().inflate(R.layout.tab_item_indicator, null);
		((TextView) indicator.findViewById(R.id.tab_label)).setText(label);
		Intent intent = new Intent(this, OrderManagementActivity.class);
		intent.putExtra("orderType", orderType);
		// The tag is built from the order type, so each tab's tag is unique as long as each order
		// type is added only once.
		tabHost.addTab(tabHost.newTabSpec("tab" + orderType).setIndicator(indicator).setContent(intent));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_order);
		ActivityStack.register(this);
		((TextView) findViewById(R.id.topBarTextView)).setText(R.string.title_activity_order);
		findViewById(R.id.ib_home).setOnClickListener(new OrderManagementHomeClickListener(this));
		TabHost tabHost = getTabHost();
		addTab(tabHost, 1, R.string.order_tab_current);
		addTab(tabHost, 2, R.string.order_tab_history);
		tabHost.setCurrentTab(0);
	}
}
