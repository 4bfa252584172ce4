/*
 * Opens EffectCommonActivity for the displayed drug, putting its goods id under "drugId" in
 * whatever type getGoodsId returns.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class EffectClickListener implements View.OnClickListener {
	
	final DrugInfoActivity activity;

	EffectClickListener(DrugInfoActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				EffectCommonActivity.class);
		intent.putExtra("drugId", activity.goodsDetail.getGoodsId());
		activity.startActivity(intent);
	}
}
