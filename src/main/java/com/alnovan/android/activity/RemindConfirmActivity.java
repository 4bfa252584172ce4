/*
 * Lets the user confirm a medication reminder: a time and checked options for each entry, a number
 * of days and an optional phone number. onCreate reads patientId, remindId, drugList, operateType
 * and position from the intent, binds views and listeners, and starts RemindConfirmLoadThread
 * behind a progress dialog. The load thread, RemindConfirmHandler and the listeners work through
 * this activity's package-visible fields. buildDrugList turns the remind's coupons into list rows
 * and resets frequencyCount. validateInput reads the rendered rows back into usageString,
 * remindItems and drugIds before a save.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.ListViewHeightHelper;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.support.ContextHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemindConfirmActivity extends Activity {
	
	/**
	 * validateInput reads rows straight from this list's child views. Each row layout therefore
	 * needs tv_drugUseTime, drugNameTv and remindConfirmTL.
	 */
	RoundCornerListView remindList;
	
	//提醒消息列表
	List remindItems;
	
	//药品列表
	List drugList;
	
	private TextView titleText;
	private ImageView navLeft,plusButton,minusButton;	
	private Button leftBottomButton,okButton,topButton;
	RelativeLayout alertSetLayout;
	EditText phoneEdit,numOfDayEdit;
	
	String drugIds;
	
	Handler handler = new RemindConfirmHandler(this);
	
	Map paramMap;
	
	List listData = new ArrayList();
	
	ContextHelper requestHelper;
	ProgressDialog progressDialog;
	com.alnovan.android.domain.OrderGroup loginInfo;
	com.alnovan.android.domain.ShoppingCart remind;
	
	AlarmManager alarmManager;
	
	private String operateType;
	com.alnovan.android.domain.AddressInfo frequency;
	String title;
	String note;
	int numOfDay;
	int frequencyIndex;
	Long remindId;
	Long patientId;
	
	/**
	 * Built by validateInput in the form time,tag,tag|time,tag. For example, row "08:00" with tags
	 * 1 and 3 checked and row "20:30" with tag 2 checked gives "08:00,1,3|20:30,2".
	 */
	StringBuffer usageString;
	
	ScrollView contentScroll;
	
	com.alnovan.android.common.TagLogger logger = com.alnovan.android.common.TagLogger.forClass(RemindConfirmActivity.class);
	
	private void initViews(){
		plusButton= (ImageView) findViewById(R.id.iv_plus);
		minusButton = (ImageView) findViewById(R.id.iv_minus);
		alertSetLayout = (RelativeLayout) findViewById(R.id.alertSetRL);
		
		phoneEdit = (EditText) findViewById(R.id.phoneNumET);
		numOfDayEdit = (EditText) findViewById(R.id.setNumOfDayET);
		topButton =  (Button) findViewById(R.id.topBtn);
		titleText = (TextView) findViewById(R.id.topBarTextView);
		titleText.setText(R.string.title_activity_remind_confirm);
		navLeft = (ImageView) findViewById(R.id.nav_left);
		navLeft.setVisibility(View.VISIBLE);
		leftBottomButton = (Button) findViewById(R.id.btn_leftBottom);
		leftBottomButton.setText(R.string.btn_text_druguse_param_set);
		leftBottomButton.setBackgroundResource(R.drawable.bt_btnorange_selector);
		leftBottomButton.setVisibility(View.VISIBLE);
		
		okButton = (Button) findViewById(R.id.btn_center);
		okButton.setText(R.string.btn_text_ok);
		okButton.setBackgroundResource(R.drawable.bt_btngreen_selector);
		okButton.setVisibility(View.VISIBLE);contentScroll = (ScrollView) findViewById(R.id.contentSv);
	}
	
	private void bindListeners(){
        minusButton.setOnClickListener(new RemindConfirmMinusListener(this));
        plusButton.setOnClickListener(new RemindConfirmPlusListener(this));
		topButton.setVisibility(View.VISIBLE);
		topButton.setBackgroundResource(R.drawable.topadd_s);
		topButton.setOnClickListener(new RemindConfirmAddListener(this));
		navLeft.setOnClickListener(new RemindConfirmCloseListener(this)); 
		leftBottomButton.setOnClickListener(new RemindConfirmDefaultSetListener(this));
		okButton.setOnClickListener(new RemindConfirmSaveListener(this));		
	}
	
	private void startRequest(){
		progressDialog = ProgressDialog.show(this, "", this.getResources().getString(R.string.msg_operate_processing_alert), true); 
    	new RemindConfirmLoadThread(this).start();        
	}
	
	/**
	 * On the first problem it shows a toast and returns false. The problems are an empty day
	 * count, a row with no time, a table row with no checked box, and a non-empty phone number
	 * that is not valid.
	 */
	final boolean validateInput(){
		if (StringUtils.isEmpty(numOfDayEdit.getText().toString())){	
			Toast.makeText(this, R.string.hint_text_input_setNum, Toast.LENGTH_SHORT).show();            
			return false;
		}	
		numOfDay = Integer.parseInt(numOfDayEdit.getText().toString());
		usageString = new StringBuffer();
		remindItems = new ArrayList(5);
    	for (int i = 0; i < remindList.getChildCount(); i++){
    		StringBuffer contentStr = new StringBuffer();
	    	View itemLayout = (View) remindList.getChildAt(i);
	    	TextView useTimeTV = (TextView) itemLayout.findViewById(R.id.tv_drugUseTime);
	        TextView drugName = (TextView) itemLayout.findViewById(R.id.drugNameTv);
	    	if (StringUtils.isEmpty(useTimeTV.getText().toString())){	
	    		Toast.makeText(this, R.string.msg_input_time_drugUse, Toast.LENGTH_SHORT).show();            
				return false;
		    }	    	    	
	    	TableLayout tableLayout = (TableLayout)itemLayout.findViewById(R.id.remindConfirmTL);
	    	this.usageString.append(useTimeTV.getText().toString())
	    	.append(",");
	    	for (int j= 0; j < tableLayout.getChildCount(); j++){
	    		TableRow row = (TableRow)tableLayout.getChildAt(j);
	    		// Tracks whether this TableRow has any checked box. Every TableRow of every entry
	    		// needs at least one, so a table with two rows needs a check in both.
	    		boolean temp = false;
	    		for (int k= 0; k < row.getChildCount(); k++){
	    			CheckBox weekday = (CheckBox)row.getChildAt(k);
		    		if (weekday.isChecked()){
		    			// The labels of the checked boxes, one per line, become this entry's
		    			// reminder message.
		    			contentStr.append(weekday.getText()).append("\r\n");
		    			this.usageString.append(weekday.getTag())
				    	.append(",");
		    			temp = true;
		    		}
	    		}
	    		if (!temp) {
	    			Toast.makeText(this, String.format(this.getResources().getString(R.string.msg_drug_sel), drugName.getText().toString()), Toast.LENGTH_SHORT).show();            
		    		return false;
	    		}
	    	}
	    	    // Drops the trailing comma and closes the entry with a pipe. "08:00,1,3," becomes
	    	    // "08:00,1,3|".
	    	    this.usageString =  new StringBuffer (this.usageString.toString().subSequence(0, this.usageString.toString().length() - 1))
			    	.append("|");
	    	Map map = new HashMap(2);
			// The time text is split on ":", so it must look like "08:30": index 0 gives hour "08"
			// and index 1 gives minute "30".
			map.put("hourOfDay", useTimeTV.getText().toString().split(":")[0]);   
		    map.put("MINUTE", useTimeTV.getText().toString().split(":")[1]);
		    map.put("msg", contentStr.toString());
		    remindItems.add(map);
    	}
    	
    	
    	StringBuffer sb = new StringBuffer();
    	for(int i = 0; i < drugList.size(); i++){
    		com.alnovan.android.domain.GoodsDetail item = (com.alnovan.android.domain.GoodsDetail) drugList.get(i);   		
    		sb.append(item.getGoodsId()).append(",");    		
    	}
    	// drugIds is the goods ids joined by commas, so ids 12 and 7 give "12,7". An empty
    	// drugList leaves drugIds as it was.
    	if(!StringUtils.isEmpty(sb.toString()))
    	    this.drugIds = sb.toString().substring(0, sb.toString().length()-1);    		
    	// The phone number is optional; only non-empty text is checked with isPhoneNumber.
    	if(!StringUtils.isEmpty(phoneEdit.getText().toString()) && !StringUtils.isPhoneNumber(phoneEdit.getText().toString())){    		
			Toast.makeText(this, R.string.feedback_telnot_msg, Toast.LENGTH_SHORT).show();
			return false;    		
    	}    	
    	// Removes the final pipe left by the last entry.
    	this.usageString = new StringBuffer(this.usageString.toString().substring(0, this.usageString.toString().length() - 1));
    	return true;
	}
	
	/**
	 * A non-null frequency replaces the three default values with its province, city and district.
	 * The loop reads frequencyCount entries, so frequencyCount must be at most the array's fixed
	 * length of 3.
	 */
	final List buildFrequencyList() {
		listData = new ArrayList();
		if (frequency != null){
			frequencyValues[0] = frequency.getProvince();
			frequencyValues[1] = frequency.getCity();
			frequencyValues[2] = frequency.getDistrict();
		}
		for (int i = 0; i < frequencyCount; i++) {
			Map map = new HashMap();
			map.put("frequencyValue", frequencyValues[i]);
			listData.add(map);
		}
		return listData;
	}

	/**
	 * remind must be non-null here. drugList is replaced by its items. Each coupon's key and value
	 * become a row's frequencyValue and drugsStr, and frequencyCount becomes the coupon count, for
	 * example 2.
	 */
	final List buildDrugList() {
		listData = new ArrayList();
		drugList = remind.getItems();		
		List coupons = remind.getCoupons();
		int i = 0;
		for(; i < coupons.size(); i++) {
			com.alnovan.android.domain.KeyValue couponDY = (com.alnovan.android.domain.KeyValue)coupons.get(i);
			Map map = new HashMap();
			map.put("frequencyValue", couponDY.getKey());
			map.put("drugsStr", couponDY.getValue());
			listData.add(map);
		}
		frequencyCount = i;
		return listData;
	}
	

	int mode = 1;
	int frequencyCount = 3;
	/**
	 * Sized from frequencyCount when the object is built, which is 3. Later changes to
	 * frequencyCount do not resize it.
	 */
	private String[] frequencyValues = new String[frequencyCount];
	private Calendar calendar = Calendar.getInstance();
	com.alnovan.android.adapter.DrugReminderAdapter adapter;
	/**
	 * After the row is removed and the adapter is refreshed, the list height is recomputed with
	 * ListViewHeightHelper.
	 */
	public void removeItem(int position){
		listData.remove(position);
		adapter.notifyDataSetChanged();
    	ListViewHeightHelper.setListViewHeight(remindList);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_remind_confirm);		
		this.intent = getIntent();
		// Missing extras default to 0 for both ids and for position.
		this.patientId = intent.getLongExtra("patientId", 0);
		this.remindId = intent.getLongExtra("remindId", 0);
		this.drugList = (List)intent.getSerializableExtra("drugList");
		this.operateType = intent.getStringExtra("operateType");	
		this.position = intent.getIntExtra("position", 0);
		this.loginInfo = (com.alnovan.android.domain.OrderGroup)AppCache.getCached("LOGININFO_OBJ", this);
		initViews();
		bindListeners();
		requestHelper = ContextHelper.getInstance(this);
		// The progress dialog opened here is dismissed in onDestroy if it is still showing.
		startRequest();	
		super.onCreate(savedInstanceState);
	}

	int position;
	Intent intent;
	@Override
	protected void onResume(){
		
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Dismissing a dialog that is still showing keeps its window from outliving the destroyed
		// activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
	
}
