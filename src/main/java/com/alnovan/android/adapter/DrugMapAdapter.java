/*
 * Adapter that builds list rows from Map items using the keys nickname, setTimeValue and
 * statusValue. Views are looked up once per inflated row and kept in a DrugMapViewHolder set as
 * the view's tag. Each bind gives the optional convert button a listener that opens
 * DrugToDiagnosisActivity.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alnovan.android.R;

import java.util.List;
import java.util.Map;

public class DrugMapAdapter extends BaseAdapter {
	List items = null;
	int layoutId;
	Context context = null;

	public DrugMapAdapter(final List items, Context context, int layoutId) {

		this.items = items;
		this.context = context;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int index) {
		// The position itself is returned as the item, not the map at that position.
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		final DrugMapViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new DrugMapViewHolder();
			// Inflating with a null parent means the layout's root parameters are not applied by
			// the parent.
			convertView = LayoutInflater.from(this.context).inflate(
					this.layoutId, null);
			viewHolder.nicknameView = (TextView) convertView
					.findViewById(R.id.nicknameTv);
			viewHolder.setTimeView = (TextView) convertView
					.findViewById(R.id.setTimeValueTv);
			viewHolder.statusView = (TextView) convertView
					.findViewById(R.id.statusValueTv);
			viewHolder.convertButton = (Button) convertView
					.findViewById(R.id.convertBtn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DrugMapViewHolder) convertView.getTag();
		}
		Map item = (Map) items.get(index);
		// String.valueOf turns a missing nickname into the text "null" instead of failing.
		viewHolder.nicknameView.setText(String.valueOf(item.get("nickname")));
		// Null checks let layouts without these views work. A missing value clears the
		// row's text.
		if (null != viewHolder.setTimeView) {
			viewHolder.setTimeView.setText(null == item.get("setTimeValue") ? ""
					: String.valueOf(item.get("setTimeValue")));
		}
		if (null != viewHolder.statusView) {
			viewHolder.statusView.setText(null == item.get("statusValue") ? ""
					: String.valueOf(item.get("statusValue")));
		}
		if (null != viewHolder.convertButton) {
			// The listener holds only the adapter, so every row opens the same screen.
			viewHolder.convertButton
					.setOnClickListener(new DrugToDiagnosisClickListener(this));
		}
		return convertView;
	}
}
