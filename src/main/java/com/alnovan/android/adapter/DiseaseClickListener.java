/*
 * Opens DiseaseInfoActivity when a disease row is tapped. It passes along the value that the
 * adapter's diseaseNamesByKey map holds for the tapped TextView's text, under the extra key
 * "diseaseInfo".
 */
package com.alnovan.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnovan.android.activity.DiseaseInfoActivity;
import com.alnovan.android.activity.DiseaseListActivity;

import java.io.Serializable;

/**
 * 适配器点击事件监听类
 * 
 */
class DiseaseClickListener implements View.OnClickListener {

	final DiseaseTypeAdapter adapter;
	
	DiseaseClickListener(DiseaseTypeAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		Intent newIntent = new Intent(adapter.context, DiseaseInfoActivity.class);
		
		Bundle bundle = new Bundle();
		// The adapter's context must be a DiseaseListActivity, because the next line casts it to
		// one to start the activity.
		bundle.putSerializable("diseaseInfo", (Serializable) adapter.diseaseNamesByKey.get(((TextView) v).getText()));
		newIntent.putExtras(bundle);
		((DiseaseListActivity) adapter.context).startActivity(newIntent);
	}
	
}
