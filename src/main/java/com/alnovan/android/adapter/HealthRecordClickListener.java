/*
 * Handles the remind button of one health record by asking the hosting HealthManagerActivity to
 * open the cancel-reminder confirmation for the record's payment id.
 */
package com.alnovan.android.adapter;

import android.view.View;

import com.alnovan.android.activity.HealthManagerActivity;
import com.alnovan.android.domain.OrderInfo;

class HealthRecordClickListener implements View.OnClickListener {
	final HealthRecordAdapter adapter;
	private final OrderInfo item;

	HealthRecordClickListener(HealthRecordAdapter adapter, OrderInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// 打开取消提醒画面
		((HealthManagerActivity) adapter.context).openRemindConfirm(item.getPaymentId());
	}
}
