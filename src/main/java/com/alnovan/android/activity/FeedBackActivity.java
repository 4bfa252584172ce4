/*
 * Collects feedback text, an email address and a phone number, and submits them from the title
 * bar's save button. onCreate registers the activity with ActivityStack, reads the userType extra
 * and binds the three input fields; onResume sets the title and the back and submit buttons.
 * Submission is left to SubmitFeedbackListener, which is given this activity. loadingDialog is
 * dismissed in onDestroy if it is still showing.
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
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.ActivityStack;
import com.alnovan.android.domain.AppVersion;
import com.alnovan.android.support.ContextHelper;

/**
 * 意见反馈
 * 
 */
public class FeedBackActivity extends Activity {

	ProgressDialog loadingDialog;
	EditText feedbackContentEdit;
	EditText emailEdit;
	EditText phoneEdit;
	AppVersion userInfo;
	ContextHelper appSupport;
	Handler handler = new Handler();
	String userType = "";
	/** 提交状态 */
	int submitState = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		ActivityStack.register(this);
		// userType becomes null when the extra is absent, replacing the empty default.
		this.userType = getIntent().getStringExtra("userType");
		appSupport = ContextHelper.getInstance(FeedBackActivity.this);
		this.feedbackContentEdit = (EditText) findViewById(R.id.feedbackinfo_et);
		this.emailEdit = (EditText) findViewById(R.id.feedbackmail_et);
		this.phoneEdit = (EditText) findViewById(R.id.feedbacktel_et);
		ImageView iv_back = (ImageView) findViewById(R.id.nav_left);
		// onResume sets a different listener on this same view, and a view keeps only the last one
		// set, so FeedBackFinishListener is the one in effect once the screen is shown.
		iv_back.setOnClickListener(new FeedBackBackListener(FeedBackActivity.this));
	}

	@Override
	protected void onResume() {
		// 设置标题
		TextView titleView = (TextView) findViewById(R.id.topBarTextView);
		titleView.setText(R.string.feedback_title);

		// 返回按钮
		ImageView iv_back = (ImageView) findViewById(R.id.nav_left);
		iv_back.setVisibility(View.VISIBLE);
		iv_back.setOnClickListener(new FeedBackFinishListener(FeedBackActivity.this));

		// 提交反馈信息
		Button btn_confirm = (Button) findViewById(R.id.topBtn);
		btn_confirm.setVisibility(View.VISIBLE);
		btn_confirm.setBackgroundResource(R.drawable.bt_save_white_selector);
		btn_confirm.setOnClickListener(new SubmitFeedbackListener(FeedBackActivity.this));
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here stops the dialog from outliving the activity's window.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

}
