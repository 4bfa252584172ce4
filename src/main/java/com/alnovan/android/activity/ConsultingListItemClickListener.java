/*
 * Opens AdviceListAcitivity for a tapped consulting entry and passes that entry's favorite id as
 * seekAdviceId.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alnovan.android.domain.FavoriteItem;

class ConsultingListItemClickListener implements AdapterView.OnItemClickListener {

	final ConsultingListAcitivity activity;

	ConsultingListItemClickListener(ConsultingListAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// One is subtracted from position, so position 1 reads adviceList index 0 and each later
		// row reads the entry one place before it.
		intent.putExtra("seekAdviceId", ((FavoriteItem) activity.adviceList.get(position - 1))
				.getFavoriteId());
		intent.setClass(activity, AdviceListAcitivity.class);
		activity.startActivity(intent);
	}
}
