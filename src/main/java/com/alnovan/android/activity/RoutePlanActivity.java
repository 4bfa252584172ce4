/*
 * Plans a driving, transit or walking route on a Baidu map from the current location to a target
 * given as lngTarget and latTarget extras, and lets the user step through the route's nodes.
 * onCreate makes sure the shared BMapManager exists, wires the buttons to RoutePlanClickListener
 * and RoutePlanNodeClickListener, and initialises MKSearch with RoutePlanSearchListener, which
 * receives the results. searchRoute clears earlier state and starts the search chosen by the
 * pressed button. nodeClick moves stepIndex and shows a popup at each node. The lifecycle methods
 * forward pause, resume, save and restore to MapView and start or stop the shared LocationClient.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.alnovan.android.R;
import com.alnovan.android.common.UyaoApplication;

public class RoutePlanActivity extends Activity {

	/**
	 * A value of 0 means no target. initViews shows a prompt when either coordinate is 0.
	 */
	private Double targetLng;
	private Double targetLat;
	com.alnovan.android.common.TagLogger logger = com.alnovan.android.common.TagLogger.forClass(RoutePlanActivity.class);
	private EditText startEdit;
	private EditText endEdit;
    Button driveButton = null;	// 开车
	Button transitButton = null;	// 公交
	Button walkButton = null;	// 步行
	Button preButton = null;	// 上一个
	Button nextButton = null;	// 下一个
	/**
	 * Index of the node on display. nodeClick ignores clicks while it is below -1, as it is at -2.
	 */
	int stepIndex = -2;	//步骤索引
	MKRoute route = null;	
	TransitOverlay transitOverlay = null;
	RouteOverlay routeOverlay = null;
	boolean isReady = false;
	/**
	 * Chooses the branch in nodeClick. Values 0 and 2 step through MKRoute steps, and 1 steps
	 * through the transitOverlay items.
	 */
	int routeType = -1;  //0-drive; 1-transit; 2-walk;
	PopupOverlay popupOverlay=null;
	//跟随提示框
	private TextView popupText = null;
	private View popupView = null;
	private UyaoApplication app;
	MapView mapView = null;	// 地图View
	MKSearch search = null;	// 搜索模块
	MapController mapController = null;
	public LocationClient locationClient;
	private void initViews(){   
		startEdit = (EditText)findViewById(R.id.start);
		endEdit = (EditText)findViewById(R.id.end);
		// A coordinate of exactly 0 on either axis counts as missing, even if the other one is
		// set.
		if (targetLng.doubleValue() == 0 || targetLat.doubleValue() == 0){
			Toast.makeText(this, R.string.text_destination_input,
					     Toast.LENGTH_LONG).show();
		}
	}
	
	private void initExtras(){   
		
	}

	/**
	 * 初始化弹窗
	 */
	public void initPopup() {
		RoutePlanPopupClickListener pl = new RoutePlanPopupClickListener(this);
		popupOverlay = new PopupOverlay(mapView, pl);
	}


    /**
     * 发起路线规划搜索
     *
     * @param v
     */
    void searchRoute(View v) {
		// Earlier results are cleared and the pre and next buttons hidden, so nodeClick cannot
		// browse a route from a previous search.
		route = null;
    	routeOverlay = null;
    	transitOverlay = null;
    	preButton.setVisibility(View.INVISIBLE);
    	nextButton.setVisibility(View.INVISIBLE);

        // 设置起终点信息，对于tranist search 来说，城市名无意义
        MKPlanNode start = new MKPlanNode();
        // GeoPoint takes latitude and then longitude, as integer millionths of a degree; latitude
        // 39.915 becomes 39915000.
        start.pt = new GeoPoint((int)(app.locationData.latitude*1e6), (int)(app.locationData.longitude*1e6));
        MKPlanNode end = new MKPlanNode();
        end.pt = new GeoPoint((int)(targetLat*1e6), (int)(targetLng*1e6));

        // The search is chosen by which button was pressed. The "city" from app.locationInfo is
        // used for both ends, and transit takes it only once.
        if (driveButton.equals(v)){
	        search.drivingSearch(app.locationInfo.get("city").toString(), start, app.locationInfo.get("city").toString(), end);
        }else if(transitButton.equals(v)){
	        search.transitSearch(app.locationInfo.get("city").toString(), start, end);
        }else if(walkButton.equals(v)){
	        search.walkingSearch(app.locationInfo.get("city").toString(), start, app.locationInfo.get("city").toString(), end);
        }
    }


    /**
     * 节点浏览
     *
     * @param v
     */
    public void nodeClick(View v) {
       /*
        * 获取节点信息，动画移动至该节点
        */
    	//获取节点浏览提示框布局
    	popupView = getLayoutInflater().inflate(R.layout.custom_text_view_route, null);
    	popupText = (TextView)popupView.findViewById(R.id.textcache);
    	// For driving and walking, steps run from 0 to getNumSteps() minus 1. pre moves only when
    	// stepIndex is above 0, and next only when it is below the last step; with 5 steps, next
    	// does nothing at index 4.
    	if (routeType == 0 || routeType == 2) {
	        if (stepIndex < -1 ||
	        	route == null ||
	        	stepIndex >= route.getNumSteps())
	        return;
	        //上一个节点
	        if (preButton.equals(v) && stepIndex > 0) {
	        	//移动到指定索引的坐标
	        	mapController.animateTo(route.getStep(--stepIndex).getPoint());
				//弹出泡泡
				popupText.setBackgroundResource(R.drawable.popup_middle);
				popupText.setText(route.getStep(stepIndex).getContent());
				// The popup is popupView rendered to a bitmap and shown at the step's point.
				popupOverlay.showPopup(com.alnovan.android.common.BitmapUtil.getBitmapFromView(popupView),
									    route.getStep(stepIndex).getPoint(),
									    5);
	        }
	        //下一个节点
	        if (nextButton.equals(v) && stepIndex < route.getNumSteps() - 1) {
	        	++stepIndex;
	        	//移动到指定索引的坐标
				mapController.animateTo(route.getStep(stepIndex).getPoint());
				//弹出泡泡
				popupText.setBackgroundResource(R.drawable.popup_middle);
				popupText.setText(route.getStep(stepIndex).getContent());
				popupOverlay.showPopup(com.alnovan.android.common.BitmapUtil.getBitmapFromView(popupView),
									    route.getStep(stepIndex).getPoint(), 
									    5);
	        }
    	}
    	// For transit, pre stops at 1 and next stops at size minus 2. With 6 overlay items, next
    	// advances at most to 4 and pre goes back no lower than 1.
    	if (routeType == 1) {
	        //公交路线
	        if (stepIndex < -1 || transitOverlay == null || stepIndex >= transitOverlay.getAllItem().size()) {
	        	return;
	        }
	        //上一个节点
	        if (preButton.equals(v) && stepIndex > 1) {
	        	//移动到指定索引的坐标
	        	mapController.animateTo(transitOverlay.getItem(--stepIndex).getPoint());
				//弹出泡泡
				popupText.setBackgroundResource(R.drawable.popup_middle);
				popupText.setText(transitOverlay.getItem(stepIndex).getTitle());
				popupOverlay.showPopup(com.alnovan.android.common.BitmapUtil.getBitmapFromView(popupView),
									    transitOverlay.getItem(stepIndex).getPoint(),
									    5);
	        }
	        //下一个节点
	        if (nextButton.equals(v) && stepIndex < transitOverlay.getAllItem().size() - 2) {
	        	// Index 0 is reached only by the first next from -1, because pre never goes below
	        	// 1.
	        	++stepIndex;
	        	//移动到指定索引的坐标
				mapController.animateTo(transitOverlay.getItem(stepIndex).getPoint());
				//弹出泡泡
				popupText.setBackgroundResource(R.drawable.popup_middle);
				popupText.setText(transitOverlay.getItem(stepIndex).getTitle());
				popupOverlay.showPopup(com.alnovan.android.common.BitmapUtil.getBitmapFromView(popupView),
									    transitOverlay.getItem(stepIndex).getPoint(), 
									    5);
	        }
    	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It only has to come before setContentView, which is called further down.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        targetLng  = getIntent().getDoubleExtra("lngTarget", 0);
        targetLat  = getIntent().getDoubleExtra("latTarget", 0);
        app = (UyaoApplication) this.getApplication();
        // 如果使用地图SDK，请初始化地图Activity
		if (app.mapManager == null) {
			// The manager lives on the application object, so it is created and initialised once
			// and then reused by later map screens.
			app.mapManager = new BMapManager(getApplicationContext());
			app.mapManager.init(new com.alnovan.android.common.MapGeneralListener());		
		}
        setContentView(R.layout.activity_route_plan);
        setTitle("路线规划功能");
        // 初始化地图
        mapView = (MapView) findViewById(R.id.bmapView);
		mapView.setBuiltInZoomControls(false);	//隐藏放大缩小按钮
		//设置初始放大倍数
		mapController = mapView.getController();
		// Level 12 is the starting zoom, before any route is drawn.
		mapController.setZoom(12);
		mapController.enableClick(true);
		//获取按钮实例
        driveButton = (Button) findViewById(R.id.drive);
        transitButton = (Button) findViewById(R.id.transit);
        walkButton = (Button) findViewById(R.id.walk);
        preButton = (Button) findViewById(R.id.pre);
        nextButton = (Button) findViewById(R.id.next);
        preButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        //监听按钮
        RoutePlanClickListener l = new RoutePlanClickListener(this);
        RoutePlanNodeClickListener l2 = new RoutePlanNodeClickListener(this);
        driveButton.setOnClickListener(l);
        transitButton.setOnClickListener(l);
        walkButton.setOnClickListener(l);
        preButton.setOnClickListener(l2);
        nextButton.setOnClickListener(l2);
        //初始化popup
        initPopup();
        //地图触屏监听
        mapView.regMapTouchListner(new RoutePlanMapTouchListener(this));
        search = new MKSearch();
        RoutePlanSearchListener rs = new RoutePlanSearchListener(this);
        // Route results arrive asynchronously in RoutePlanSearchListener.
        search.init(app.mapManager, rs);		
        locationClient = app.locationClient;
        // The map first centres on the last known location in app.locationData. requestLocation
        // then asks for a fresh fix only if the client has actually started.
        locationClient.start();
        mapController.animateTo(new GeoPoint((int) (app.locationData.latitude * 1e6), (int) (app.locationData.longitude * 1e6)));
        if (locationClient.isStarted()){
            locationClient.requestLocation();
        }
        initViews();
        initExtras();
    }
    @Override
    protected void onDestroy() {
        // The map view and search module are destroyed before the location client is stopped and
        // the activity is torn down.
        mapView.destroy();
        search.destory();
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Location updates stop while the screen is paused, and onResume starts them again.
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mapView.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        locationClient.start();
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // MapView keeps its own state, so saving and restoring are forwarded to it after the
        // activity's own handling.
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
