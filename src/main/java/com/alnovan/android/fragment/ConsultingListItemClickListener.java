/*
 * Opens AdviceListAcitivity for a tapped consulting row, passing that row's favorite id as
 * "seekAdviceId".
 */
package com.alnovan.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alnovan.android.activity.AdviceListAcitivity;
import com.alnovan.android.domain.FavoriteItem;

class ConsultingListItemClickListener implements AdapterView.OnItemClickListener {

	final ConsultingListFragment fragment;
	ConsultingListItemClickListener(ConsultingListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		Intent detail = new Intent();
		// The position is shifted down by one before indexing consultingList, so list position 1
		// reads element 0.
		FavoriteItem consultingObj = (FavoriteItem) this.fragment.consultingList
				.get(position - 1);
		detail.putExtra("seekAdviceId",
				consultingObj.getFavoriteId());
		detail.setClass(this.fragment.activity, AdviceListAcitivity.class);
		this.fragment.startActivity(detail);
	}

}
