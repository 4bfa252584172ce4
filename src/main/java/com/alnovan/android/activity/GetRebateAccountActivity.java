/*
 * Lets the user enter a rebate payment account. init hides the title bar, inflates the layout,
 * binds the submit button to GetRebateAccountClickListener and prefills the field from the
 * "aliPayAccount" preference. onResume sets up the top bar's back arrow and title each time the
 * screen shows, and the back key simply finishes the screen. onDestroy dismisses any progress
 * dialog that is still showing.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.PreferenceHelper;
import com.alnovan.android.common.StringUtils;

/**
 * 返利账户页面
 * 
 */
public class GetRebateAccountActivity extends FrameActivity
{
	EditText accountEdit;

	String account;

	private Button submitButton;

	String pendingAccount;

	ProgressDialog progressDialog;
	Handler handler = new GetRebateAccountHandler(this);

	int status = 1;

	private void initViews()
	{
		accountEdit = (EditText) findViewById(R.id.et_pay_account);
		submitButton = (Button) findViewById(R.id.bt_submit);
		// The submit listener is bound here, so the views must be found before bindListeners runs.
		this.bindListeners();
	}

	private void bindListeners()
	{
		// 提交按钮事件
		this.submitButton.setOnClickListener(new GetRebateAccountClickListener(this));
	}

	@Override
	protected void init(Bundle savedInstanceState)
	{
		// 取消标题栏
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_getrebateaccount);
		initViews();
		accountEdit.setText(PreferenceHelper.getInstance(this).getString("aliPayAccount", "0"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = false;
		// Overrides the base double-press exit: back here only closes this screen.
		if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode)
		{
			StringUtils.isEmpty(account);
			this.finish();
			ret = true;
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onResume()
	{
		ImageView navLeft = (ImageView) findViewById(R.id.nav_left);
		// Set in onResume, which runs after FrameActivity.onCreate, so this listener replaces the
		// CloseClickListener the base class attaches to nav_left.
		navLeft.setOnClickListener(new GetRebateAccountBackListener(this));
		navLeft.setVisibility(View.VISIBLE);
		TextView titleView = (TextView) findViewById(R.id.topBarTextView);
		titleView.setText(R.string.rebateaccount_title);
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
