/*
 * Opens DrugInfoActivity for the drug row the user taps. The matching entry from activity.infoList
 * is passed as a Serializable extra under the key "drugInfo".
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class DiseaseDrugItemClickListener implements AdapterView.OnItemClickListener {
	final DiseaseInfoHandler parent;

	DiseaseDrugItemClickListener(DiseaseInfoHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int i, long l) {
		Intent intent = new Intent(parent.activity, DrugInfoActivity.class);
		// Bundle表示将数据放在Bundle对象中，传递给下一个Activity
		Bundle bundle = new Bundle();
		// The list index is one behind the adapter position: position 1 opens infoList.get(0),
		// position 3 opens infoList.get(2). Each entry must be Serializable for the cast to
		// succeed.
		bundle.putSerializable("drugInfo", (Serializable) parent.activity.infoList.get(i - 1));
		intent.putExtras(bundle);
		parent.activity.startActivity(intent);

	}
}
