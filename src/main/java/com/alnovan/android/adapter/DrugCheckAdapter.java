/*
 * Lists GoodsDetail items as rows with a checkbox and three text lines, using the onSale flag as
 * the checked state. Each bind attaches a DrugCheckedChangeListener for its position, which writes
 * checkbox changes back into the same item, so the list itself records the selection.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.domain.GoodsDetail;

import java.util.List;

public class DrugCheckAdapter extends BaseAdapter {
	Context context;
	List items;
	int layoutResId;

	public DrugCheckAdapter(List drugs, Context context, int layoutResId) {
		this.items = drugs;
		this.context = context;
		this.layoutResId = layoutResId;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// The position is returned both as the item and as its id.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrugCheckViewHolder viewholder;
		if (convertView == null) {
			viewholder = new DrugCheckViewHolder();
			convertView = LayoutInflater.from(context).inflate(layoutResId,
					null);
			viewholder.checkBox = (CheckBox) convertView
					.findViewById(R.id.rightCkBox);
			viewholder.drugName = (TextView) convertView
					.findViewById(R.id.drugNameTv);
			viewholder.genericName = (TextView) convertView
					.findViewById(R.id.genericNameTv);
			viewholder.producer = (TextView) convertView
					.findViewById(R.id.producerTv);
			convertView.setTag(viewholder);
		} else {
			viewholder = (DrugCheckViewHolder) convertView.getTag();
		}
		GoodsDetail drug = (GoodsDetail) items.get(position);
		viewholder.drugName.setText(drug.getGoodsName());
		viewholder.genericName.setText(drug.getDetailUrl());
		viewholder.producer.setText(drug.getSpecification());
		// The listener must be set before setChecked. setChecked fires the current listener when
		// the state changes, so on a recycled row the old listener would otherwise write this
		// row's flag into the item shown there before.
		viewholder.checkBox
				.setOnCheckedChangeListener(new DrugCheckedChangeListener(
						this, position));
		viewholder.checkBox.setChecked(drug.isOnSale());
		return convertView;
	}

}
