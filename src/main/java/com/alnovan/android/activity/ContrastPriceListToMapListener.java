/*
 * Switches from the price list to the price map for the same drug by passing drugId, and finishes
 * the list activity so the two screens do not stack.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

/**
 * 点击转到地图显示事件监听器
 */
class ContrastPriceListToMapListener implements View.OnClickListener {
	final ContrastPriceListActivity activity;

	ContrastPriceListToMapListener(ContrastPriceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ContrastPriceMapActivity.class);
		intent.putExtra("drugId", activity.drugId);
		activity.startActivity(intent);
		activity.finish();
	}
}
