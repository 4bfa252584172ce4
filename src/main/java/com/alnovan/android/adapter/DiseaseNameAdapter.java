/*
 * Binds a list of OrderDetail objects to rows of the given layout, each row showing
 * getOrderTitle() in its diseaseNameSearchTv text view. A view holder kept in the row's tag spares
 * the findViewById call on recycled rows.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.domain.OrderDetail;

import java.util.List;

/**
 * 疾病名称搜索结果列表：每行显示一个疾病名称（OrderDetail 的 orderTitle）。
 */
public class DiseaseNameAdapter extends BaseAdapter {
	private List items;
	private Context context;
	private int layoutId;

	public DiseaseNameAdapter(List items, Context context, int layoutId) {
		this.items = items;
		this.context = context;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SingleTextViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the layout must hold a TextView with id
			// diseaseNameSearchTv, and every item must be an OrderDetail for the cast below.
			convertView = LayoutInflater.from(context).inflate(layoutId, null);
			holder = new SingleTextViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.diseaseNameSearchTv);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder from the inflate branch, so only the text
			// is rebound.
			holder = (SingleTextViewHolder) convertView.getTag();
		}
		holder.textView.setText(((OrderDetail) items.get(position)).getOrderTitle());
		return convertView;
	}
}
