/*
 * Binds TradeRecord items to checkbox rows that show each record's title. A custom checkbox
 * drawable is applied once per inflated row, and getItem and getItemId return the position.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.alnovan.android.R;
import com.alnovan.android.domain.TradeRecord;

import java.util.List;

public class SymptomCheckAdapter extends BaseAdapter {
	List items;
	Context context;
	int layoutId;

	public SymptomCheckAdapter(List items, Context context, int layoutId) {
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

		SymptomViewHolder holder = null;

		if (convertView == null) {
			holder = new SymptomViewHolder();
			convertView = LayoutInflater.from(context).inflate(layoutId, null);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_symptom);
			// The drawable is set only at inflation because recycled rows already carry it.
			holder.checkBox.setButtonDrawable(R.drawable.checkboxbg);
			convertView.setTag(holder);
		} else {
			holder = (SymptomViewHolder) convertView.getTag();
		}
		// The record id is stored as the checkbox's tag, so it can be read back from the checkbox
		// itself.
		holder.checkBox.setTag(((TradeRecord) (items.get(position)))
				.getRecordId());
		holder.checkBox.setText(((TradeRecord) (items.get(position))).getTitle());

		return convertView;
	}

}
