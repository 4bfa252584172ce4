/*
 * Opens the contact screen for one drug store. The click copies the bound ShopDetail's id, name,
 * address, phone, latitude and longitude into intent extras and starts ContactDrugStoresAcitivity
 * from the adapter's context. The item is captured when the row is bound.
 */
package com.alnovan.android.adapter;

import android.content.Intent;
import android.view.View;

import com.alnovan.android.activity.ContactDrugStoresAcitivity;
import com.alnovan.android.domain.ShopDetail;

class ContactStoreClickListener implements View.OnClickListener {
	final AdviceListAdapter adapter;
	private final ShopDetail item;

	ContactStoreClickListener(AdviceListAdapter adapter, ShopDetail item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("storeId", item.getShopId());
		intent.putExtra("storeName", item.getShopName());
		intent.putExtra("addr", item.getAddress());
		intent.putExtra("tel", item.getPhone());
		intent.putExtra("latitude", item.getLatitude());
		intent.putExtra("longitude", item.getLongitude());
		intent.setClass(adapter.context, ContactDrugStoresAcitivity.class);
		adapter.context.startActivity(intent);
	}
}
