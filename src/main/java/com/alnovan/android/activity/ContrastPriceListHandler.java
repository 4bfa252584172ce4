/*
 * Fills the price comparison screen once loading ends. If zoomValue holds an error code, it shows
 * a toast. Otherwise the drug's tags become PharmacyPriceAdapter rows in pharmacyList, sized by
 * ListViewHeightHelper, and tapping a row opens the store detail. The drug header is filled
 * whenever a drug is present, and the progress dialog is always dismissed.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.adapter.PharmacyPriceAdapter;
import com.alnovan.android.common.ImageLoaderHelper;
import com.alnovan.android.common.ListViewHeightHelper;

class ContrastPriceListHandler extends Handler {

	final ContrastPriceListActivity activity;

	ContrastPriceListHandler(ContrastPriceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.zoomValue == 500) {
			Toast.makeText(activity, R.string.msg_abnormal_network,
					Toast.LENGTH_SHORT).show();
		} else if (activity.zoomValue == -10) {
			Toast.makeText(activity, R.string.msg_abnormal_net2work,
					Toast.LENGTH_SHORT).show();
		} else {
			// A missing drug or an empty tag list shows msg_drug_alert_map instead of a list.
			if (activity.drug == null || activity.drug.getTags() == null
					|| activity.drug.getTags().size() == 0) {
				Toast.makeText(activity, R.string.msg_drug_alert_map,
						Toast.LENGTH_LONG).show();
			} else {
				PharmacyPriceAdapter priceAdapter = new PharmacyPriceAdapter(
						activity.drug.getTags(), activity);
				activity.pharmacyList.setAdapter(priceAdapter);
				ListViewHeightHelper.setListViewHeight(activity.pharmacyList);

				activity.pharmacyList
						.setOnItemClickListener(new ContrastPriceListItemClickListener(
								this));
				
			}
		}
		// This check is separate from the branches above, so the header is filled whenever drug is
		// non-null, including after an error toast.
		if (activity.drug != null) {
			ImageLoaderHelper.displayImage(activity.drug.getBrand(),
					activity.medicineImage);
			// Each view takes the getter paired with it here: specView gets getCoverImage,
			// priceView gets getUnit, and the image comes from getBrand.
			activity.specView.setText(activity.drug.getCoverImage());
			activity.priceView.setText(activity.drug.getUnit());
			activity.typeView.setText(activity.drug.getCategory());
			activity.nameView.setText(activity.drug.getGoodsName());
			// Only a rating of exactly 1 calls markCollected.
			if (activity.drug.getRating() == 1) {
				activity.markCollected();
			}
		}

		activity.progressDialog.dismiss();
	}

}
