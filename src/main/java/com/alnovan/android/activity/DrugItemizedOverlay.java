/*
 * Marker layer for the pharmacies the activity loaded. Tapping a marker records it as selected,
 * fills the shared info view with that pharmacy's details, and shows a popup drawn from that view
 * at the marker. Tapping elsewhere on the map hides the popup.
 */
package com.alnovan.android.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.alnovan.android.common.BitmapUtil;
import com.alnovan.android.domain.ShopDetail;

public class DrugItemizedOverlay extends ItemizedOverlay {

	private final FindMedicineActivity activity;

	public DrugItemizedOverlay(FindMedicineActivity activity, Drawable marker, MapView mapView) {
		super(marker, mapView);
		this.activity = activity;
	}

	public boolean onTap(int index) {
		OverlayItem item = getItem(index);
		item.setTitle(String.valueOf(index));
		this.activity.selectedItem = item;
		// The marker index must line up with the pharmacies list, because the popup click handler
		// reads pharmacies at pageCount.
		this.activity.pageCount = index;
		ShopDetail storeAddress = (ShopDetail) this.activity.pharmacies.get(index);
		this.activity.pharmacyNameView.setText(storeAddress.getShopName()
				+ "\r\n电话：" + storeAddress.getPhone() + "\r\n地址："
				+ storeAddress.getAddress());
		this.activity.otherInfoView.setText(Html
				.fromHtml("<font color=red>[点击咨询]</font>"));
		// Enables the consult action on popup tap. The POI overlay clears this flag.
		this.activity.mapReady = true;
		Bitmap[] bitmaps = { BitmapUtil.getBitmapFromView(this.activity.tapView) };
		this.activity.popupOverlay.showPopup(bitmaps, item.getPoint(), 32);
		return true;
	}

	public boolean onTap(GeoPoint pt, MapView mapView) {
		if (this.activity.popupOverlay != null) {
			this.activity.popupOverlay.hidePop();
		}
		return false;
	}
}
