/*
 * Inflates layoutId once per row, reuses its views through RebateViewHolder, and fills each row
 * with a rebate amount and a store name.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.domain.ShopDetail;

import java.util.List;

/**
 * Lists the drug stores of one rebate, one ShopDetail (slogan = amount) per item. layoutId must contain
 * tv_rebateMoney and tv_drugStoreName.
 */
public class RebateAdapter extends BaseAdapter {

    List items;
    Context context;
    int layoutId;

    /**
     * Argument order is context, list, layout, unlike the list-first adapters here.
     */
    public RebateAdapter(Context c, List i, int id) {
        this.items = i;
        this.context = c;
        this.layoutId = id;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the ShopDetail.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RebateViewHolder holder;
        // A fresh row looks up both text views once and stores them in the tag.
        if (convertView == null) {
            holder = new RebateViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(this.layoutId, null);
            holder.rebateMoney = (TextView) convertView.findViewById(R.id.tv_rebateMoney);
            holder.drugStoreName = (TextView) convertView.findViewById(R.id.tv_drugStoreName);
            convertView.setTag(holder);
        } else {
            holder = (RebateViewHolder) convertView.getTag();
        }

        ShopDetail ks = (ShopDetail) items.get(position);
        // The amount is the slogan followed by the sm_yuan string: a slogan of 15 gives "15" then
        // that suffix. A null slogan becomes "null", since String.valueOf of a null reference
        // gives that text.
        holder.rebateMoney.setText(new StringBuilder(String.valueOf(ks.getSlogan())).append(context.getResources().getString(R.string.sm_yuan)).toString());
        holder.drugStoreName.setText(ks.getShopName());

        return convertView;
    }
}
