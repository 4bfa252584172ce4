/*
 * Convert button handler that starts DrugToDiagnosisActivity from the adapter's context, with an
 * empty intent carrying no row data.
 */
package com.alnovan.android.adapter;

import android.content.Intent;
import android.view.View;

import com.alnovan.android.activity.DrugToDiagnosisActivity;

class DrugToDiagnosisClickListener implements View.OnClickListener{
	
	final DrugMapAdapter adapter;
	
	DrugToDiagnosisClickListener(DrugMapAdapter adapter){
		this.adapter = adapter;
	}
	
	public void onClick(View view) {
		// 打开诊断记录
		Intent intent = new Intent();
		intent.setClass(adapter.context, DrugToDiagnosisActivity.class);
		adapter.context.startActivity(intent);
		}
}
