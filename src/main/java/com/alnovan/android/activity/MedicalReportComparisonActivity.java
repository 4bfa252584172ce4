/*
 * Shows a patient's report comparison. onCreate reads the cached login object and the patientId
 * and messageId extras, finds the views, and wires the advice row and the back button. It then
 * calls loadReports, which puts up a progress dialog and starts a worker thread handed this
 * activity. fetchReports makes the network call and leaves its outcome in the shared reports and
 * resultCode fields. onDestroy dismisses the dialog if it still shows.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.api.HealthRecordApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.OrderGroup;

import java.util.List;

import org.apache.http.conn.HttpHostConnectException;

public class MedicalReportComparisonActivity extends Activity{

	private RelativeLayout doctorAdviceLayout;
	private OrderGroup loginInfo;//登录用户信息
	RelativeLayout contentLayout;
	RoundCornerListView diagnosisListView;
	private Long patientId;
	Long messageId;
	private ImageView backButton;
	ProgressDialog progressDialog;
	List reports;
	int resultCode=1;
	Handler handler = new MedicalReportComparisonHandler(this);
	/**
	 * The dialog is indeterminate and stays up until something dismisses it; onDestroy covers the
	 * case where the activity closes first.
	 */
	private void loadReports() {
		progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.msg_operate_processing_alert), true);
		new MedicalReportComparisonLoadThread(this).start();
	}
	
	// resultCode: 1 ok, -10 connection failed, 0 other error
	final List fetchReports() {
		try {
			// Reset before each attempt so that a failure from an earlier call does not carry
			// over.
			resultCode=1;
			//得到数据
			reports = HealthRecordApi.getMedicalContrast(this.loginInfo, this.patientId);
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			resultCode = -10;
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = 0;
		} 
		// Because reports is only assigned when the call returns normally, a failure returns the
		// previous list, which is null before any success.
		return reports;
	}
	private void initViews()
	{ 
		this.doctorAdviceLayout = (RelativeLayout)findViewById(R.id.doctorAdviceRL);
		this.contentLayout = (RelativeLayout)findViewById(R.id.rl_content);
		this.diagnosisListView = ((RoundCornerListView)findViewById(R.id.diagnosisLV));
		((TextView)findViewById(R.id.topBarTextView)).setText(R.string.title_activity_report_comparison);
		this.backButton = (ImageView)findViewById(R.id.nav_left);
		this.backButton.setVisibility(0);
	}
	private void bindListeners() {
		this.doctorAdviceLayout.setOnClickListener(new MessageClickListener(this));
		this.backButton.setOnClickListener(new ComparisonCloseListener(this));
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.requestWindowFeature(1);
		setContentView(R.layout.activity_report_comparison);
		this.loginInfo = ((OrderGroup)AppCache.getCached("LOGININFO_OBJ",this));
		// Missing extras become 0.
		this.patientId = Long.valueOf(getIntent().getLongExtra("patientId", 0L));
		this.messageId = Long.valueOf(getIntent().getLongExtra("messageId", 0L));
		initViews();
		bindListeners();
		loadReports();
		super.onCreate(bundle);
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
