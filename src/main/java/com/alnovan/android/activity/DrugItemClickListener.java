/*
 * Handles taps on the drug result list. Without a cached login group it opens the login screen.
 * Otherwise it opens the drug detail screen, with the tapped drug in a bundle.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.OrderGroup;

import java.io.Serializable;

class DrugItemClickListener implements AdapterView.OnItemClickListener {

	private final SearchResultHandler2 handler;

	DrugItemClickListener(SearchResultHandler2 handler) {
		this.handler = handler;
	}

	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

		OrderGroup group = (OrderGroup) AppCache.getCached("LOGININFO_OBJ",
				this.handler.activity);
		if (group == null) {
			Intent intent = new Intent(this.handler.activity,
					LoginActivity.class);
			this.handler.activity.startActivity(intent);
			this.handler.activity.overridePendingTransition(17432576,
					17432577);
		} else {
			Intent intent = new Intent(this.handler.activity,
					DrugInfoActivity.class);
			Bundle b = new Bundle();
			// The list position is reduced by one before indexing drugList, so tapping position 3
			// sends element 2. The element must implement Serializable, or the cast throws
			// ClassCastException.
			b.putSerializable("drugInfo",
					(Serializable) this.handler.activity.drugList
							.get(index - 1));
			intent.putExtras(b);
			this.handler.activity.startActivity(intent);
		}
	}
}
