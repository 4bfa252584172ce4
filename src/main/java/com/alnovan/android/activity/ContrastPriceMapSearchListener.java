/*
 * Receives map search callbacks for the price map screen, and only the POI callbacks act. A POI
 * search result either adds an overlay of the found places, lists other cities that have matches,
 * or reports that nothing was found. If it has neither places nor cities, nothing is shown.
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

/**
 * 地图搜索事件监听器
 */
class ContrastPriceMapSearchListener implements MKSearchListener {
	final ContrastPriceMapActivity activity;

	ContrastPriceMapSearchListener(ContrastPriceMapActivity activity) {
		this.activity = activity;
	}

	/**
	 * POI信息的回调函数
	 */
	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		// 检索失败或无结果
		if (error != 0 || res == null) {
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
			// Returns before the map is touched when the search failed or gave no result object.
			return;
		}

		// 搜索成功
		if (res.getCurrentNumPois() > 0) {
			// 添加点覆盖物展现所有的POI
			ContrastPriceMapPoiOverlay poiOverlay = new ContrastPriceMapPoiOverlay(activity, activity, activity.mapView, activity.search);
			// 给覆盖物设置以搜索到POI
			poiOverlay.setData(res.getAllPoi());

			// 为地图添加覆盖物
			activity.mapView.getOverlays().add(poiOverlay);
			// The map is refreshed so the newly added overlay is drawn.
			activity.mapView.refresh();

			// showLoading is reached only when at least one place was found.
			activity.showLoading();
		} else if (res.getCityListNum() > 0) {
			// 当在设置的城市中未找到结果，但在其他城市找到结果时，回调建议检索城市列表
			String strInfo = "在";
			// Each city is followed by a comma, including the last one; two cities give "在" +
			// first + "," + second + "," + "找到结果".
			for (int i = 0; i < res.getCityListNum(); i++) {
				strInfo += res.getCityListInfo(i).city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			Toast.makeText(activity, strInfo, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Address, route, bus line, share link and suggestion results are all received and ignored.
	 */
	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
		// 暂不处理
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
	}

	/**
	 * 响应POI搜索的结果
	 */
	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {
		// Reports only whether a POI detail search succeeded; the type argument is not used.
		if (error != 0) {
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "成功，查看详情页面", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
	}
}
