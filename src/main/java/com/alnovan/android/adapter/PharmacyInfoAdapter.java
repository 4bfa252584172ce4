/*
 * Lists icon-and-text rows from Maps that hold an "img" drawable resource id as an Integer and a
 * "text" value. It inflates listitem_pharmacy_info once per row and reuses its views through
 * PharmacyInfoViewHolder.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovan.android.R;

import java.util.List;
import java.util.Map;

public class PharmacyInfoAdapter extends BaseAdapter {

	private Context context = null;
	private List items = null;
	/**
	 * Holds the map bound most recently; getView overwrites it on every call.
	 */
	private Map currentItem = null;

	public PharmacyInfoAdapter(List items, Context context) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	public Object getItem(int position) {
		// Always null; with getItemId always 0, items are reached only through getView's position.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PharmacyInfoViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.listitem_pharmacy_info, null);
			holder = new PharmacyInfoViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.talk);
			holder.text = (TextView) convertView.findViewById(R.id.text);

			convertView.setTag(holder);
		} else {
			holder = (PharmacyInfoViewHolder) convertView.getTag();
		}
		currentItem = (Map) items.get(position);
		// The Integer is unboxed for setImageResource, so a missing "img" throws
		// NullPointerException; "text" must also be non-null.
		holder.icon.setImageResource((Integer)currentItem.get("img"));
		holder.text.setText(currentItem.get("text").toString());

		return convertView;
	}
}
