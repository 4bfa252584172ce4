/*
 * Lists the remarks on one diagnosis record and lets the user add one. onCreate reads the record
 * id, binds the list, remark box and save button, and starts DiagnosisRemindLoadThread behind a
 * progress dialog. Loading and uploading report back through two separate handlers, and
 * setupAdapter rebuilds the list's adapter over remarkList.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.adapter.RemindContentAdapter;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.Evaluation;
import com.alnovan.android.domain.OrderGroup;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 诊断备注：列出一条诊断记录的备注，并可添加新备注。
 */
public class DiagnosisRemindActivity extends Activity {
	/**
	 * Starts empty, so an adapter built before the first load shows no rows.
	 */
	List remarkList = new ArrayList();
	/** Load status: 1 success, -10 a failed host connection, 0 any other failure. */
	int page = 1;
	ProgressDialog progressDialog;
	ListView listView;
	OrderGroup loginInfo;
	Long recordId;
	/**
	 * Both handlers are created with the activity, so messages sent to them from worker threads
	 * are handled on the thread that built it.
	 */
	Handler loadHandler = new DiagnosisRemindListHandler(this);
	Handler refreshHandler = new DiagnosisRemindUploadHandler(this);
	/** 备注输入框 */
	EditText treatmentDateView;
	Evaluation evaluation;
	/**
	 * Renders times to the minute, with a four-digit year, month and day.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/** Result of the last upload. */
	boolean isLoading;

	final void setupAdapter() {
		// A new RemindContentAdapter on each call, over the same remarkList, using the
		// listitem_remark row layout.
		listView.setAdapter(new RemindContentAdapter(remarkList, this, R.layout.listitem_remark));
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.topBarTextView);
		titleView.setText(R.string.title_activity_diagnosis_remark);
		ImageView navLeft = (ImageView) findViewById(R.id.nav_left);
		navLeft.setVisibility(View.VISIBLE);
		navLeft.setOnClickListener(new DiagnosisRemindDoneListener(this));
		listView = (ListView) findViewById(R.id.remarkLv);
		treatmentDateView = (EditText) findViewById(R.id.remarkEt);
		Button saveButton = (Button) findViewById(R.id.btn_rightBottom);
		saveButton.setOnClickListener(new DiagnosisRemindSaveListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diagnosis_remark);
		loginInfo = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);
		// 0 when the "hbjlId" extra is absent.
		recordId = getIntent().getLongExtra("hbjlId", 0);
		initViews();
		progressDialog = ProgressDialog.show(this, "",
				getResources().getString(R.string.msg_operate_processing_alert), true);
		new DiagnosisRemindLoadThread(this).start();
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog's window is not leaked.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
