/*
 * Overlay for map POI search results. Tapping a POI fills the shared info view with its name,
 * phone and address, hides the extra info line, and shows a popup drawn from that view at the
 * POI's point.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.graphics.Bitmap;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKSearch;
import com.alnovan.android.common.BitmapUtil;

class PoiMarkerOverlay extends PoiOverlay {

	MKSearch search;
	final FindMedicineActivity activity;

	public PoiMarkerOverlay(FindMedicineActivity activity, Activity context,
			MapView mapView, MKSearch search) {
		super(context, mapView);
		this.activity = activity;
		this.search = search;
	}

	@Override
	protected boolean onTap(int index) {

		// Clearing mapReady stops the popup tap from opening the consult screen. Only pharmacy
		// markers set it back to true.
		this.activity.mapReady = false;
		MKPoiInfo info = getPoi(index);
		this.activity.pharmacyNameView.setText(info.name + "\r\n电话："
				+ info.phoneNum + "\r\n地址：" + info.address);
		// Visibility 8 is View.GONE, so the info line also takes no space in the rendered popup.
		this.activity.otherInfoView.setVisibility(8);
		Bitmap[] bitmaps = { BitmapUtil.getBitmapFromView(this.activity.tapView) };
		this.activity.popupOverlay.showPopup(bitmaps, info.pt, 32);
		return true;
	}
}
