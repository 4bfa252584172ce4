/*
 * Opens RoutePlanActivity with the store's latitude and longitude as latTarget and lngTarget, so
 * the route screen targets that store.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class ContactDrugStoresRoutePlanListener implements View.OnClickListener {
	
	final ContactDrugStoresAcitivity activity;

	ContactDrugStoresRoutePlanListener(ContactDrugStoresAcitivity activity) {
		this.activity =activity;
	}
	
	@Override
	public void onClick(View v) {
		// 路线规划
		Intent intent = new Intent(activity, RoutePlanActivity.class);
		intent.putExtra("latTarget", activity.latitude);
		intent.putExtra("lngTarget", activity.longitude);
		activity.startActivity(intent);
	}

}
