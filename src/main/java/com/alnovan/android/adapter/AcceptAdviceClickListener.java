/*
 * Handles a tap on one advice row's accept area. If the hosting AdviceListAcitivity reports that
 * all items are read, it deletes the advice by the row's shop id and position; otherwise it shows
 * a short hint toast.
 */
package com.alnovan.android.adapter;

import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.activity.AdviceListAcitivity;
import com.alnovan.android.domain.ShopDetail;

class AcceptAdviceClickListener implements View.OnClickListener {
	final AdviceListAdapter adapter;
	private final int position;

	AcceptAdviceClickListener(AdviceListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The adapter's context must be an AdviceListAcitivity, or this cast throws.
		if (((AdviceListAcitivity) adapter.context).isAllRead(adapter.items)) {
			((AdviceListAcitivity) adapter.context).deleteAdvice(
					((ShopDetail) (adapter.items.get(position))).getShopId(), position);
		} else {
			Toast.makeText(adapter.context, R.string.cant_accept_hint,
					Toast.LENGTH_SHORT).show();
		}
	}
}
