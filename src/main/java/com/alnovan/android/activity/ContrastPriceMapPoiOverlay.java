/*
 * Overlay for the places found by a map POI search. Tapping one puts its name, phone number and
 * address into the shared popup and shows the popup at that place.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.graphics.Bitmap;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKSearch;
import com.alnovan.android.common.BitmapUtil;

/**
 * 在地图中匹配出查询到的POI信息的图标
 */
class ContrastPriceMapPoiOverlay extends PoiOverlay {
	final ContrastPriceMapActivity mapActivity;
	MKSearch search;

	public ContrastPriceMapPoiOverlay(ContrastPriceMapActivity mapActivity, Activity activity, MapView mapView, MKSearch search) {
		super(activity, mapView);
		this.mapActivity = mapActivity;
		this.search = search;
	}

	/**
	 * 在点击POI的时候触发回调函数
	 */
	@Override
	protected boolean onTap(int index) {
		// Cleared so that clicking this popup does not open the pharmacy page, which only store
		// markers set up.
		mapActivity.loaded = false;
		MKPoiInfo info = getPoi(index);
		// The parts are joined with CRLF, which gives three lines: name, then phone, then address.
		mapActivity.pharmacyNameView.setText(info.name + "\r\n电话：" + info.phoneNum + "\r\n地址：" + info.address);
		Bitmap[] bitmaps = {BitmapUtil.getBitmapFromView(mapActivity.popupView)};
		// 显示气泡
		mapActivity.popup.showPopup(bitmaps, info.pt, 32);
		return true;
	}
}
