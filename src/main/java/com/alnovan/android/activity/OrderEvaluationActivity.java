/*
 * Shows a rating bar and a text box for rating one order, preset from the intent's "score" and
 * "content" extras. A score above zero locks both views and sets submitting to true from the
 * start. The submit and back listeners and the EvaluationHandler are each given this activity.
 * resultCode, toastMessage and progressDialog are never set in this class, and progressDialog is
 * only dismissed here.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alnovan.android.R;

/**
 * 订单评价：评分和评价内容。已评价过的订单（extra "score" 大于 0）只显示原评价，不能再提交。
 */
public class OrderEvaluationActivity extends FrameActivity {

	float score;
	String content;
	EditText contentEdit;
	/** 提交按钮不再响应 */
	boolean submitting;
	int resultCode = 1;
	String toastMessage;
	ProgressDialog progressDialog;
	Handler handler = new EvaluationHandler(this);

	@Override
	protected void init(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_evaluation);
		// getFloatExtra falls back to 0, so an order that arrives without a score counts as not
		// yet rated and stays editable.
		score = getIntent().getFloatExtra("score", 0);
		content = getIntent().getStringExtra("content");
		// e.g. a score of 4.0 gives true, so submitting is already set and the form locks; a score
		// of 0 gives false and leaves the form open.
		submitting = score > 0;
		RatingBar ratingBar = (RatingBar) findViewById(R.id.rb_score);
		ratingBar.setRating(score);
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
		contentEdit = (EditText) findViewById(R.id.et_evaluationContent);
		if (submitting) {
			// Indicator mode makes the bar display-only, so touches can't change the stored
			// rating.
			ratingBar.setIsIndicator(true);
			contentEdit.setText(content);
			contentEdit.setEnabled(false);
		}
		findViewById(R.id.btn_submitEvaluation).setOnClickListener(new EvaluationSubmitClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the ACTION_DOWN of the back key closes the screen; every other key event goes to
		// the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// Set here because FrameActivity.onCreate gives nav_left its own close listener after init.
		ImageView navLeft = (ImageView) findViewById(R.id.nav_left);
		navLeft.setOnClickListener(new EvaluationBackClickListener(this));
		navLeft.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.topBarTextView)).setText(R.string.title_activity_order_evaluation);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity goes away so that it can't outlive its
		// window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
