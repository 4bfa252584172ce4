/*
 * Receives map search callbacks for AddAddressActivity, and only the POI and POI-detail callbacks
 * do anything. A POI result copies the first hit's coordinates into the activity. The activity's
 * address save then runs after every POI callback, whether or not anything was found.
 */
package com.alnovan.android.activity;

import android.widget.Toast;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

class AddressSearchListener implements MKSearchListener {
	
	final AddAddressActivity activity;
	
	AddressSearchListener(AddAddressActivity activity) {
		
		this.activity = activity;
	}
	
	/**
	 * A non-zero error or a null result is only logged, and a result with zero POIs matches
	 * neither branch. In all three cases saveAddress() still runs, using whatever latitude and
	 * longitude the activity already held.
	 */
	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		//错误号可参考MKEvent中的定义
		if (error != 0 || res == null) {
			activity.logger2.log("medguide", "抱歉，未找到结果");
		} else if(res.getCurrentNumPois() > 0){
			//在此处理正常结果
			MKPoiInfo poiInfo = (MKPoiInfo) res.getAllPoi().get(0);
			// The SDK returns coordinates as integer microdegrees, so dividing by 1E6 gives
			// degrees; for example, 39915000 becomes 39.915.
			activity.latitude = poiInfo.pt.getLatitudeE6() / 1E6;
			activity.longitude = poiInfo.pt.getLongitudeE6() / 1E6;
			activity.logger2.log("medguide", poiInfo.city+"\r\n"+poiInfo.address+"\r\n"+activity.latitude+"\r\n"+activity.longitude);
		}
		activity.saveAddress();
	}

	
	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
	}

	
	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
	}
		
	
	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}
	
	
	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
	}
	
	
	/**
	 * Reports the outcome as a toast only: error 0 shows the success text and any other value
	 * shows the not-found text.
	 */
	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {
		if (error != 0) {
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		else {
			Toast.makeText(activity, "成功，查看详情页面", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
	}
	
	
	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type,
			int error) {
	}
	
	
	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
	}
}
