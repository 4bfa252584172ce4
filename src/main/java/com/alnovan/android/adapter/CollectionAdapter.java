/*
 * Binds a list of medicine maps to collection rows, each showing an image and a name and carrying
 * three buttons. getView inflates a row only when no recycled view is given, caching its children
 * in a CollectionViewHolder through the view tag. Every bind then attaches fresh listeners that
 * capture the current map and position. The consult and delete listeners cast the adapter's
 * context to MyCollectionListActivity, so the adapter must be built with that activity as its
 * context.
 */
package com.alnovan.android.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.ImageLoaderHelper;
import com.alnovan.android.domain.OrderGroup;

import java.util.List;
import java.util.Map;

/**
 * 收藏
 */

public class CollectionAdapter extends BaseAdapter {

	/**
	 * Package-private so the click listeners in this package can read it.
	 */
	Context context;
	List items;
	OrderGroup manager;
	ProgressDialog progressDialog = null;
	boolean loading = false;
	
	public CollectionAdapter(List items, Context context, OrderGroup manager) {
		this.context = context;
		this.items = items;
		this.manager = manager;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * Always returns null, and getItemId always returns 0, so callers must read rows by position
	 * from the list they passed in.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_my_collection, null);
			CollectionViewHolder viewholder = new CollectionViewHolder();
			viewholder.image = (ImageView) (convertView
					.findViewById(R.id.medicineImage));
			viewholder.name = (TextView) (convertView
					.findViewById(R.id.medicineName));
			viewholder.contrastButton = (Button) (convertView
					.findViewById(R.id.contrastPrice));
			viewholder.deleteButton = (Button) (convertView
					.findViewById(R.id.delBtn));
			viewholder.consultButton = (Button) (convertView
					.findViewById(R.id.consultBtn));
			convertView.setTag(viewholder);
		}
		CollectionViewHolder viewholder = (CollectionViewHolder) convertView.getTag();
		// Each item must be a Map with medicineImage, medicineName and medicineId entries; a
		// missing one makes toString throw NullPointerException.
		Map medicine = (Map) items.get(position);
		ImageLoaderHelper.displayImage(medicine.get("medicineImage").toString(), viewholder.image);
		viewholder.name.setText(medicine.get("medicineName").toString());
		// Listeners are replaced on every bind, because a recycled row would otherwise act on the
		// medicine it showed before.
		viewholder.contrastButton
				.setOnClickListener(new ContrastPriceClickListener(this,
						medicine));
		viewholder.deleteButton.setOnClickListener(new CollectionDeleteClickListener(this,
						medicine, position));
		viewholder.consultButton.setOnClickListener(new CollectionConsultClickListener(this,
						medicine));
		return convertView;
	}
}
