/*
 * Handles a collection row's delete button by forwarding the medicineId and the list position
 * captured at bind time to MyCollectionListActivity.deleteCollection.
 */
package com.alnovan.android.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.alnovan.android.activity.MyCollectionListActivity;

import java.util.Map;

class CollectionDeleteClickListener implements OnClickListener {

	final CollectionAdapter adapter;
	private final Map medicine;
	private final int position;
	
	CollectionDeleteClickListener(CollectionAdapter adapter, Map medicine, int position) {
		this.adapter = adapter;
		this.medicine = medicine;
		// The position is fixed when getView binds the row; rebinding installs a new listener with
		// the new position.
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		((MyCollectionListActivity) this.adapter.context).deleteCollection(
				this.medicine.get("medicineId").toString(), this.position);
	}

}
