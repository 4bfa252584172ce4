/*
 * Lists drug-use entries, each a Map with a drugName value, as rows that show the name and a
 * delete button. Every bind gives the button a new DrugDeleteClickListener for the current
 * position, and that listener expects the context to be DrugUseSetActivity.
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

public class DrugUseSetAdapter extends BaseAdapter{
	Context context;
	/**
	 * Shared with DrugDeleteClickListener, which removes entries from it directly.
	 */
	List drugs;
	int layoutResId;
	public DrugUseSetAdapter(List drugs, Context context, int layoutResId) {
		this.drugs = drugs;
		this.context = context;
		this.layoutResId = layoutResId;
	}

	@Override
	public int getCount() {
		return drugs == null ? 0 : drugs.size();
	}

	@Override
	public Object getItem(int position) {
		// The position itself is returned as both the item and the id.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrugUseViewHolder viewholder;
		if(convertView == null){
			viewholder = new DrugUseViewHolder();
			convertView = LayoutInflater.from(context).inflate(layoutResId, null);
			viewholder.drugNameView = (TextView)convertView.findViewById(R.id.drugNameTv);
			viewholder.deleteButton = (Button)convertView.findViewById(R.id.delBtn);
			convertView.setTag(viewholder);
		}else{
			viewholder = (DrugUseViewHolder)convertView.getTag();
		}
		Map drug = (Map)drugs.get(position);
		// String.valueOf turns a missing drugName into the text "null" instead of throwing.
		viewholder.drugNameView.setText(String.valueOf(drug.get("drugName")));
		viewholder.deleteButton.setOnClickListener(new DrugDeleteClickListener(this, position));
		return convertView;
	}

}
