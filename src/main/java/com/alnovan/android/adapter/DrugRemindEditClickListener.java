/*
 * Edit button handler for a reminder row; it asks the activity to open the confirm step for the
 * reminder's cart, order and row position.
 */
package com.alnovan.android.adapter;

import android.view.View;

import com.alnovan.android.activity.DrugUseRemindActivity;
import com.alnovan.android.domain.ShoppingCart;

class DrugRemindEditClickListener implements  View.OnClickListener{
	
	final DrugUseRemindAdapter adapter;
	private final DrugUseRemindActivity activity;
	private final ShoppingCart remind;
	private final int position;

	DrugRemindEditClickListener(DrugUseRemindAdapter adapter, DrugUseRemindActivity activity, ShoppingCart	remind, int position){
		this.adapter =adapter;
		this.activity = activity;
		this.remind = remind;
		this.position = position;
	}
	
	public void onClick(View view) {
		// The position is the one captured when the row was bound.
		activity.openConfirm(remind.getCartId(), remind.getOrder(), position);
		}
}
