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
		// Binds from activity.drug, which the load task sets before sending; the message itself is
		// not read.
		ImageLoaderHelper.displayImage(activity.drug.getImageUrl(), activity.medicineImage);
		activity.nameView.setText(activity.drug.getName());
		activity.specView.setText(activity.drug.getSpec());
		activity.priceView.setText(activity.drug.getPrice());
		activity.typeView.setText(activity.drug.getType());
		activity.addMarkers();
		// A collectState of 1 shows the drug as already collected.
		if (activity.drug.getCollectState() == 1) {
			activity.markCollected();
		}
		activity.progressDialog.dismiss();
	}
}
