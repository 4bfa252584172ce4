/*
 * Searches POIs matching the address box text within the located city. A fixed city name is used
 * when no city has been located.
 */
package com.alnovan.android.activity;

import android.view.View;

class SearchCityListener implements View.OnClickListener {

	private final AddAddressActivity activity;

	SearchCityListener(AddAddressActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		String currentCity = (String) this.activity.app.locationInfo.get("city");
		if (currentCity == null) {
			currentCity = "杭州";
		}
		this.activity.mapSearch.poiSearchInCity(currentCity, this.activity.addressEdit.getText().toString());
	}
}
