/*
 * Finishes the ContrastPriceListActivity passed to its constructor when the attached view is
 * clicked, closing the price list screen.
 */
package com.alnovan.android.activity;

import android.view.View;

/**
 * 返回事件监听器
 */
class ContrastPriceListBackListener implements View.OnClickListener {
	final ContrastPriceListActivity activity;

	ContrastPriceListBackListener(ContrastPriceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
