/*
 * Opens ContrastPriceListActivity for the row's medicine, started from the adapter's context, with
 * the medicine's id as a string extra.
 */
package com.alnovan.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.alnovan.android.activity.ContrastPriceListActivity;

import java.util.Map;

class ContrastPriceClickListener implements OnClickListener {
	final CollectionAdapter adapter;
	private final Map medicine;
	
	ContrastPriceClickListener(CollectionAdapter adapter, Map medicine) {
		this.adapter = adapter;
		this.medicine = medicine;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
				adapter.context,
				ContrastPriceListActivity.class);
		Bundle bundle = new Bundle();
		// Stored under the extra key drugId, not under the map's medicineId key.
		bundle.putString("drugId",
				this.medicine.get("medicineId").toString());
		intent.putExtras(bundle);

		adapter.context.startActivity(intent);
	}
	
}
