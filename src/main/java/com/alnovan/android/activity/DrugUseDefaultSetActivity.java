/*
 * Edits a patient's default medication reminder settings: three time fields, SMS, bell and in-app
 * checkboxes, and a phone number. onCreate reads "patientId", creates the DateTimePicker and finds
 * and wires the views. It then calls loadSettings, which fetches an AddressInfo through
 * UyaoApi.getDefaultParam and copies its values into the views. Saving and closing go through
 * DrugUseDefaultSaveClick and DrugUseDefaultCloseClick.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.api.UyaoApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.DateTimePicker;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.domain.AddressInfo;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.support.ContextHelper;

import org.apache.http.conn.HttpHostConnectException;

public class DrugUseDefaultSetActivity extends Activity{
	
	private TextView titleText;
	
	/**
	 * Filled by loadSettings from the province, city and district of the loaded AddressInfo, in
	 * that order; all three share the picker's time listener.
	 */
	TextView firstDinnerText, secondDinnerText, thirdDinnerText;
	
	private ImageView navBack;
	
	private Button okButton;
	
	Long patientId;
	
	OrderGroup loginInfo;
	
	//本地设置
	ContextHelper pageState;
	
	//网络提示
	ProgressDialog progressDialog;
	
	//电话号码
	EditText phoneEdit;
	
	//短信提醒
	CheckBox smsCheck;
	
	//电话提醒
	CheckBox bellCheck;
	
	//应用内促销信息
	CheckBox appInfoCheck;
	
	//控制三餐吃药时间
	private DateTimePicker listenerFactory;
	
	/**
	 * loadSettings shows this as a toast only when it holds non-empty text.
	 */
	String errorMsg = null;

	String successMsg;
	
	/**
	 * Bound to the thread that constructs the activity, where DrugUseDefaultResultRunnable is run.
	 */
	Handler handler = new Handler();

	/**
	 * Starts at 1 and only changes when a load fails: -10 when the host connection failed, 500 for
	 * any other error.
	 */
	int status = 1;
	
	private void loadSettings() {
		progressDialog = ProgressDialog.show(this,"",getResources().getString(R.string.msg_operate_processing_alert),true);
		try {
			// A null result leaves every field at its layout default.
			AddressInfo defaultParams = UyaoApi.getDefaultParam(patientId,loginInfo);
			if(defaultParams!=null){
				firstDinnerText.setText(defaultParams.getProvince());
				secondDinnerText.setText(defaultParams.getCity());
				thirdDinnerText.setText(defaultParams.getDistrict());
				
			    // zipCode is a comma list of reminder flags, and exactly three entries are
			    // required. For example, "1,0,1" checks SMS and the in-app message and unchecks the
			    // bell. A null value throws and ends up as status 500.
			    String [] remindWays = defaultParams.getZipCode().split(",");
			    
			    // Both splits run before the length check, so a null recipient also throws and
			    // ends as status 500 before any checkbox is set.
			    String [] phoneNums = defaultParams.getRecipient().split(",");
			    
			    // A zipCode with other than three entries leaves the checkboxes and phone field
			    // unchanged.
			    if(remindWays != null && remindWays.length==3){
			    	smsCheck.setChecked("1".equals(remindWays[0]));
			    	bellCheck.setChecked("1".equals(remindWays[1]));
			    	appInfoCheck.setChecked("1".equals(remindWays[2]));
			    	// Only the first number is used. A recipient of ",," splits to an empty array
			    	// because trailing empty strings are dropped, so the field is left alone.
			    	if(phoneNums.length != 0){
			    		phoneEdit.setText(phoneNums[0]);
			    	}
			    }
			}
		} catch (HttpHostConnectException e) {
			status = -10;
		} catch (Exception e) {
			status = 500;
			e.printStackTrace();
		} finally{
			progressDialog.dismiss();			
			// The result runnable is posted on success and failure alike, after the dialog is
			// dismissed, so it can act on status.
			handler.post(new DrugUseDefaultResultRunnable(this));
		}
		if (!StringUtils.isEmpty(errorMsg)) {
			Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * @Title: initViews 
	 * @Description: 初始化控件
	 */
	private void initViews(){
		this.okButton = (Button)findViewById(R.id.btn_leftBottom);
		this.okButton.setText(R.string.btn_text_ok);
		this.okButton.setBackgroundResource(R.drawable.bt_btngreen_selector);
		this.okButton.setVisibility(View.VISIBLE);
		
		firstDinnerText = (TextView)this.findViewById(R.id.tv_firstDinner);
		secondDinnerText = (TextView)this.findViewById(R.id.tv_secondDinner);
		thirdDinnerText = (TextView)this.findViewById(R.id.tv_thirdDinner);
		
		phoneEdit= (EditText)this.findViewById(R.id.phoneNumET);
		
		smsCheck = (CheckBox)this.findViewById(R.id.duanxCB);
		smsCheck.setButtonDrawable(R.drawable.checkboxbg);
		
		bellCheck= (CheckBox)this.findViewById(R.id.bellCB);
		bellCheck.setButtonDrawable(R.drawable.checkboxbg);
		
		appInfoCheck= (CheckBox)this.findViewById(R.id.appInfoCB);
		
		titleText= (TextView)this.findViewById(R.id.topBarTextView);
		titleText.setText(R.string.soft_top_title_druguser_defaut_param);
		
		navBack= (ImageView)this.findViewById(R.id.nav_left);
		navBack.setVisibility(View.VISIBLE);
	}
	
	/**
	 * @Title: bindListeners 
	 * @Description: 事件绑定
	 */
	private void bindListeners(){
		
		// listenerFactory must already exist when this runs, which is why onCreate creates it
		// before calling bindListeners.
		thirdDinnerText.setOnClickListener(listenerFactory.getTimeListener());
		secondDinnerText.setOnClickListener(listenerFactory.getTimeListener());
		firstDinnerText.setOnClickListener(listenerFactory.getTimeListener());
		
		this.navBack.setOnClickListener(new DrugUseDefaultCloseClick(this));
		
		this.okButton.setOnClickListener(new DrugUseDefaultSaveClick(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_druguse_defaultset);
		// A missing "patientId" becomes 0, which loadSettings passes to getDefaultParam.
		patientId = getIntent().getLongExtra("patientId", 0);
		listenerFactory = new DateTimePicker(this);
		loginInfo = (OrderGroup)AppCache.getCached("LOGININFO_OBJ",this);
		
		initViews();
		
		bindListeners();
		
		 pageState = ContextHelper.getInstance(this);
		 loadSettings();
	}

}
