/*
 * Stand-in for the Baidu map SDK (which can't be had here): markers for a transit plan, its start
 * node, each step and its end node.
 */
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKTransitRoutePlan;

public class TransitOverlay extends ItemizedOverlay<OverlayItem> {

	public TransitOverlay(Activity activity, MapView mapView) {
		super(null, mapView);
	}

	public void setData(MKTransitRoutePlan plan) {
		getAllItem().clear();
		addItem(new OverlayItem(plan.getStart(), "起点", ""));
		MKRoute route = plan.getRoute(0);
		for (int i = 0; i < route.getNumSteps(); i++) {
			addItem(new OverlayItem(route.getStep(i).getPoint(), route.getStep(i).getContent(), ""));
		}
		addItem(new OverlayItem(plan.getEnd(), "终点", ""));
	}
}
