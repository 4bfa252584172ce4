/*
 * Handles the delete icon of one health record by passing the record's order id and the row
 * position captured at bind time to HealthManagerActivity.sendRemind.
 */
package com.alnovan.android.adapter;

import android.view.View;

import com.alnovan.android.activity.HealthManagerActivity;
import com.alnovan.android.domain.OrderInfo;

class HealthRecordDeleteListener implements View.OnClickListener {
	final HealthRecordAdapter adapter;
	private final OrderInfo item;
	private final int position;

	HealthRecordDeleteListener(HealthRecordAdapter adapter, OrderInfo item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 取消服药提醒
		((HealthManagerActivity) adapter.context).sendRemind(item.getOrderId(),
				position);
	}
}
