/*
 * Binds a list of ProfileDetail items to address rows, reusing inflated views through
 * AddressViewHolder. Each bind fills the name, address and phone text, sets the selection icon
 * from the item's mobile value, and attaches an AddressSelectListener. That listener returns the
 * tapped item to the calling activity.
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
import com.alnovan.android.domain.ProfileDetail;

import java.util.List;

/**
 * @description 配送地址适配器
 */
public class AddressListAdapter extends BaseAdapter {

	/**
	 * Every item must be a ProfileDetail (an address). This adapter's context must be a
	 * SelectAddressActivity for a tap to work.
	 */
	List items;
	Context context;
	int layoutId;

	public AddressListAdapter(List i, Context c, int l) {
		this.items = i;
		this.context = c;
		this.layoutId = l;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * Returns the position as an Integer, not the ProfileDetail, so callers must index items
	 * themselves.
	 */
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

        AddressViewHolder holder;

		// A null convertView means a fresh row: inflate it and store its looked-up views in the
		// tag so recycled rows skip findViewById.
		if (convertView == null) {
            holder = new AddressViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(this.layoutId, null);
			holder.receiverName = (TextView) convertView.findViewById(R.id.tv_recivePeople);
			holder.address = (TextView) convertView.findViewById(R.id.tv_reciveAddress);
			holder.phone = (TextView) convertView.findViewById(R.id.tv_recivePhone);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
			holder.addressLayout = (LinearLayout) convertView.findViewById(R.id.ll_selectAddress);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}

		// The mobile value must be an integer string, since parseInt throws otherwise; 1 sets
		// radio_select, 0 sets radio, and any other number leaves the icon background unchanged.
		ProfileDetail addr = (ProfileDetail) items.get(position);
		
		// 是否默认地址
		if(1==Integer.parseInt(addr.getMobile())){
			holder.selectIcon.setBackgroundResource(R.drawable.radio_select);
		}else if (Integer.parseInt(addr.getMobile())==0){
			holder.selectIcon.setBackgroundResource(R.drawable.radio);
		}
		
		holder.receiverName.setText(addr.getEmail());
		holder.address.setText(addr.getCity());
		holder.phone.setText(addr.getGender());

		// 地址选择箭头
		holder.addressLayout.setTag(holder.selectIcon);
		// The layout's tag carries the icon so the listener can mark it selected; a new listener
		// is attached on every bind, so a recycled row always reports its current position.
		holder.addressLayout.setOnClickListener(new AddressSelectListener(this, position));

		return convertView;
	}

}
