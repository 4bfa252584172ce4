/*
 * Copies a checkbox's state into the onSale flag of the GoodsDetail at its position in the
 * adapter's list, including changes that setChecked makes during binding.
 */
package com.alnovan.android.adapter;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.alnovan.android.domain.GoodsDetail;

class DrugCheckedChangeListener implements OnCheckedChangeListener {

	final DrugCheckAdapter adapter;
	private final int position;

	DrugCheckedChangeListener(DrugCheckAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		GoodsDetail drug = (GoodsDetail) this.adapter.items.get(this.position);
		drug.setOnSale(isChecked);
	}

}
