/*
 * Handles taps on search result rows according to operateType. "diseaseInfoMore" opens
 * DiseaseInfoActivity with the tapped item. Any other value hands the item's code and title back
 * to the caller with result code 10 and finishes.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alnovan.android.domain.OrderDetail;

import java.io.Serializable;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	
	final DiseaseNameSearchActivity activity;

	SearchItemClickListener(DiseaseNameSearchActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		if ("diseaseInfoMore".equals(activity.operateType)) {
			// 直接打开疾病信息
			activity.intent = new Intent(
					activity, DiseaseInfoActivity.class);
			// Positions are offset by one: list position 1 maps to searchResults index 0, and the
			// same offset is used in the other branch.
			activity.intent.putExtra("diseaseInfo",
					(Serializable) activity.searchResults.get(position - 1));
			activity.startActivity(activity.intent);

		} else {
			activity.intent = new Intent();
			// The caller reads "diseasesId" (the order code) and "diseasesName" (the title) as the
			// result.
			activity.intent.putExtra("diseasesId", ((OrderDetail) activity.searchResults.get(
					position - 1)).getOrderCode());
			activity.intent.putExtra("diseasesName",
					((OrderDetail) activity.searchResults.get(position - 1)).getOrderTitle());
			activity.setResult(10, activity.intent);
			activity.finish();
		}
	}
}
