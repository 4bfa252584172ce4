/*
 * Handles clicks on the map popup. When the popup came from a store marker, it opens
 * PharmacyInfoActivity with the drug and the tapped store's position, expecting a result under
 * request code 130.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.PopupClickListener;

/**
 * 点击气泡事件监听
 */
class ContrastPriceMapPopupClickListener implements PopupClickListener {
	final ContrastPriceMapActivity activity;

	ContrastPriceMapPopupClickListener(ContrastPriceMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickedPopup(int index) {
		if (activity.loaded) {
			Intent intent = new Intent(activity, PharmacyInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("drug", activity.drug);
			// The marker overlay set the title to the tapped index, so a title of "3" gives
			// position 3.
			bundle.putInt("position", Integer.parseInt(activity.overlayItem.getTitle()));
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 130);
		}
	}
}
