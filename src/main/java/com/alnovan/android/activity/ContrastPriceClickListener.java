/*
 * Opens ContrastPriceListActivity for the drug currently shown, passing its goods id in the extras
 * bundle under "drugId".
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ContrastPriceClickListener implements View.OnClickListener {
	
	final DrugInfoActivity activity;

	ContrastPriceClickListener(DrugInfoActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				ContrastPriceListActivity.class);
		Bundle bundle = new Bundle();
		// The id is sent as a String through toString(), whereas EffectClickListener puts the raw
		// value under the same key.
		bundle.putString("drugId", activity.goodsDetail.getGoodsId().toString());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
