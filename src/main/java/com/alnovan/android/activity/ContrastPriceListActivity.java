/*
 * List view of pharmacies offering one drug. init reads "drugId", loads the cached login, starts
 * the application's shared LocationClient, sets up the views and button listeners, shows a
 * progress dialog and runs ContrastPriceListLoadThread on a new thread. The top button leads to
 * the map, the two bottom buttons handle collecting and consulting, and the arrow goes back.
 * onActivityResult writes a returned order count into the matching pharmacy entry of drug.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.alnovan.android.R;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.UyaoApplication;

public class ContrastPriceListActivity extends FrameActivity
{
	ImageView medicineImage;
	TextView nameView ;
	TextView typeView;
	TextView specView;
	TextView priceView;
	
	ListView pharmacyList = null;
	
	private Button topBtn = null;
	private Button leftBottomBtn;
	private Button centerBtn;
	//定义返回箭头
	private ImageView backView;
	private TextView titleView;
	
	String drugId;
	int listCount;
	int zoomValue;
	
	/**
	 * onActivityResult reads this field, so it must be set before a result with code 130 arrives.
	 */
	com.alnovan.android.domain.GoodsDetail drug;
	com.alnovan.android.domain.OrderGroup loginInfo;
	
	public LocationClient locationClient;
	UyaoApplication app;
	ProgressDialog progressDialog;
	
	Handler handler = new Handler();
	int pageIndex     = 0;
	
	Handler uiHandler = new ContrastPriceListHandler(this);
	
	//初始化视图
	private void initViews()
	{
		// Must run after setContentView; before that, none of these views can be found.
		topBtn = (Button) findViewById(R.id.topBtn);
		topBtn.setVisibility(View.VISIBLE);
		topBtn.setBackgroundResource(R.drawable.map_view);
		leftBottomBtn = (Button) findViewById(R.id.btn_leftBottom);
		leftBottomBtn.setText(R.string.btn_txt_go_collect);
		leftBottomBtn.setBackgroundResource(R.drawable.bt_btngreen_selector);
		leftBottomBtn.setVisibility(View.VISIBLE);
		
		centerBtn = (Button) findViewById(R.id.btn_center);
		centerBtn.setText(R.string.btn_txt_consult);
		centerBtn.setBackgroundResource(R.drawable.bt_btnorange_selector);
		centerBtn.setVisibility(View.VISIBLE);
		
		titleView = (TextView) findViewById(R.id.topBarTextView);
		titleView.setText(R.string.txt_drug_store_on_sale);
		titleView.setVisibility(View.VISIBLE);
		
		backView = (ImageView) findViewById(R.id.nav_left);
		backView.setVisibility(View.VISIBLE);
		
		pharmacyList = (ListView) findViewById(R.id.pharmacyList);
		nameView = (TextView)findViewById(R.id.medicineName);
		medicineImage = (ImageView)findViewById(R.id.medicineImage);
		specView = (TextView)findViewById(R.id.medicineSpecifications);
		priceView = (TextView)findViewById(R.id.medicinePrice);
		typeView = (TextView)findViewById(R.id.cfType);
	}
	
	//绑定监听器
	private void bindListeners()
	{
		topBtn.setOnClickListener(new ContrastPriceListToMapListener(this));
		leftBottomBtn.setOnClickListener(new ContrastPriceListCollectListener(this));
		centerBtn.setOnClickListener(new ContrastPriceListSeekPriceListener(this));
		backView.setOnClickListener(new ContrastPriceListBackListener(this));
	}
	
	//标识已经收藏
	final void markCollected()
	{
		leftBottomBtn.setText(R.string.btn_txt_already_collect);
		leftBottomBtn.setOnClickListener(null);
		leftBottomBtn.setClickable(false);
	}
	
	//初始化
	@Override
	protected void init(Bundle savedInstanceState)
	{
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The intent must carry extras; drugId is read before the layout is set.
		drugId = this.getIntent().getExtras().getString("drugId");
		setContentView(R.layout.activity_contrast_price_list);
		
		loginInfo =(com.alnovan.android.domain.OrderGroup)AppCache.getCached("LOGININFO_OBJ", this);
		//定位
		app = (UyaoApplication) this.getApplication();
		locationClient = app.locationClient;
		// A location request is issued only when the client reports that it started.
		locationClient.start();
		if (locationClient.isStarted())
			locationClient.requestLocation();
		
		initViews();
		bindListeners();
		progressDialog = ProgressDialog.show(this, "",
				this.getResources().getString(R.string.msg_add_data_alert), true);
		// The load runs off the UI thread, with the dialog shown first.
		new Thread(new ContrastPriceListLoadThread(this)).start();
	}
	
	//当购买数输入完成后的回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		
		// Result code 130 brings back an order quantity. For example, position 2 with orderDrugCnt
		// 3 sets the third pharmacy's score to 3, replacing the old value rather than adding to
		// it. Missing extras read as 0.
		if (130 == resultCode){
            int position = data.getIntExtra("position", 0);
			int orderCnt = data.getIntExtra("orderDrugCnt", 0);
			//直接赋值，看到什么，就是多少
			((com.alnovan.android.domain.ShopDetail) drug.getTags().get(position)).setScore(orderCnt);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press closes the screen, ignoring auto-repeats. The method always
		// returns false and never calls the superclass.
		int repeatCount = event.getRepeatCount();
		if (KeyEvent.KEYCODE_BACK == keyCode && repeatCount == 0){
			finish();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

}
