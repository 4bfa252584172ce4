/*
 * Handles a collection row's consult button by passing the row's medicineId string to
 * consultMedicine on the hosting MyCollectionListActivity; any other context type fails with
 * ClassCastException.
 */
package com.alnovan.android.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.alnovan.android.activity.MyCollectionListActivity;

import java.util.Map;

class CollectionConsultClickListener implements OnClickListener {

	final CollectionAdapter adapter;
	private final Map medicine;

	CollectionConsultClickListener(CollectionAdapter adapter, Map medicine) {
		this.adapter = adapter;
		this.medicine = medicine;
	}

	@Override
	public void onClick(View v) {
		((MyCollectionListActivity) this.adapter.context).consultMedicine(medicine.get("medicineId").toString());
	}
}
