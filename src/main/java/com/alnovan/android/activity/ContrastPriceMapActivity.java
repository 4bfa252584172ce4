/*
 * Map view of pharmacies for one drug. init starts the shared LocationClient, then initMap creates
 * the map manager if needed, sets the layout, centres on the application's last location at zoom
 * 14, adds a my-location overlay and starts a nearby search with a fixed keyword. Afterwards it
 * reads "drugId", the cached login and the serialized "drug" extra, then sets up the views and
 * listeners. addMarkers places one marker per pharmacy in drug's tag list and prepares the tap
 * popup. showLoading opens a dialog and runs ContrastPriceMapLoadTask on a new thread. Lifecycle
 * calls are forwarded to the MapView.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.alnovan.android.R;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.MapGeneralListener;
import com.alnovan.android.common.UyaoApplication;

import java.util.ArrayList;
import java.util.List;

public class ContrastPriceMapActivity extends FrameActivity 
{
	ImageView medicineImage;
	TextView nameView ;
	TextView typeView;
	TextView specView;
	TextView priceView;
	private RelativeLayout infoLayout;
	
	MapView mapView = null;
	List markers = null;
	private MapController mapController = null;
	private ContrastPriceMapItemOverlay markerOverlay = null;
	MKSearch search;
	PopupOverlay popup = null;
	private ArrayList items = null;
	
	TextView pharmacyNameView = null;
	View popupView = null;
	private MapView.LayoutParams popupLayoutParams = null;
	OverlayItem overlayItem = null;
	
	private Button topBtn = null;
	private Button leftBottomBtn;
	private Button centerBtn;
	//定义返回箭头
	private ImageView backView;
	private TextView titleView;
	
	
	double defaultLatitude = 30.284276;
	double defaultLongitude = 120.157515;
	String drugId;
	int zoomLevel;
	int pageSize;
	int radius;
	int statusCode, messageId;
	
	com.alnovan.android.domain.GoodsDetail drug;
	com.alnovan.android.domain.OrderGroup loginInfo;
	
	public LocationClient locationClient;
	UyaoApplication app;
	ProgressDialog progressDialog;
	
	Handler handler = new Handler();
	boolean loaded = false;
	int pageIndex     = 0;
	
	Handler uiHandler = new ContrastPriceMapHandler(this);

	
	/**
	 * Each call assigns a new dialog, replacing any earlier reference, and starts the load task on
	 * its own thread.
	 */
	final void showLoading()
	{
		this.progressDialog = ProgressDialog.show(this, "", this.getResources().getString(R.string.msg_add_data_alert), true);
		(new Thread(new ContrastPriceMapLoadTask(this))).start();
	}
	
	/**
	 * Needs the layout set by initMap, so it has to run after initMap.
	 */
	private void initViews()
	{
		nameView = (TextView)findViewById(R.id.medicineName);
		medicineImage = (ImageView)findViewById(R.id.medicineImage);
		specView = (TextView)findViewById(R.id.medicineSpecifications);
		priceView = (TextView)findViewById(R.id.medicinePrice);
		typeView = (TextView)findViewById(R.id.cfType);
		infoLayout = (RelativeLayout)findViewById(R.id.medicineInfo);
		
		topBtn = (Button) findViewById(R.id.topBtn);
		topBtn.setVisibility(View.VISIBLE);
		topBtn.setBackgroundResource(R.drawable.list_view);
		leftBottomBtn = (Button) findViewById(R.id.btn_leftBottom);
		leftBottomBtn.setText(R.string.btn_txt_go_collect);
		leftBottomBtn.setBackgroundResource(R.drawable.bt_btngreen_selector);
		leftBottomBtn.setVisibility(View.VISIBLE);
		centerBtn = (Button) findViewById(R.id.btn_center);
		centerBtn.setText(R.string.btn_txt_consult);
		centerBtn.setBackgroundResource(R.drawable.bt_btnorange_selector);
		centerBtn.setVisibility(View.VISIBLE);
		
	}
	
	//绑定监听器
	private void bindListeners()
	{
		topBtn.setOnClickListener(new ContrastPriceMapToListListener(this));
		leftBottomBtn.setOnClickListener(new ContrastPriceMapCollectListener(this));
		centerBtn.setOnClickListener(new ContrastPriceMapSeekPriceListener(this));
		
	}
	
	private void initMap()
	{
		// A single map manager is kept on the application object: it is created and initialised
		// only the first time, and it must exist before the layout containing the MapView is
		// inflated.
		if (app.mapManager == null)
		{
			app.mapManager = new BMapManager(getApplicationContext());
			app.mapManager.init(new MapGeneralListener());
		}
		setContentView(R.layout.activity_contrast_price);
		mapView = (MapView) findViewById(R.id.bmapsView);
		mapView.setBuiltInZoomControls(true);
		mapController = mapView.getController();  
		// The map takes microdegrees, so degrees are multiplied by 1e6 and truncated to int; for
		// example, 30.5 becomes 30500000.
		GeoPoint point = new GeoPoint((int) (app.locationData.latitude*1e6),(int) (app.locationData.longitude*1e6));
		mapController.setCenter(point);//设置地图中心点
		mapController.setZoom(14);//设置地图zoom级别
		search = new MKSearch();
		// Search results are delivered to the listener built around this activity.
		search.init(app.mapManager, new ContrastPriceMapSearchListener(this));
		MyLocationOverlay myLocationOverlay = new MyLocationOverlay(mapView);
		myLocationOverlay.setData(app.locationData);
		mapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		mapView.refresh();
		// A nearby search within a 5000 m radius of the current location, using the fixed keyword.
		search.poiSearchNearBy("药店", new GeoPoint((int)  (app.locationData.latitude* 1e6),(int)  (app.locationData.longitude *1e6)), 5000);
	}
		
	//标识已经收藏
	final void markCollected()
	{
		leftBottomBtn.setText(R.string.btn_txt_already_collect);
		leftBottomBtn.setOnClickListener(null);
		leftBottomBtn.setClickable(false);
	}
	
	/**
     * 添加地图覆盖物
     */
    public void addMarkers()
    {
    	// 生成地图标记层
		if ( null != drug )
		{
			// When drug is null, no markers are added, but the popup below is still prepared.
			markers = drug.getTags();
			markerOverlay = new ContrastPriceMapItemOverlay(ContrastPriceMapActivity.this, 
					getResources().getDrawable(R.drawable.icon_mark5), mapView);
			
			mapView.getOverlays().add(markerOverlay);
					
			for (int i=0; i<markers.size(); i++)
			{
				com.alnovan.android.domain.ShopDetail pharmency = (com.alnovan.android.domain.ShopDetail)markers.get(i);
				// The pharmacy's coordinates are converted to microdegrees in the same way as the
				// map centre.
				GeoPoint markerValue = new GeoPoint((int)(pharmency.getLatitude()*1e6), (int)(pharmency.getLongitude()*1e6));
				// Title and snippet are both "item" plus the index, for example "item0", matching
				// the marker's position in the tag list.
				OverlayItem item = new OverlayItem(markerValue, "item" + i, "item" + i); 
				item.setMarker(getResources().getDrawable(R.drawable.yu_sign_green));
				markerOverlay.addItem(item);
			}
			
			// A snapshot of the overlay's items is kept, and the map is redrawn so the new markers
			// show.
			items = new ArrayList();
			items.addAll(markerOverlay.getAllItem());
			mapView.refresh();
		}
		
		//泡泡
        popupView = getLayoutInflater().inflate(R.layout.map_tap_view, null);
		pharmacyNameView = (TextView)popupView.findViewById(R.id.pharmacyName);
		
        ContrastPriceMapPopupClickListener popListener =new ContrastPriceMapPopupClickListener(this);
        // The popup overlay is created once per call, and its click listener is bound to this
        // activity.
        popup = new PopupOverlay(mapView,popListener);
    }
	
	//初始化
	@Override
	protected void init(Bundle savedInstanceState)
	{
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//定位
		app = (UyaoApplication) this.getApplication();
		locationClient = app.locationClient;
		locationClient.start();
		if (locationClient.isStarted())
			locationClient.requestLocation();
		
		// initMap has to come before initViews, because initMap is what sets the content view.
		this.initMap();

		/**
		 * 接受传递过来的值
		 */
		this.drugId = this.getIntent().getExtras().getString("drugId");
		
		loginInfo =(com.alnovan.android.domain.OrderGroup)AppCache.getCached("LOGININFO_OBJ", this);
		
		//获取传值
		drug = (com.alnovan.android.domain.GoodsDetail)this.getIntent().getSerializableExtra("drug");
		
		this.initViews();
		this.bindListeners();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{	
		// Result code 130 replaces the order count of the pharmacy at the returned position; for
		// example, position 1 with orderDrugCnt 4 sets that entry's score to 4.
		if (130 == resultCode)
		{
            int position = data.getIntExtra("position", 0);
			int orderCnt = data.getIntExtra("orderDrugCnt", 0);
			//直接赋值，看到什么，就是多少
			((com.alnovan.android.domain.ShopDetail) drug.getTags().get(position)).setScore(orderCnt);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	protected void onDestroy()
	{
		// Teardown dismisses the dialog, stops location updates, and destroys the map and the
		// search before the superclass runs.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		if (locationClient != null)
			locationClient.stop();
		mapView.destroy();
		search.destory();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int repeatCount = event.getRepeatCount();
		// Only the first back press closes the screen. The method always returns false and never
		// calls the superclass.
		if (KeyEvent.KEYCODE_BACK == keyCode && repeatCount == 0){
			finish();
		}
		return false;
	}
	
	@Override
	protected void onPause()
	{
		// The MapView is paused and resumed together with the activity.
		mapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		// The MapView restores its own state from the same bundle after the superclass does.
		mapView.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onResume()
	{
		mapView.onResume();
		
		//定义标题栏
		titleView = (TextView) findViewById(R.id.topBarTextView);
		titleView.setText(R.string.title_activity_near);
		titleView.setVisibility(View.VISIBLE);
		
		//定义返回箭头
		backView = (ImageView) findViewById(R.id.nav_left);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new ContrastPriceMapBackListener(this));
		
		super.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The MapView saves its own state into the same bundle the activity saves into.
		mapView.onSaveInstanceState(outState);
	}
	

}
