/*
 * Adds a delivery address or edits an existing one. init builds the map search, binds views and
 * listeners, and in "modify" mode fills the form and coordinates from a ProfileDetail passed in
 * the intent. saveAddress checks the form and, if it passes, shows a progress dialog and starts
 * AddAddressSaveRunnable on a new thread. The longitude and latitude fields are shared state: the
 * application's last location sets them first, and modify mode overwrites them. onDestroy
 * dismisses any dialog still showing and destroys the map search.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKSearch;
import com.alnovan.android.R;
import com.alnovan.android.common.MapGeneralListener;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.common.TagLogger;
import com.alnovan.android.common.UyaoApplication;
import com.alnovan.android.domain.ProfileDetail;
import com.alnovan.android.support.ContextHelper;

public class AddAddressActivity extends FrameActivity  {
	private LinearLayout buttonLayout;
	ProgressDialog progressDialog ;
	TagLogger logger2 = TagLogger.forClass(AddAddressActivity.class);
	String message;
	ContextHelper supportService ;
	private RelativeLayout detailLayout;
	private LinearLayout addressMsgLayout;
	EditText phoneEdit,nameEdit, addressEdit ;
	private CheckBox defaultCheckBox;
	UyaoApplication app;
	ProfileDetail address ;
	int requestCode = 999;
	int resultCode = 1 ;
	private Button saveButton;
	String isDefault;
	String inType;
	MKSearch mapSearch = null;
	private ImageView navLeft;
	private TextView  titleText;
	Double longitude,latitude;
	/**
	 * Created while the activity is being constructed, so the handler is tied to the main thread's
	 * looper.
	 */
	Handler handler = new AddAddressHandler(this);


	/**
	 * The BMapManager is kept on the application object and is only created and initialised when
	 * it is still null, so every later screen reuses it. The coordinates start from
	 * app.locationData and may be null, which saveAddress checks.
	 */
	private void initMapSearch(){
		app = (UyaoApplication) this.getApplication();
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplicationContext());
			app.mapManager.init(new MapGeneralListener());
		} 
		mapSearch = new MKSearch();
		mapSearch.init(app.mapManager, new AddressSearchListener(this));
		longitude = app.locationData.longitude;
		latitude = app.locationData.latitude;
	}

	private void findViews(){
		detailLayout = (RelativeLayout) findViewById(R.id.addressDetailRl);
		addressMsgLayout = (LinearLayout) findViewById(R.id.addressMsg);
		buttonLayout = (LinearLayout) findViewById(R.id.btnLl);
		phoneEdit = (EditText) findViewById(R.id.receivePhone);
		nameEdit = (EditText) findViewById(R.id.reciveName);
		addressEdit = (EditText) findViewById(R.id.reciveAddress);
		saveButton = (Button) findViewById(R.id.saveAddress);
		defaultCheckBox = (CheckBox)findViewById(R.id.isDefault);
		navLeft = (ImageView) this.findViewById(R.id.nav_left);


	}

	private void bindListeners(){
		defaultCheckBox.setOnCheckedChangeListener(new AddAddressCheckListener(this));
		// Clicking save goes to SearchCityListener, not directly to saveAddress.
		saveButton.setOnClickListener(new SearchCityListener(this));
	}

	/**
	 * Only the length is checked: exactly 11 characters gives false, anything else true. For
	 * example, "1381234567" (10 characters) gives true.
	 */
	private Boolean isPhoneInvalid(){
		Boolean isInvalid = true;
		if(phoneEdit.getText().toString().length() == 11){
			isInvalid = false;
		}
		return isInvalid;
	}
	/**
	 * The checks run in a fixed order and only the first failure is shown: any empty field, then a
	 * length other than 11, then StringUtils.isPhoneNumber, then missing coordinates. Only when
	 * all pass is the dialog shown and the save thread started.
	 */
	final void saveAddress(){

		if(StringUtils.isEmpty(addressEdit.getText().toString()) || StringUtils.isEmpty(phoneEdit.getText().toString())
				||StringUtils.isEmpty(nameEdit.getText().toString())){
			Toast.makeText(this, R.string.complete_addressInfo_hint, Toast.LENGTH_SHORT).show();
		}else if(isPhoneInvalid()){
			Toast.makeText(this,  R.string.phonenum_error_hint, Toast.LENGTH_SHORT).show();
		}else if(!StringUtils.isPhoneNumber(phoneEdit.getText().toString())) {
			Toast.makeText(this,  R.string.phonenum_error_hint, Toast.LENGTH_SHORT).show();
		}else if(longitude!=null && latitude !=null){
			// The dialog stays on screen while the save thread runs, and onDestroy dismisses it if
			// it is still showing.
			progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.msg_operate_processing_alert), true);
			new Thread(new AddAddressSaveRunnable(this)).start();
		}else{
			Toast.makeText(AddAddressActivity.this, R.string.enter_map_hint, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_address_detail);
		supportService = ContextHelper.getInstance(this);
		initMapSearch();
		findViews();
		bindListeners();
		address = new ProfileDetail();
		inType = this.getIntent().getStringExtra("inType");

		// In modify mode the serializable "address" is read from a nested Bundle named "bundle",
		// and the form fields are filled from getGender, getEmail and getCity. getMobile() equal
		// to "1" checks the default box and sets isDefault to "1". A null getMobile() throws here.
		if("modify".equals(inType)){
			address = (ProfileDetail) getIntent().getExtras().getBundle("bundle").getSerializable("address");
			phoneEdit.setText(address.getGender());
			nameEdit.setText(address.getEmail());
			addressEdit.setText(address.getCity());
			if(address.getMobile().equals("1")){
				defaultCheckBox.setChecked(true);
				isDefault = "1";
			}else{
				isDefault = "0";
			}
			// The coordinates are parsed from getRealName and getSignature. Double.parseDouble
			// throws on null or non-numeric text.
			longitude = Double.parseDouble(address.getRealName());
			latitude = Double.parseDouble(address.getSignature());
		}else{
			isDefault = "0";
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if(mapSearch != null)
			mapSearch.destory();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the screen. The method returns false for every
		// key, so no key is reported as handled.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			this.finish();
		}
		return false ; 
	}

	@Override
	protected void onResume() {
		navLeft = (ImageView) this.findViewById(R.id.nav_left);
		navLeft.setOnClickListener(new AddAddressBackListener(this));
		navLeft.setVisibility(View.VISIBLE);
		titleText = (TextView) this.findViewById(R.id.topBarTextView);
		titleText.setText(R.string.soft_top_msg_add_address);
		titleText.setVisibility(View.VISIBLE);
		super.onResume();

	}
}
