/*
 * Shows the doctor advice for one report in a window over a transparent background. onCreate takes
 * the cached login object and the messageId extra, binds the close button, then calls
 * loadMessages, which puts up a progress dialog and starts a worker thread handed this activity.
 * onDestroy dismisses that dialog if it still shows, so it does not outlive the window.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.Label;
import com.alnovan.android.domain.OrderGroup;

public class MessageActivity extends Activity {
	
	private ImageView closeButton;
	TextView adviceCountText;
	OrderGroup loginInfo;
	int requestStatus = 1;
	/**
	 * The report whose doctor advice shows, from the "messageId" extra; 0 when none is handed on.
	 */
	Long messageId = Long.valueOf(0L);
	Label label;
	Handler handler = new MessageHandler(this);
	ProgressDialog progressDialog;
	
	private void loadMessages() {
		progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.msg_operate_processing_alert), true);
		new MessageLoadThread(this).start();
	}

	private void initViews() {
		this.closeButton = (ImageView)findViewById(R.id.set_warnhandle_close); //关闭当前这个悬浮窗体
		this.adviceCountText = (TextView)findViewById(R.id.adviceCntTv);
	}
	private void bindListeners() {
		this.closeButton.setOnClickListener(new MessageBackClickListener(this));
	}
	@Override
	protected void onCreate(Bundle bundle) {
		super.requestWindowFeature(1);
	    super.onCreate(bundle);
	    // Clearing the window background lets the activity beneath show through around the layout.
	    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.activity_message);
		this.loginInfo = ((OrderGroup)AppCache.getCached("LOGININFO_OBJ",this));
		this.messageId = Long.valueOf(getIntent().getLongExtra("messageId", 0L));
		initViews();
		bindListeners();
		loadMessages(); 
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
