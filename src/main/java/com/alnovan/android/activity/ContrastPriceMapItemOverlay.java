/*
 * Overlay of store markers on the price map. Tapping a marker puts that store's name into the
 * popup and shows it at the marker, while tapping anywhere else hides the popup.
 */
package com.alnovan.android.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.alnovan.android.common.BitmapUtil;
import com.alnovan.android.domain.ShopDetail;

public class ContrastPriceMapItemOverlay extends ItemizedOverlay {
	final ContrastPriceMapActivity mapActivity;

	public ContrastPriceMapItemOverlay(ContrastPriceMapActivity mapActivity, Drawable defaultMarker, MapView mapView) {
		super(defaultMarker, mapView);
		this.mapActivity = mapActivity;
	}

	@Override
	public boolean onTap(int index) {
		OverlayItem item = getItem(index);
		// The index is stored as the item's title so the popup click listener can parse it back as
		// the store position.
		item.setTitle(String.valueOf(index));
		mapActivity.overlayItem = item;
		mapActivity.zoomLevel = index;
		// markers must be in the same order as the overlay items, because one index reads both.
		mapActivity.pharmacyNameView.setText(((ShopDetail) mapActivity.markers.get(index)).getShopName());
		// Set to true so that a click on this popup opens the pharmacy page; POI taps clear it.
		mapActivity.loaded = true;
		// The view is rendered to a bitmap after its text is set, so the bitmap shows the new
		// store name.
		Bitmap[] bitmaps = {BitmapUtil.getBitmapFromView(mapActivity.popupView)};
		// 显示气泡
		mapActivity.popup.showPopup(bitmaps, item.getPoint(), 32);
		return true;
	}

	// 点击地图其他位置时隐藏气泡
	@Override
	public boolean onTap(GeoPoint pt, MapView mMapView) {
		if (mapActivity.popup != null) {
			mapActivity.popup.hidePop();
		}
		return false;
	}
}
