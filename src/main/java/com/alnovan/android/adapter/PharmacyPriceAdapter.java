/*
 * Inflates listitem_pharmacy_list_to_contrast_price rows, each filled from one ShopDetail, and
 * reuses their views through PharmacyPriceViewHolder.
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
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.domain.ShopDetail;

import java.util.List;

/**
 * Lists pharmacies for price comparison. Every item must be a ShopDetail. getItem returns null and
 * getItemId returns 0.
 */
public class PharmacyPriceAdapter extends BaseAdapter {

	private Context context = null;
	private List items = null;

	public PharmacyPriceAdapter(List items, Context context) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PharmacyPriceViewHolder holder = null;
		// A fresh row looks up its five views once and stores them in the tag; recycled rows read
		// them back.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.listitem_pharmacy_list_to_contrast_price, null);
			holder = new PharmacyPriceViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.yu_sign);
			holder.name = (TextView) convertView.findViewById(R.id.pharmacyName);
			holder.price = (TextView) convertView.findViewById(R.id.pharmacyPrice);
			holder.address = (TextView) convertView.findViewById(R.id.pharmacyAddr);
			holder.phone = (TextView) convertView.findViewById(R.id.pharmacyTel);

			convertView.setTag(holder);
		} else {
			holder = (PharmacyPriceViewHolder) convertView.getTag();
		}
		ShopDetail item = (ShopDetail) items.get(position);
		// An order count of 1 hides the price; any other count shows "￥" followed by the logo
		// value. Both branches set visibility explicitly, so a recycled row never keeps the
		// previous item's state.
		if(item.getOrderCount() == 1) {
			holder.icon.setImageResource(R.drawable.yu_sign_green_list);
			holder.price.setVisibility(View.GONE);
		} else {
			// Both branches set the same icon resource.
			holder.icon.setImageResource(R.drawable.yu_sign_green_list);
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText("￥" + item.getLogo());
		}
		holder.name.setText(item.getShopName());
		// StringUtils.defaultIfEmpty puts the literal "暂无" in place of an empty address or phone.
		holder.address.setText(StringUtils.defaultIfEmpty(item.getAddress(), "暂无"));
		holder.phone.setText(StringUtils.defaultIfEmpty(item.getPhone(), "暂无"));

		return convertView;
	}
}
