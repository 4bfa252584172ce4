/*
 * Stand-in for the Baidu map SDK (which can't be had here): markers for the places of a search.
 */
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.ArrayList;

public class PoiOverlay extends ItemizedOverlay<OverlayItem> {

	private final ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	public PoiOverlay(Activity activity, MapView mapView) {
		super(null, mapView);
	}

	public void setData(ArrayList<MKPoiInfo> data) {
		pois.clear();
		getAllItem().clear();
		for (MKPoiInfo poi : data) {
			pois.add(poi);
			addItem(new OverlayItem(poi.pt, poi.name, poi.address));
		}
	}

	public MKPoiInfo getPoi(int index) {
		return pois.get(index);
	}
}
