/*
 * Binds a list of ShopDetail items to advice rows that show the shop name, the business hours, an
 * adopt icon and two tap targets. The adopt area gets an AcceptAdviceClickListener for the row
 * position and the contact area gets a ContactStoreClickListener for the item. Both listeners read
 * context and items straight from this adapter, so they act on the same list the rows were drawn
 * from.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.domain.ShopDetail;

import java.util.List;

public class AdviceListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Raw list of ShopDetail objects, read by position here and by the accept listener.
	 */
	List items;
	private int layoutId;

	public AdviceListAdapter(Context context, List items, int layoutId) {
		this.context = context;
		this.items = items;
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
		AdviceViewHolder holder;

		// Child views are looked up only when a new row is inflated; a recycled row reuses the
		// holder stored as its tag.
		if (convertView == null) {
			holder = new AdviceViewHolder();
			convertView = LayoutInflater.from(context).inflate(layoutId, null);
			holder.nameTv = (TextView) convertView.findViewById(R.id.drugName);
			holder.answerTv = (TextView) convertView
					.findViewById(R.id.drugAnswer);
			holder.storesLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_contactDrugStores);
			holder.adoptLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_adopt);
			holder.adoptIcon = (ImageView) convertView
					.findViewById(R.id.iv_adopt);
			convertView.setTag(holder);
		} else {
			holder = (AdviceViewHolder) convertView.getTag();
		}

		ShopDetail item = (ShopDetail) items.get(position);
		holder.nameTv.setText(item.getShopName());
		holder.answerTv.setText(item.getBusinessHours());
		// A review count of 1 shows the adopt icon and a count of 0 hides it.
		if (1 == item.getReviewCount()) {
			holder.adoptIcon.setVisibility(View.VISIBLE);
		} else if (item.getReviewCount() == 0) {
			holder.adoptIcon.setVisibility(View.GONE);
		}
		// 点击采纳意见
		holder.adoptLayout
				.setOnClickListener(new AcceptAdviceClickListener(this, position));
		// 联系药店
		holder.storesLayout.setOnClickListener(new ContactStoreClickListener(
				this, item));
		return convertView;
	}

}
