/*
 * Shows one coupon state's list in a pull-down list and fetches pages through CouponApi on a
 * thread started by startLoading. init reads the state from the intent, makes this activity the
 * list's pull listener and runs the first load. Pull gestures post delayed refresh or load-more
 * tasks. loadState, coupons, pageNo and totalCount are package-visible, so the thread, handler,
 * task and listener classes that receive this activity can reach them.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.api.CouponApi;
import com.alnovan.android.support.ContextHelper;
import com.alnovan.android.widget.PullDownListView;
import com.alnovan.android.widget.WidgetStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 优惠券列表（旧版单页）。extra "couponState"：1 未使用（默认），2 已使用，3 已过期。
 */
public class CouponActivity extends FrameActivity implements WidgetStateListener {

	/** 1 成功，-10 连不上服务器，500 其他错误，2 无数据 */
	int loadState = 1;
	ContextHelper pageHelper;
	List coupons;
	PullDownListView pullDownListView;
	ProgressDialog progressDialog;
	int couponState;
	int pageNo = 1;
	int pageSize = 10;
	int totalCount = 0;
	SimpleAdapter adapter;
	Handler dataHandler = new CouponHandler(this);
	private Handler handler = new Handler();

	/**
	 * Binds each coupon map's "couponTitle" and "couponDateStr" values to the two text views of a
	 * row; coupons must already hold the list, since the adapter is built over it.
	 */
	final void setupAdapter() {
		adapter = new SimpleAdapter(this, coupons, R.layout.listitem_coupon,
				new String[] { "couponTitle", "couponDateStr" },
				new int[] { R.id.couponTitleTv, R.id.couponDateStrTv });
		ListView listView = pullDownListView.listView;
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CouponItemClickListener(this));
	}

	final void updateMoreState() {
		// Example: totalCount 25 with pageSize 10 shows the more footer; totalCount 8, or
		// loadState 2 (no data), hides it.
		pullDownListView.setMore(loadState != 2 && totalCount > pageSize);
	}

	/**
	 * Runs off the main thread and fetches page pageNo; failures give an empty list and set
	 * loadState.
	 */
	final List loadCoupons() {
		List items = new ArrayList();
		// loadState is reset first so a failure from an earlier page does not stick to this one.
		try {
			loadState = 1;
			Map result = CouponApi.getCoupons(userInfo, pageSize, pageNo, couponState);
			items = (List) result.get("listItems");
			// A missing or non-numeric "totalCnt" makes parseInt throw; loadState then becomes 500
			// while the list already read is still returned.
			totalCount = Integer.parseInt(String.valueOf(result.get("totalCnt")));
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			// HttpHostConnectException is caught ahead of the general Exception clause, so only a
			// failed connection gets -10.
			loadState = -10;
		} catch (Exception e) {
			e.printStackTrace();
			loadState = 500;
		}
		return items;
	}

	private void startLoading() {
		pageNo = 1;
		progressDialog = ProgressDialog.show(this, "",
				getResources().getString(R.string.msg_operate_processing_alert), true);
		new CouponLoadThread(this).start();
	}

	@Override
	public void onStateOpened() {
		// Delayed by 1.5 s on the handler built with the activity, so the refresh task runs on
		// that thread; onStateClosed does the same with the load-more task.
		handler.postDelayed(new CouponRefreshTask(this), 1500L);
	}

	@Override
	public void onStateClosed() {
		handler.postDelayed(new CouponLoadMoreTask(this), 1500L);
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_couponlist);
		couponState = getIntent().getIntExtra("couponState", 1);
		((TextView) findViewById(R.id.topBarTextView)).setText(R.string.title_activity_coupon);
		// FrameActivity gives nav_left its close listener.
		findViewById(R.id.nav_left).setVisibility(View.VISIBLE);
		pullDownListView = (PullDownListView) findViewById(R.id.sreach_list);
		pullDownListView.setRefreshListioner(this);
		pageHelper = ContextHelper.getInstance(this);
		startLoading();
	}

	/**
	 * The coupon page answers 125; an unused coupon may have been used there, so that list reloads.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other result codes, or a returned state other than 1, keep the current list.
		if (resultCode == 125 && data.getIntExtra("couponState", 0) == 1) {
			startLoading();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
