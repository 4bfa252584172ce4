/*
 * Opens DiseaseInfoActivity for the tapped disease name. The matching entry of the list stored
 * under "tempList" in the static letterCache is passed as a Serializable extra under the key
 * "diseaseInfo".
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

class DiseaseNameItemClickListener implements AdapterView.OnItemClickListener {
	final DiseaseNameListActivity activity;
	
	DiseaseNameItemClickListener(DiseaseNameListActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        Intent intent = new Intent(activity, DiseaseInfoActivity.class);
        // Bundle表示将数据放在Bundle对象中，传递给下一个Activity
        Bundle bundle = new Bundle();
        // The position indexes "tempList" directly, so that list must hold the rows currently
        // displayed, in the same order, and each entry must be Serializable.
        bundle.putSerializable("diseaseInfo", (Serializable) ((List) DiseaseNameListActivity.letterCache.get("tempList")).get(i));
        intent.putExtras(bundle);
        activity.startActivity(intent);

    }
 }
