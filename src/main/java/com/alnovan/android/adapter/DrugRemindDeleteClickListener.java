/*
 * Delete button handler for a reminder row; it asks the activity to delete the reminder's cart id
 * at the row position.
 */
package com.alnovan.android.adapter;

import android.view.View;

import com.alnovan.android.activity.DrugUseRemindActivity;
import com.alnovan.android.domain.ShoppingCart;

class DrugRemindDeleteClickListener implements  View.OnClickListener{
	
	final DrugUseRemindAdapter adapter;
	private final DrugUseRemindActivity activity;
	private final ShoppingCart remind;
	private final int position;

	DrugRemindDeleteClickListener(DrugUseRemindAdapter adapter, DrugUseRemindActivity activity, ShoppingCart	remind, int position){
		this.adapter =adapter;
		this.activity = activity;
		this.remind = remind;
		this.position = position;
	}
	
	public void onClick(View view) {
		// The position is the one captured when the row was bound.
		activity.deleteRemind(remind.getCartId(), position);
		}
}
