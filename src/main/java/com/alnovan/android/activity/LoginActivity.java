/*
 * Login screen that stores a signed-in user locally. onCreate registers the activity in
 * ActivityStack and attaches the login and back listeners; onResume sets the title, a cancel
 * listener and a register button. saveUserInfo, saveAddresses and saveCredentials write the user,
 * their patients, their addresses and encoded login fields to local storage. saveAddresses depends
 * on the loginInfo that saveUserInfo sets, so saveUserInfo must run first.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.api.AddressApi;
import com.alnovan.android.common.ActivityStack;
import com.alnovan.android.common.DatabaseException;
import com.alnovan.android.common.ParamEncoder;
import com.alnovan.android.common.PreferenceHelper;
import com.alnovan.android.dao.AddressDao;
import com.alnovan.android.dao.DaoFactory;
import com.alnovan.android.dao.PatientDao;
import com.alnovan.android.dao.UserDao;
import com.alnovan.android.domain.OrderGroup;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 登录
 */
public class LoginActivity extends Activity{
	OrderGroup savedLoginInfo;
	ProgressDialog progressDialog;
	private OrderGroup loginInfo;
	
	Handler handler = new Handler();
	
	final void saveAddresses() throws DatabaseException, UnsupportedEncodingException {		
		// Requires loginInfo from saveUserInfo; the server list is read from the addressList entry
		// of the returned map.
		List addresses = (List) AddressApi.queryAddresses(loginInfo).get("addressList");
		
		AddressDao dao = DaoFactory.getAddressDao(this);
		// Local addresses are deleted before saving so they mirror the server; an empty or missing
		// list leaves the user with none.
		dao.deleteByUserId(loginInfo.getGroupId());
		if ( addresses!=null && addresses.size()>0 ) {
			dao.saveAllForUser(addresses, loginInfo.getGroupId());
		}
	}

	final void saveUserInfo( final OrderGroup userInfo ) {
		

		UserDao userDao = DaoFactory.getUserDao(this);
		PatientDao patientDao = DaoFactory.getPatientDao(this);
		DaoFactory.getBaseDao(this);

		
		try {
			// The stored row is looked up by login name. A new user is saved and then read back,
			// so loginInfo holds the database copy with its id.
			loginInfo = userDao.queryByLoginName( userInfo.getGroupName() );
			long userId;
			
			if(loginInfo == null)
			{
				userId = userDao.save(userInfo);
				
				loginInfo = userDao.queryByLoginName(userInfo.getGroupName());
			}else {
				userId = loginInfo.getGroupId();
			}
			
			
			// Patients are replaced, not merged: the old set for this id is deleted, then the
			// items from userInfo are saved. On DatabaseException the trace is printed and
			// loginInfo keeps whatever the lookup left.
			patientDao.deleteByUserId(userId);
			patientDao.saveAllForUser( userInfo.getItems(), userId );
		} catch (DatabaseException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存凭证信息
	 * 
	 * @param userInfo
	 */
	public void saveCredentials( final OrderGroup userInfo ) {
		try {
			// Name and code are encoded from their GBK bytes and stored under P1 and P2, and
			// LSTATUS is set to 1. If GBK is unsupported, the first getBytes throws and nothing is
			// stored.
			PreferenceHelper.getInstance(LoginActivity.this).putString(
					"P1",
					ParamEncoder.encode( userInfo
							.getGroupName().getBytes( "GBK" ) ) );
			PreferenceHelper.getInstance(LoginActivity.this).putString(
					"P2",
					ParamEncoder.encode( userInfo
							.getGroupCode().getBytes( "GBK" ) ) );
			PreferenceHelper.getInstance(LoginActivity.this).putString(
					"LSTATUS", String.valueOf( 1 ) );
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ActivityStack.register(this);
		Button loginButton = (Button) findViewById(R.id.loginSub);
		
		
		
		ImageView backButton = (ImageView) findViewById(R.id.nav_left);
		// This listener is replaced in onResume, which sets a LoginCancelClickListener on the same
		// nav_left view.
		backButton.setOnClickListener(new LoginBackClickListener(LoginActivity.this));

		loginButton.setOnClickListener(new LoginClickListener(LoginActivity.this));

		
	}
	
	
	@Override
	protected void onResume() {
		TextView topBarTextView = (TextView) findViewById(R.id.topBarTextView);
		topBarTextView.setText(R.string.menu_btn_login);
		ImageView nav_left = (ImageView) findViewById(R.id.nav_left);
		nav_left.setVisibility(View.VISIBLE);
		nav_left.setOnClickListener(new LoginCancelClickListener(LoginActivity.this));
		
		Button topButton = (Button) findViewById(R.id.topBtn);
		topButton.setVisibility(View.VISIBLE);
		topButton.setText( R.string.menu_btn_register );
		topButton.setOnClickListener(new LoginRegisterClickListener(LoginActivity.this));
		
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
