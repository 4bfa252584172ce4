/*
 * Receives map search results for the medicine screen. A successful POI search replaces the
 * previous result overlay with one holding all POIs, redraws the map and calls loadData. A search
 * with no POIs but matching cities names those cities in a toast. Detail searches only toast
 * success or failure, and the remaining callbacks do nothing.
 */
package com.alnovan.android.activity;

import android.widget.Toast;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

class PoiSearchListener implements MKSearchListener {

	private final FindMedicineActivity activity;

	PoiSearchListener(FindMedicineActivity activity) {
		this.activity = activity;
	}

	public void onGetAddrResult(MKAddrInfo arg0, int arg1) {
	}

	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
	}

	public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
	}

	public void onGetPoiDetailSearchResult(int type, int iError) {
		if (iError != 0)
			Toast.makeText(this.activity, "抱歉，未找到结果", 0).show();
		else
			Toast.makeText(this.activity, "成功，查看详情页面", 0).show();
	}

	public void onGetPoiResult(MKPoiResult res, int type, int error) {

		// Any error code or a missing result ends here with a long toast.
		if ((error != 0) || (res == null)) {
			Toast.makeText(this.activity, "抱歉，未找到结果", 1).show();
			return;
		}
		if (res.getCurrentNumPois() > 0) {
			// The old overlay is removed first so results from repeated searches do not stack on
			// the map.
			if (this.activity.pharmacyLoader != null) {
				this.activity.mapView.getOverlays().remove(
						this.activity.pharmacyLoader);
			}
			this.activity.pharmacyLoader = new PoiMarkerOverlay(
					this.activity, this.activity, this.activity.mapView,
							this.activity.search);
			this.activity.pharmacyLoader.setData(res.getAllPoi());
			this.activity.mapView.getOverlays().add(
					this.activity.pharmacyLoader);
			this.activity.mapView.refresh();
			// Called only after the new overlay is on the map and refreshed.
			this.activity.loadData();
		} else if (res.getCityListNum() > 0) {
			// With cities A and B, the text is the fixed prefix, then "A,B,", then the fixed
			// suffix. Every city is followed by a comma, including the last one.
			String strInfo = "在";
			for (int i = 0; i < res.getCityListNum(); i++) {
				strInfo = strInfo + res.getCityListInfo(i).city;
				strInfo = strInfo + ",";
			}
			strInfo = strInfo + "找到结果";
			Toast.makeText(this.activity, strInfo, 1).show();
		}
	}

	public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {
	}

	public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
	}

	public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
	}

	public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
	}
}
