/*
 * Button handler on a reminder row. With a selected count of 1 it opens
 * DiagnosisRecordInfoActivity for the reminder's user id under the key hbjlId. Otherwise it asks
 * the reminder activity to open a diagnosis for the cart, order and row position.
 */
package com.alnovan.android.adapter;

import android.content.Intent;
import android.view.View;

import com.alnovan.android.activity.DiagnosisRecordInfoActivity;
import com.alnovan.android.activity.DrugUseRemindActivity;
import com.alnovan.android.domain.ShoppingCart;

class DiagnosisRecordClickListener2 implements View.OnClickListener {
	
	final DrugUseRemindAdapter adapter;
	
	private final ShoppingCart remind;
	private final DrugUseRemindActivity activity;
	private final int position;
	
	DiagnosisRecordClickListener2(DrugUseRemindAdapter adapter, ShoppingCart	remind, DrugUseRemindActivity activity, int position){
		this.adapter =adapter;
		this.remind = remind;
		this.activity = activity;
		this.position = position;
	}
	
	public void onClick(View view) {
		// 打开诊断记录
		if (remind.getSelectedCount() == 1) {
			// This branch matches the title_activity_record_diagnosis label that
			// DrugUseRemindAdapter gives this button when the selected count is 1.
			Intent intent = new Intent();
			intent.putExtra("hbjlId", remind.getUserId());
			intent.setClass(adapter.context, DiagnosisRecordInfoActivity.class);
			adapter.context.startActivity(intent);
		} else {
			activity.openDiagnosis(remind.getCartId(), remind.getOrder(), position);
		}

	}
	
}
