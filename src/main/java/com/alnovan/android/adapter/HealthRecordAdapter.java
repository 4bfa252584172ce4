/*
 * Binds OrderInfo records to health-record rows with three text fields, a date field and two
 * actions. Each empty field falls back to a string resource, and an empty drug-use field also
 * turns orange. The remind button appears only when a payment id is present and opens the
 * cancel-reminder screen. The delete icon asks HealthManagerActivity to cancel the reminder for
 * that row.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.domain.OrderInfo;

import java.util.List;

public class HealthRecordAdapter extends BaseAdapter {
	List items;
	Context context;
	int layoutId;
	/**
	 * Text colors of the first inflated drug-use view, captured once and shared by all rows.
	 */
	private ColorStateList defaultUseColor;

	public HealthRecordAdapter(List items, Context context, int layoutId) {
		this.items = items;
		this.context = context;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HealthRecordViewHolder holder = null;

		if (convertView == null) {
			holder = new HealthRecordViewHolder();
			convertView = LayoutInflater.from(context).inflate(layoutId, null);
			holder.nameTv = (TextView) convertView
					.findViewById(R.id.diseaseNameTv);
			holder.symptomTv = (TextView) convertView
					.findViewById(R.id.symptomValueTv);
			holder.useTv = (TextView) convertView
					.findViewById(R.id.drugUseContentTv);
			// These colors are taken before any row is recolored, so they hold the layout's own
			// color rather than orange.
			if (defaultUseColor == null) {
				defaultUseColor = holder.useTv.getTextColors();
			}
			holder.dateTv = (TextView) convertView.findViewById(R.id.dateTv);
			holder.remindBtn = (Button) convertView
					.findViewById(R.id.remindBtn);
			holder.delIcon = (ImageView) convertView
					.findViewById(R.id.iv_del);

			convertView.setTag(holder);
		} else {
			holder = (HealthRecordViewHolder) convertView.getTag();
		}

		OrderInfo info = (OrderInfo) items.get(position);
		if(!StringUtils.isEmpty(info.getCreateTime())){
			holder.nameTv.setText(info.getCreateTime());
		}else{
			holder.nameTv.setText(R.string.txt_no_diseaseName_data);
		}
		
		if(!StringUtils.isEmpty(info.getPayTime())){
			holder.symptomTv.setText(info.getPayTime());
		}else{
			holder.symptomTv.setText(R.string.txt_no_data);
		}

		if(!StringUtils.isEmpty(info.getDeliveryTime())){
			holder.useTv.setText(info.getDeliveryTime());
			// The original color is restored because a recycled row may still be orange from an
			// empty record.
			holder.useTv.setTextColor(defaultUseColor);
		}else{
			holder.useTv.setText(context.getResources().getString(
					R.string.msg_no_drug_use_alert));
			holder.useTv.setTextColor(context.getResources().getColor(
					R.color.orange));
		}
		// The order number fills the date field.
		holder.dateTv.setText(info.getOrderNo());

		// 是否已经点击提醒
		if (info.getPaymentId() != null
				&& !StringUtils.isEmpty(info.getPaymentId().toString())) {
			// A payment id whose string form is empty counts as absent and hides the button.
			holder.remindBtn.setVisibility(View.VISIBLE);
		} else {
			holder.remindBtn.setVisibility(View.GONE);
		}
		holder.remindBtn.setOnClickListener(new HealthRecordClickListener(this, info));

		// 取消提醒-删除项目
		holder.delIcon.setOnClickListener(new HealthRecordDeleteListener(this, info,
				position));

		return convertView;
	}

}
