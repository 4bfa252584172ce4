package com.alnovan.android.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.alnovan.android.activity.DrugUseSetActivity;

/**
 * Handles a drug-use row's delete button: it removes the entry at the bound position from the
 * adapter's drugs list and from the DrugUseSetActivity's drug list, then asks the activity to
 * refresh.
 */
class DrugDeleteClickListener implements OnClickListener {
	final DrugUseSetAdapter adapter;
	private final int position;
	
	DrugDeleteClickListener(DrugUseSetAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		DrugUseSetActivity activity = ((DrugUseSetActivity) this.adapter.context);
		this.adapter.drugs.remove(this.position);
		activity.getDrugList().remove(this.position);
		activity.refreshList();
	}

}
