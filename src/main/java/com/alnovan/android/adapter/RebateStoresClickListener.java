package com.alnovan.android.adapter;

import android.content.Intent;
import android.view.View;

import com.alnovan.android.activity.RebateDrugStoresListActivity;
import com.alnovan.android.domain.SyncSettings;

/**
 * Opens the drug stores of the tapped rebate; the rebate id goes as text under "rebateId".
 */
class RebateStoresClickListener implements View.OnClickListener {

	final RebateAdapter2 adapter;
	private final int position;

	RebateStoresClickListener(RebateAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, RebateDrugStoresListActivity.class);
		intent.putExtra("rebateId", String.valueOf(((SyncSettings) adapter.items.get(position)).getLastSyncTime()));
		adapter.context.startActivity(intent);
	}
}
