/*
 * Selects a patient when a row is clicked. The view's tag holds the row's index in patientList:
 * that entry becomes patient, its order id becomes patientId, and the row is then passed to
 * selectItem. The view must be a RelativeLayout with a numeric tag.
 */
package com.alnovan.android.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.alnovan.android.domain.ShopOrder;

class RemindItemClickListener implements View.OnClickListener{
	final RemindActivity activity;
	RemindItemClickListener(RemindActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.patientId = ((ShopOrder) activity.patientList.get(Integer.parseInt(v.getTag().toString())))
				.getOrderId();
		activity.patient = (ShopOrder) activity.patientList.get(Integer.parseInt(v
				.getTag().toString()));
		activity.selectItem((RelativeLayout) v);
	}
}
