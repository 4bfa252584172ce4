/*
 * Hosts the health-record home as two tabs: tab 0 runs HealthManagerActivity for diagnosis
 * records, and tab 1 runs MedicalReportActivity for physical reports. Each tab has its own
 * inflated indicator. The activity also owns the top bar and handles Back by returning to
 * HomeActivity. It routes child results by result code: 90 adds a report to reportActivity, and
 * 100 makes recordActivity reload. Login state comes from the cached login object.
 */
package com.alnovan.android.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.ActivityStack;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.CategoryGroup;
import com.alnovan.android.domain.OrderGroup;

/**
 * 健康档案主页
 */
public class HealthManagerTabActivity extends TabActivity {
	/**
	 * These are read only in onActivityResult. Each must refer to the running child activity
	 * before result 90 or 100 arrives, or the call there throws a NullPointerException.
	 */
	HealthManagerActivity recordActivity;
	MedicalReportActivity reportActivity;
	private Button topButton;

	/**
	 * 本地配置偏好
	 */
	protected SharedPreferences preferences;
	/**
	 * 是否登录
	 */
	protected boolean loggedIn = false;
	protected OrderGroup loginInfo;
	TabHost tabHost;
	private ImageView leftNavView;

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.topBarTextView);
		titleView.setText(R.string.title_activity_health_manager);
		leftNavView = (ImageView) findViewById(R.id.nav_left);
		leftNavView.setVisibility(View.VISIBLE);
		topButton = (Button) findViewById(R.id.topBtn);
		topButton.setVisibility(View.VISIBLE);
		topButton.setBackgroundResource(R.drawable.bt_upload_selector);
	}

	private void bindListeners() {
		leftNavView
				.setOnClickListener(new HealthManagerTabFinishListener(this));
		topButton
				.setOnClickListener(new HealthManagerTabUploadListener(this));
	}

	private View createTabIndicator() {
		// Inflated with no parent, giving a new view on each call, because each tab needs its own
		// indicator instance.
		return LayoutInflater.from(this).inflate(R.layout.tab_item_indicator,
				null);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean returnValue = false;
		// Intercepts only the first key-down of Back: it opens HomeActivity, finishes this screen
		// and returns false. All other events go through normal dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
		} else {
			returnValue = super.dispatchKeyEvent(event);
		}
		return returnValue;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		switch (resultCode) {
		case 90:
			// Code 90 carries the new report under "medicalReport".
			CategoryGroup report = (CategoryGroup) intent
					.getSerializableExtra("medicalReport");
			reportActivity.addReport(report);
			break;
		case 100:
			// 启动档案查询
			recordActivity.startLoading();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate and setContentView, since window features must be set
		// before content.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_manager_tab);
		ActivityStack.register(this);
		initViews();
		bindListeners();
		preferences = getSharedPreferences("uyao_preferences",
				Context.MODE_PRIVATE);
		loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);
		if (loginInfo != null) {
			// loggedIn simply reflects whether a cached login object exists.
			loggedIn = true;
		} else {
			loggedIn = false;
		}
		tabHost = getTabHost();
		// Each tab's tag and its indicator label come from the same string resource.
		String tabTag = getResources().getString(
				R.string.title_activity_record_diagnosis);
		Intent recordIntent = new Intent();
		recordIntent.setClass(this, HealthManagerActivity.class);
		TabHost.TabSpec recordSpec = tabHost.newTabSpec(tabTag);
		View indicatorView = createTabIndicator();
		TextView labeView = (TextView) indicatorView.findViewById(R.id.tab_label);
		labeView.setText(getResources().getString(
				R.string.title_activity_record_diagnosis));
		recordSpec.setIndicator(indicatorView);
		recordSpec.setContent(recordIntent);
		tabHost.addTab(recordSpec);
		tabTag = getResources().getString(R.string.title_activity_report_physical);
		Intent reportIntent = new Intent();
		reportIntent.setClass(this, MedicalReportActivity.class);
		TabHost.TabSpec reportSpec = tabHost.newTabSpec(tabTag);
		indicatorView = createTabIndicator();
		labeView = (TextView) indicatorView.findViewById(R.id.tab_label);
		labeView.setText(getResources().getString(R.string.title_activity_report_physical));
		reportSpec.setIndicator(indicatorView);
		reportSpec.setContent(reportIntent);
		tabHost.addTab(reportSpec);
		// Opens on the diagnosis-records tab, the first one added.
		tabHost.setCurrentTab(0);
		ImageView backView = (ImageView) findViewById(R.id.nav_left);
		// Sets a second listener on the same nav_left view used in bindListeners.
		// setOnClickListener replaces the earlier one, so HealthManagerTabBackListener is the
		// listener that runs.
		backView.setOnClickListener(new HealthManagerTabBackListener(this));
	}
}
