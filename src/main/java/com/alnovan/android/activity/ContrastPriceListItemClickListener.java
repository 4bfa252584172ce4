/*
 * Opens PharmacyInfoActivity for a tapped price row. It passes the whole drug and the row position
 * in a Bundle and waits for a result under request code 130.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alnovan.android.domain.ShopDetail;

class ContrastPriceListItemClickListener implements AdapterView.OnItemClickListener {
	
	final ContrastPriceListHandler handler;

	ContrastPriceListItemClickListener(ContrastPriceListHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long id2) {
		ShopDetail item = (ShopDetail) handler.activity.drug.getTags().get(position);

		Intent intent = new Intent(handler.activity,
				PharmacyInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("drug", handler.activity.drug);
		// The position indexes drug.getTags() with no offset, so row 0 is tag 0.
		bundle.putInt("position", position);
		intent.putExtras(bundle);
		handler.activity.startActivityForResult(intent, 130);
		
	}
}
