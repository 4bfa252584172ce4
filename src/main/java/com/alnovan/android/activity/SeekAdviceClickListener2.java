/*
 * Opens ConsultingDetailActivity with the seekAdviceId from this activity's own intent, passing 0
 * when the intent has none.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class SeekAdviceClickListener2 implements View.OnClickListener {
	
	final AdviceListAcitivity activity;
	
	SeekAdviceClickListener2(AdviceListAcitivity acitivity){
		this.activity = acitivity;
	}
	
	public void onClick(View v) {
		Intent i = new Intent();
		i.putExtra("seekAdviceId", activity.getIntent().getLongExtra("seekAdviceId", 0L));
		i.setClass(activity, ConsultingDetailActivity.class);
		activity.startActivity(i);
	}
}
