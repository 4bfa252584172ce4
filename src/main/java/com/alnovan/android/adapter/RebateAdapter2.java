/*
 * Fills each row of the given layout with one SyncSettings rebate: its volume followed by the yuan
 * suffix, its creation and validity text, and an ended or open label. It then wires the whole row
 * to a RebateStoresClickListener for that position. Rows are reused, but their text views are
 * looked up with findViewById on every bind.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.domain.SyncSettings;

import java.util.List;

/**
 * 返利列表：金额、创建日期、有效期和是否已结算，一项一个 SyncSettings（lastSyncTime 返利ID，serverUrl
 * 创建日期，token 有效期，volume 金额，retryCount 是否结算）。点一项打开该返利的药店列表。
 */
public class RebateAdapter2 extends BaseAdapter {

	List items;
	Context context;
	int layoutId;
	/** 所在标签页的返利类别（RebateActivity 的 rebateState） */
	int rebateState;

	public RebateAdapter2(Context context, List items, int layoutId, int rebateState) {
		this.context = context;
		this.items = items;
		this.layoutId = layoutId;
		this.rebateState = rebateState;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the rebate; code that needs the SyncSettings must read items
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutId, null);
		}
		// Items must be SyncSettings; a retryCount of 1 shows the ended label, and any other value
		// shows the open one.
		SyncSettings rebate = (SyncSettings) items.get(position);
		((TextView) convertView.findViewById(R.id.tv_rebatePrice)).setText(
				rebate.getVolume() + context.getResources().getString(R.string.sm_yuan));
		((TextView) convertView.findViewById(R.id.tv_rebateCreateDate)).setText(rebate.getServerUrl());
		((TextView) convertView.findViewById(R.id.tv_rebateValidDate)).setText(rebate.getToken());
		((TextView) convertView.findViewById(R.id.tv_rebateIsEnd)).setText(
				rebate.getRetryCount() == 1 ? R.string.rebate_state_end : R.string.rebate_state_open);
		// A new listener is set on every bind, so a recycled row opens the rebate that is now at
		// its position.
		convertView.setOnClickListener(new RebateStoresClickListener(this, position));
		return convertView;
	}
}
