/*
 * Shows a drug store's name, address and phone, taken from intent extras. It binds the recall,
 * call and route buttons to listener objects that each receive this activity. The store id,
 * coordinates, login info, state code, progress dialog and handlers sit in package-visible fields
 * next to the views.
 */
package com.alnovan.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.AppCache;

@SuppressLint("NewApi")
public class ContactDrugStoresAcitivity extends Activity
{
	String storeId, storeName, storeAddr, storeTel;
	Double latitude, longitude;
	private TextView nameView;
	private TextView addrView;
	private TextView telView;
	private Button  callBtn;
	private Button  recallBtn;
	private Button  pathBtn;
	
	com.alnovan.android.domain.OrderGroup loginInfo;
	ProgressDialog     progressDialog;
	
	/**
	 * Status code field, starting at 1.
	 */
	int                state = 1;
	
	Handler handler = new Handler();
	Handler uiHandler = new ContactDrugStoresHandler(this);;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sm_contactdrugstores);
		
		// The login object comes from the app cache under "LOGININFO_OBJ".
		loginInfo =(com.alnovan.android.domain.OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);
		
		nameView = (TextView)findViewById(R.id.ra_drugStoreName);
		addrView = (TextView)findViewById(R.id.ra_drugStoreAddr);
		telView = (TextView)findViewById(R.id.ra_drugStoreTel);
		callBtn = (Button)findViewById(R.id.btn_call);
		recallBtn = (Button)findViewById(R.id.btn_recall);
		pathBtn = (Button)findViewById(R.id.btn_path);
		
		Intent intent = getIntent();
		storeName = intent.getStringExtra("storeName");
		storeAddr = intent.getStringExtra("addr");
		storeTel = intent.getStringExtra("tel");
		// The id arrives as a long and is kept as text; a missing extra becomes "0".
		storeId = String.valueOf(intent.getLongExtra("storeId", 0));
		
		nameView.setText(storeName);
		addrView.setText(storeAddr);
		telView.setText(storeTel);
		
		//获取地标定位
		latitude = intent.getDoubleExtra("latitude", 0);
		longitude = intent.getDoubleExtra("longitude", 0);
		
		recallBtn.setOnClickListener(new ContactDrugStoresSubmitListener(this));
		callBtn.setOnClickListener(new ContactDrugStoresDialListener(this));
		pathBtn.setOnClickListener(new ContactDrugStoresRoutePlanListener(this));
		
	}

	@Override
	protected void onDestroy()
	{
		// A dialog still showing at teardown is dismissed so its window does not leak.
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

}
