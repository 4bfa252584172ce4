/*
 * Switches from the price map to the price list for the same drug by passing drugId, and finishes
 * the map activity so the two screens do not stack.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

/**
 * 点击转到列表显示事件监听器
 */
class ContrastPriceMapToListListener implements View.OnClickListener {
	final ContrastPriceMapActivity activity;

	ContrastPriceMapToListListener(ContrastPriceMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ContrastPriceListActivity.class);
		intent.putExtra("drugId", activity.drugId);
		activity.startActivity(intent);
		activity.finish();
	}
}
