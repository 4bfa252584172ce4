/*
 * Handles taps on the map popup. Only when mapReady is set does it open the consult screen, with
 * the pharmacy at pageCount stored by the marker tap, using fade transitions.
 */
package com.alnovan.android.activity;

import android.content.Intent;

import com.baidu.mapapi.map.PopupClickListener;

import java.io.Serializable;

class PoiPopupClickListener implements PopupClickListener {

	private final FindMedicineActivity activity;

	PoiPopupClickListener(FindMedicineActivity activity) {
		this.activity = activity;
	}

	public void onClickedPopup(int index) {

		if (this.activity.mapReady) {
			Intent intent = new Intent(this.activity,
					SeekAdviceInfoActivity.class);
			intent.putExtra("drugStores",
					(Serializable) this.activity.pharmacies
							.get(this.activity.pageCount));
			this.activity.startActivity(intent);
			this.activity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
	}
}
