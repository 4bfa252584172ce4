/*
 * Confirmation screen for contacting a store while logged in. onCreate reads the phone number,
 * store id and phone type from the intent's extras bundle, finds the number field and yes/no
 * buttons, and binds each button to a listener built around this activity. The top back button is
 * bound in onResume.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.alnovan.android.R;
import com.alnovan.android.common.AppCache;

public class ContactDrugStoresOfLoginAcitivity extends Activity
{
	String storeId, tel;
	int telType;
	EditText telEdit;
	private ImageButton yesBtn;
	private ImageButton noBtn;
	
	com.alnovan.android.domain.OrderGroup loginInfo;
	ProgressDialog     progressDialog;
	
	int                state = 1;
	
	/**
	 * Unlike the other screens, here the only handler is the custom one bound to this activity.
	 */
	Handler handler = new ContactDrugStoresOfLoginHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sm_contactdrugstores2);
		
		loginInfo =(com.alnovan.android.domain.OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);
		
		telEdit = (EditText)findViewById(R.id.telNumEdit);
		yesBtn = (ImageButton)findViewById(R.id.yesBtn);
		noBtn = (ImageButton)findViewById(R.id.noBtn);
		
		// The intent must carry extras; getExtras returns null otherwise, and the following
		// getString would throw.
		Bundle bundle = getIntent().getExtras();
		tel = bundle.getString("tel");
		storeId = bundle.getString("storeId");
		// A missing "telphoneType" reads as 0.
		telType = bundle.getInt("telphoneType");
		
		yesBtn.setOnClickListener(new ContactDrugStoresOfLoginSubmitListener(this));
		noBtn.setOnClickListener(new ContactDrugStoresOfLoginBackListener(this));
	}
	@Override
	protected void onResume() {

		((Button) findViewById(R.id.topHeadBackBtn)).setOnClickListener(new ContactDrugStoresOfLoginCancelListener(this));

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing at teardown is dismissed so its window does not leak.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
	

}
