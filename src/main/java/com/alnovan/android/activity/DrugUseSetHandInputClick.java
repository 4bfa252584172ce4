/*
 * Switches from medication setup to the manual drug input screen, handing over the patient id and
 * current drug list.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

/** 
 * 手工录入事件
 */
class DrugUseSetHandInputClick implements View.OnClickListener {

	/** 所属Activity对象实例 */
	final DrugUseSetActivity activity;
	
	DrugUseSetHandInputClick(DrugUseSetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// 打开手工录入页面
		Intent intent = new Intent();
		intent.putExtra("patientId", this.activity.patientId);
		intent.putExtra("drugList", (Serializable) this.activity.drugList);
		intent.setClass(this.activity, HandInputDrugActivity.class);
		// The flag passes this screen's reply target on to the manual input screen, so this screen
		// can finish right after starting it.
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
	
}
