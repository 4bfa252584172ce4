/*
 * Binds the drug that ContrastPriceMapLoadTask fetched to the map screen on the UI thread: it
 * fills the image and text views, adds the store markers, shows the collected state and closes the
 * loading dialog.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;

import com.alnovan.android.common.ImageLoaderHelper;

/**
 * 处理界面数据绑定
 */
class ContrastPriceMapHandler extends Handler {
	final ContrastPriceMapActivity activity;

	ContrastPriceMapHandler(ContrastPriceMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The message payload is not read; the values come from activity.drug, which the load task
		// sets before sending.
		ImageLoaderHelper.displayImage(activity.drug.getBrand(), activity.medicineImage);
		activity.nameView.setText(activity.drug.getGoodsName());
		activity.specView.setText(activity.drug.getCoverImage());
		activity.priceView.setText(activity.drug.getUnit());
		activity.typeView.setText(activity.drug.getCategory());
		activity.addMarkers();
		// The collect mark is shown only when the rating is exactly 1.
		if (activity.drug.getRating() == 1) {
			activity.markCollected();
		}
		activity.progressDialog.dismiss();
	}
}
