/*
 * Finds medicine in one of two modes, chosen in init from the "code" intent extra. Without a code,
 * it centres a map on the cached device location, runs a nearby place search around it and shows
 * the results as markers. With a code, it shows the pull-down list, puts the code in the search
 * box and clicks the search button. Drug searches go through searchDrugs, which calls UyaoApi with
 * the keyword, page size and page number and records the outcome in loadState and totalCount for
 * updateLoadMore. Pull-down open and close events post delayed refresh and load-more tasks on the
 * main handler, and the map view is paused, resumed and destroyed with the activity.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.alnovan.android.R;
import com.alnovan.android.adapter.MedicineListAdapter;
import com.alnovan.android.api.UyaoApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.common.MapGeneralListener;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.common.UyaoApplication;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ShopDetail;
import com.alnovan.android.support.ContextHelper;
import com.alnovan.android.widget.PullDownListView;
import com.alnovan.android.widget.WidgetStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 查找药品
 * 
 */
public class FindMedicineActivity extends FrameActivity implements
		WidgetStateListener {
	ProgressDialog progressDialog;
	GoodsDetail storeResult;

	OrderGroup userInfo2;

	// 加载状态：1 正常，2 无更多数据，-10 无法连接服务器，500 服务器错误
	int loadState = 1;
	int pageSize = 10;
	int pageNo = 1;
	/**
	 * Total match count parsed from the server's totalCnt; updateLoadMore compares it with
	 * pageSize.
	 */
	int totalCount = 0;
	/**
	 * Created on the main thread along with the activity, so the runnables posted from
	 * onStateOpened and onStateClosed run on the UI thread.
	 */
	private Handler handler = new Handler();
	MapView mapView = null;
	private MapController mapController = null;
	boolean mapReady = false;
	TextView pharmacyNameView = null;
	TextView otherInfoView = null;
	PopupOverlay popupOverlay = null;
	View tapView = null;

	String appId = "360000000000099942";

	List pharmacies = null;

	private DrugItemizedOverlay drugOverlay = null;

	OverlayItem selectedItem = null;
	private ArrayList allItems = null;

	private UyaoApplication app;
	MKSearch search;
	int pageCount;
	public LocationClient locationClient;
	/**
	 * Longitude and latitude are copied from the application's location data in initMap and serve
	 * as the centre of the nearby search.
	 */
	double longitude;
	double latitude;
	PoiMarkerOverlay pharmacyLoader;
	MKMapViewListener mapViewListener = new MapMoveListener(this);
	Handler searchHandler = new MapSearchHandler(this);

	ListView listView;
	Button browserButton;
	private ImageButton scanButton;
	TextView searchEdit;
	PullDownListView pullDownList;
	boolean showProgress;
	boolean refreshing;
	MedicineListAdapter adapter;
	List drugList;
	Handler loadHandler = new SearchResultHandler2(this);
	ContextHelper supportManager;
	private Map resultMap;

	private String medicineCode;

	private Button topButton;// 寻求建议按钮
	private ImageView navLeft;
	private TextView titleView;

	/**
	 * Shows a blocking progress dialog unless showProgress is set, then runs NearbySearchTask on a
	 * new thread so the request stays off the UI thread; the dialog is kept in progressDialog so
	 * onDestroy can dismiss it.
	 */
	final void loadData() {
		if (!showProgress) {
			progressDialog = ProgressDialog.show(
					FindMedicineActivity.this,
					"",
					FindMedicineActivity.this.getResources().getString(
							R.string.msg_add_data_alert), true);
		}
		new Thread(new NearbySearchTask(this)).start();
	}

	@SuppressWarnings("deprecation")
	private void initMap() {
		// The map manager lives on the application object and is shared by all activities; it is
		// built only when missing, and before setContentView inflates the layout holding the map
		// view.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplicationContext());
			app.mapManager.init(new MapGeneralListener());
		}
		setContentView(R.layout.activity_find_medicine);
		// map view
		mapView = (MapView) findViewById(R.id.bmapsView);
		mapView.setVisibility(View.VISIBLE);
		mapView.setBuiltInZoomControls(true);
		mapController = mapView.getController();
		// GeoPoint takes integer microdegrees, so degrees are multiplied by 1e6 and truncated; for
		// example, latitude 31.2304 becomes 31230400.
		GeoPoint point = new GeoPoint((int) (app.locationData.latitude * 1e6),
				(int) (app.locationData.longitude * 1e6));
		mapController.setCenter(point);
		mapController.setZoom(15.0F);
		// baidu search
		search = new MKSearch();
		// Search results are delivered to PoiSearchListener, which holds a reference to this
		// activity.
		search.init(app.mapManager, new PoiSearchListener(this));

		longitude = app.locationData.longitude;
		latitude = app.locationData.latitude;
		// MapMoveListener receives this map view's events through the shared manager.
		mapView.regMapViewListener(app.mapManager, mapViewListener);

		// Adds an overlay for the device's own position with the compass on; refresh redraws the
		// map with it.
		MyLocationOverlay myOverlay = new MyLocationOverlay(mapView);
		myOverlay.setData(app.locationData);
		mapView.getOverlays().add(myOverlay);
		myOverlay.enableCompass();
		mapView.refresh();

		search.setPoiPageCapacity(30); // 每页多少药店
		// The search centre is the snapshot taken above, converted to microdegrees the same way as
		// the map centre.
		search.poiSearchNearBy("\u836f\u5e97", new GeoPoint((int) (latitude * 1e6),
				(int) (longitude * 1e6)), 5000);// 查找方圆5公里内的药店
	}

	/**
	 * Rebuilds the pharmacy markers from storeResult's tags. The previous overlay is removed first
	 * so repeated calls do not stack markers, then each ShopDetail becomes a green marker.
	 * allItems keeps a copy of the overlay's items. initPopup runs even when storeResult is null.
	 */
	final void updateMarkers() {
		if (storeResult != null) {
			pharmacies = storeResult.getTags();
			if (drugOverlay != null) {
				mapView.getOverlays().remove(drugOverlay);
			}
			drugOverlay = new DrugItemizedOverlay(
					FindMedicineActivity.this,
					getResources().getDrawable(R.drawable.icon_mark5), mapView);
			mapView.getOverlays().add(drugOverlay);
			for (int i = 0; i < pharmacies.size(); i++) {
				ShopDetail ph = (ShopDetail) pharmacies.get(i);
				GeoPoint geoP = new GeoPoint((int) (ph.getLatitude() * 1e6),
						(int) (ph.getLongitude() * 1e6));
				// Title and snippet carry the list index; for example, "item3" is the fourth
				// pharmacy, which ties each marker to its entry in pharmacies.
				OverlayItem item = new OverlayItem(geoP, "item" + i, "item" + i);
				item.setMarker(getResources().getDrawable(
						R.drawable.yu_sign_green));
				drugOverlay.addItem(item);
			}
			allItems = new ArrayList();
			allItems.addAll(drugOverlay.getAllItem());
			mapView.refresh();
		}
		initPopup();
	}

	/**
	 * Inflates the tap view and keeps its pharmacy name and info text views in fields; a new
	 * PopupOverlay on the map sends popup clicks to PoiPopupClickListener.
	 */
	private void initPopup() {
		tapView = getLayoutInflater().inflate(R.layout.map_tap_view, null);
		pharmacyNameView = (TextView) tapView.findViewById(R.id.pharmacyName);
		otherInfoView = (TextView) tapView.findViewById(R.id.tv_otherInfo);
		otherInfoView.setVisibility(View.VISIBLE);
		PoiPopupClickListener listener = new PoiPopupClickListener(this);
		popupOverlay = new PopupOverlay(mapView, listener);
	}

	private void initViews() {
		this.pullDownList = (PullDownListView) this
				.findViewById(R.id.sreach_list);
		this.pullDownList.setRefreshListioner(this);
		// The list view belongs to the pull-down widget; initAdapter later sets the adapter on it.
		this.listView = pullDownList.listView;

		topButton = (Button) findViewById(R.id.topBtn);
		topButton.setVisibility(View.VISIBLE);
		topButton.setBackgroundResource(R.drawable.bt_seek_selector);
		this.browserButton = (Button) this.findViewById(R.id.browserBtn);
		this.scanButton = (ImageButton) this.findViewById(R.id.scanBtn);
		this.searchEdit = (TextView) this.findViewById(R.id.searchEt);
		navLeft = (ImageView) findViewById(R.id.nav_left);
		navLeft.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.topBarTextView);
		titleView.setText(R.string.title_activity_find_medicine);
		titleView.setVisibility(View.VISIBLE);

	}

	/**
	 * Must run after initViews, because it uses the views found there.
	 */
	private void bindListeners() {
		topButton.setOnClickListener(new SeekAdviceClickListener(
				FindMedicineActivity.this));
		this.browserButton.setOnClickListener(new AddDataClickListener2(this));
		this.scanButton.setOnClickListener(new ScanClickListener(this));
		navLeft.setOnClickListener(new GoHomeListener(this));
		this.searchEdit.setOnEditorActionListener(new SearchActionListener(
				FindMedicineActivity.this));
	}

	/**
	 * Wraps the current drugList and replaces any earlier adapter, so drugList must be set before
	 * this is called.
	 */
	final void initAdapter() {
		adapter = new MedicineListAdapter(drugList, this);
		listView.setAdapter(adapter);
	}

	/**
	 * Turns load-more off when loadState is 2 or when all results fit on one page. For example,
	 * totalCount 8 with pageSize 10 turns it off even with loadState 1, while totalCount 25 with
	 * loadState 1 leaves it on.
	 */
	final void updateLoadMore() {
		if (loadState == 2) {
			pullDownList.setMore(false);
		} else {
			pullDownList.setMore(true);
		}
		if (totalCount <= pageSize) {
			pullDownList.setMore(false);
		}
	}

	@Override
	public void onStateOpened() {
		// The refresh runs 1500 ms later on the main thread; closing the list likewise schedules
		// load-more after 1500 ms.
		handler.postDelayed(new RefreshDrugListRunnable(this), 1500);
	}

	@Override
	public void onStateClosed() {
		handler.postDelayed(new LoadMoreDrugListRunnable(this), 1500);
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// 取消标题栏
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		userInfo2 = (OrderGroup) AppCache.getCached("LOGININFO_OBJ", this);

		app = (UyaoApplication) this.getApplication();
		locationClient = app.locationClient;
		// requestLocation is issued only once the client reports that it has started.
		locationClient.start();
		if (locationClient.isStarted()) {
			locationClient.requestLocation();
		}

		// An empty "code" extra means a map of nearby pharmacies; any other value searches the
		// drug list for that code.
		medicineCode = this.getIntent().getStringExtra("code");
		if (StringUtils.isEmpty(medicineCode)) {// 无药品编码，查找附近药房
			initMap();
			this.initViews();
			this.bindListeners();
		} else {
			// This branch never calls initMap, so mapView and search stay null; the null checks in
			// onPause, onResume and onDestroy rely on that.
			setContentView(R.layout.activity_find_medicine);
			this.initViews();
			this.bindListeners();

			pullDownList.setVisibility(View.VISIBLE);
			searchEdit.setText(medicineCode);
			// Fires the browse button's AddDataClickListener2 as if the user had tapped it.
			browserButton.performClick();
		}
		this.supportManager = ContextHelper.getInstance(this);
	}

	/**
	 * Fetches one page for the search box text synchronously and returns its drugList. loadState
	 * is reset to 1, then set to -10 on a host connection failure or to 500 on any other failure.
	 * An unreadable totalCnt also sets 500, but the fetched list is still returned. If an
	 * exception happens before the list is read, the empty list created here is returned.
	 */
	public List searchDrugs() {
		List drugs = new ArrayList();
		try {
			loadState = 1;
			String keyword = this.searchEdit.getText().toString();
			resultMap = UyaoApi.searchDrugs(userInfo2, keyword, pageSize,
					pageNo);
			drugs = (List) resultMap.get("drugList");
			try {
				totalCount = Integer.parseInt(resultMap.get("totalCnt")
						.toString());
			} catch (Exception e) {
				e.printStackTrace();
				loadState = 500;
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			loadState = -10;
		} catch (Exception e) {
			e.printStackTrace();
			loadState = 500;
		}
		return drugs;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 120 is acted on: the returned "code" extra fills the search box and the
		// search is triggered again.
		if (120 == resultCode) {
			searchEdit.setText(data.getStringExtra("code"));
			browserButton.performClick();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Dismissing a dialog that is still showing keeps its window from outliving the activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (locationClient != null) {
			// Releases the location client, then the map and search objects, which are null in
			// list mode.
			locationClient.stop();
		}
		if (mapView != null) {
			mapView.destroy();
		}
		if (search != null) {
			search.destory();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (mapView != null) {
			mapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mapView != null) {
			mapView.onResume();
		}
		super.onResume();
	}

}
