/*
 * Receives map search results for the route-planning activity and draws the first route of the
 * first plan. The driving, transit and walking callbacks each clear the map overlays and toast on
 * error or a null result. Otherwise they set routeType, add a new overlay, refresh and zoom the
 * map, reset stepIndex and show the previous/next buttons. All other search callbacks are empty.
 */
package com.alnovan.android.activity;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

class RoutePlanSearchListener implements MKSearchListener {

    final RoutePlanActivity activity;

    RoutePlanSearchListener(RoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetAddrResult(MKAddrInfo arg0, int arg1) {

    }

    @Override
    public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {

    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
        // 清除上一次的结果
        activity.mapView.getOverlays().clear();
        // Overlays are cleared before this check, so a failed search leaves the map blank rather
        // than showing the previous route.
        if (error != 0 || res == null) {
            Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        // routeType records which result was drawn: 0 driving and 2 walking fill routeOverlay and
        // route, 1 transit fills transitOverlay only.
        activity.routeType = 0;
        activity.routeOverlay = new RouteOverlay(activity, activity.mapView);
        // 此处仅展示一个方案作为示例
        activity.routeOverlay.setData(res.getPlan(0).getRoute(0));
        // 添加路线（起点、途经点、终点）
        activity.mapView.getOverlays().add(activity.routeOverlay);
        // The map is redrawn after the overlay list changes and before zooming to the route's
        // span.
        activity.mapView.refresh();
        // 使路线能够完全显示
        activity.mapController.zoomToSpan(activity.routeOverlay.getLatSpanE6(), activity.routeOverlay.getLonSpanE6());
        // The drawn route is stored with stepIndex -1 as the starting point for stepping; any plan
        // beyond index 0 is ignored.
        activity.route = res.getPlan(0).getRoute(0);
        activity.stepIndex = -1;
        // The step buttons become visible only on success, since failures return earlier.
        activity.preButton.setVisibility(View.VISIBLE);
        activity.nextButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetPoiDetailSearchResult(int arg0, int arg1) {

    }

    @Override
    public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {

    }

    @Override
    public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {

    }

    @Override
    public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {

    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
        // 清除上次的结果
        activity.mapView.getOverlays().clear();
        if (error != 0 || res == null) {
            Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        // Transit results use a TransitOverlay fed the whole plan 0, not a single route.
        activity.routeType = 1;
        activity.transitOverlay = new TransitOverlay(activity, activity.mapView);
        // 此处仅展示一个方案作为示例
        activity.transitOverlay.setData(res.getPlan(0));
        // 放置路线图层
        activity.mapView.getOverlays().add(activity.transitOverlay);
        // After zooming to fit, the map is also panned to the start point, which the driving
        // callback does not do.
        activity.mapView.refresh();
        // 使用zoomToSpan()缩放地图，使路线能完全显示在地图上
        activity.mapController.zoomToSpan(activity.transitOverlay.getLatSpanE6(), activity.transitOverlay
                .getLonSpanE6());
        // 移动地图到起点
        activity.mapController.animateTo(res.getStart().pt);
        // Transit starts stepIndex at 0 while driving and walking start at -1, and route keeps
        // whatever an earlier driving or walking search stored.
        activity.stepIndex = 0;
        activity.preButton.setVisibility(View.VISIBLE);
        activity.nextButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
        // 清除上次的结果
        activity.mapView.getOverlays().clear();
        if (error != 0 || res == null) {
            Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        // Walking is drawn with the same RouteOverlay type as driving but recorded as routeType 2.
        activity.routeType = 2;
        activity.routeOverlay = new RouteOverlay(activity, activity.mapView);
        // 此处仅展示一个方案作为示例
        activity.routeOverlay.setData(res.getPlan(0).getRoute(0));
        // 添加路线（起点、终点）
        activity.mapView.getOverlays().add(activity.routeOverlay);
        activity.mapView.refresh();
        // Like transit, walking pans to the start point after zooming to the route's span.
        activity.mapController.zoomToSpan(activity.routeOverlay.getLatSpanE6(), activity.routeOverlay.getLonSpanE6());
        // 移动到起点
        activity.mapController.animateTo(res.getStart().pt);
        activity.route = res.getPlan(0).getRoute(0);
        activity.stepIndex = -1;
        activity.preButton.setVisibility(View.VISIBLE);
        activity.nextButton.setVisibility(View.VISIBLE);
    }
}
