/*
 * Lets the user pick a point on a Baidu map, starting from the application's stored location.
 * geoPoint holds the current choice, and refreshLocation redraws a single marker there. The touch
 * listener, the confirm-button listener and the search listener each receive this activity, so
 * they share geoPoint, geoCoder and address with it. The map manager is created once and kept on
 * the application object.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.alnovan.android.R;
import com.alnovan.android.common.MapGeneralListener;
import com.alnovan.android.common.UyaoApplication;

/**
 * 地图选点：在地图上点选一个位置（初始为当前位置），按确定后反查其地址，以结果码70返回经度
 * "longitude"、纬度"latitude"和地址"addressInfo"。
 */
public class SelLocationActivity extends Activity {

	/** 选中的位置 */
	GeoPoint geoPoint;
	/** 地址反查 */
	MKSearch geoCoder;
	/** 反查得到的地址 */
	String address;

	MapView mapView;
	/** 选中位置的标记 */
	private ItemizedOverlay markOverlay;
	private UyaoApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title-bar request must come before setContentView, as it does here.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (UyaoApplication) this.getApplication();
		// 地图管理器须在含MapView的布局之前初始化
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplicationContext());
			app.mapManager.init(new MapGeneralListener());
		}
		setContentView(R.layout.activity_sel_location);
		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.setBuiltInZoomControls(true);
		// GeoPoint takes integer microdegrees, so degrees are multiplied by 1e6 and truncated; for
		// example, 39.915 becomes 39915000.
		geoPoint = new GeoPoint((int) (app.locationData.latitude * 1e6), (int) (app.locationData.longitude * 1e6));
		mapView.getController().setCenter(geoPoint);
		mapView.getController().setZoom(15);
		mapView.regMapTouchListner(new SelLocationMapTouchListener(this));
		geoCoder = new MKSearch();
		geoCoder.init(app.mapManager, new SelLocationSearchListener(this));
		findViewById(R.id.btn_sel_location).setOnClickListener(new SelLocationGeocodeClickListener(this));
		refreshLocation();
	}

	/**
	 * 在选中的位置上显示标记
	 */
	final void refreshLocation() {
		// The old marker overlay is removed first, so each refresh leaves exactly one marker on
		// the map.
		if (markOverlay != null) {
			mapView.getOverlays().remove(markOverlay);
		}
		markOverlay = new ItemizedOverlay(getResources().getDrawable(R.drawable.yu_sign_green), mapView);
		markOverlay.addItem(new OverlayItem(geoPoint, "", ""));
		mapView.getOverlays().add(markOverlay);
		mapView.refresh();
	}

	@Override
	protected void onDestroy() {
		// The search object and the map view are released with the activity, and onPause and
		// onResume are forwarded to the map view below.
		geoCoder.destory();
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
}
