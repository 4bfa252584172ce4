/*
 * Binds inquiry replies, each a Map, to rows showing drug details and a collapsible list of store
 * offers. For every entry in the item's "drugStores" list it inflates a child row with store name,
 * price and an order button, whose BuyClickListener sends the store id, drug id and price to the
 * InquiryReplyFragment. Tapping the drug area or the top bar shows or hides the store list through
 * ToggleDrugStoresListener, which finds the list in the tapped view's tag and swaps the arrow
 * icon.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.ImageLoaderHelper;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.fragment.InquiryReplyFragment;

import java.util.List;
import java.util.Map;

public class InquiryReplyAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Each item is a Map whose keys createDate, drugName, drugImage, drugEffect, drugProducer and
     * replyCnt must be non-null, since toString is called on each; "drugStores" may be null.
     */
    List items;

    private int layoutId;

    /**
     * fragment
     */
    InquiryReplyFragment fragment;

    /**
     * Holds the store list of the item bound most recently; every getView overwrites it.
     */
    @SuppressWarnings({"unused", "rawtypes"})
    private List storeList = null;

    public InquiryReplyAdapter(Context c, List l, int layoutId, InquiryReplyFragment fragment) {
        this.context = c;
        this.items = l;
        this.layoutId = layoutId;
        this.fragment = fragment;
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public Object getItem(int position) {
        // Returns the position as an Integer, not the item map.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        InquiryReplyViewHolder holder;
        final Map map;

        // A fresh row looks up its ten views once and stores them in the tag; a recycled row reads
        // them back.
        if (convertView == null) {
            holder = new InquiryReplyViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(this.layoutId, null);
            holder.createDate = (TextView) convertView.findViewById(R.id.createDateTv);
            holder.drugImage = (ImageView) convertView.findViewById(R.id.drugIv);
            holder.drugName = (TextView) convertView.findViewById(R.id.drugNameTv);
            holder.effect = (TextView) convertView.findViewById(R.id.drugEffectTv);
            holder.replyCount = (TextView) convertView.findViewById(R.id.replyCnt);
            holder.producer = (TextView) convertView.findViewById(R.id.drugProducerTv);
            holder.drugLayout = (LinearLayout) convertView.findViewById(R.id.drugLl);
            holder.drugStoresLayout = (LinearLayout) convertView.findViewById(R.id.drugStoresLl);
            holder.orderImage = (ImageView) convertView.findViewById(R.id.orderImageView);
            holder.topBar = (RelativeLayout) convertView.findViewById(R.id.rl_topBarForReplyForPrice);
            convertView.setTag(holder);
        } else {
            holder = (InquiryReplyViewHolder) convertView.getTag();
        }

        map = (Map) items.get(position);
        holder.createDate.setText(map.get("createDate").toString());
        holder.drugName.setText(map.get("drugName").toString());
        ImageLoaderHelper.displayImage(map.get("drugImage").toString(), holder.drugImage);
        // When StringUtils.isEmpty reports the effect empty, the text_no_instructions resource is
        // shown instead.
        if (StringUtils.isEmpty(map.get("drugEffect").toString())) {
            holder.effect.setText(context.getResources().getString(R.string.text_no_instructions));
        } else {
            holder.effect.setText(map.get("drugEffect").toString());
        }
        holder.producer.setText(map.get("drugProducer").toString());
        holder.replyCount.setText(map.get("replyCnt").toString());

        //参考listitem_replyofaskforpricechild.xml
        holder.drugStoresLayout.removeAllViews();
        // The store rows a recycled view still had were removed just above, so each bind rebuilds
        // them from this item; a null list leaves the section empty.
        storeList = (List) map.get("drugStores");
        if (storeList != null) {
            for (int i = 0; i < storeList.size(); i++) {
                @SuppressWarnings("unchecked")
				Map smap = (Map) storeList.get(i);

                final Long storeId;
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // One child row is inflated per store and added to drugStoresLayout below.
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.listitem_replyofaskforpricechild, null);

                TextView tvdrugStoreName = (TextView) layout.findViewById(R.id.sm_raprice_producerNameTv);
                TextView tvdrugStorePrice = (TextView) layout.findViewById(R.id.sm_raprice_price);
                View vDivider = (View) layout.findViewById(R.id.v_divider);
                // The last store hides its divider: with 3 stores, only i = 2 sets it GONE.
                if (storeList.size() - 1 == i) vDivider.setVisibility(View.GONE);

                // storeId must be numeric text, or Long.valueOf throws.
                storeId = Long.valueOf(smap.get("storeId").toString());
                tvdrugStoreName.setText(smap.get("storeName").toString());
                tvdrugStorePrice.setText(smap.get("storePrice").toString());

                //按钮的监听时间
                Button orderButton = (Button) layout.findViewById(R.id.sm_raprice_orderBuyBtn);
                // The price string rides in the button's tag because BuyClickListener reads it
                // from the clicked view; the whole item map goes to the listener for its "drugId".
                orderButton.setTag(smap.get("storePrice").toString());
                orderButton.setOnClickListener(new BuyClickListener(this, storeId, map));

                // 追加到药品
                holder.drugStoresLayout.addView(layout);

                // 药品的监听事件
                holder.drugLayout.setTag(holder.drugStoresLayout);
                // These run inside the loop, so they are set again with the same values once per
                // store; an item with no stores sets no tag or toggle listener on this bind.
                holder.drugLayout.setOnClickListener(new ToggleDrugStoresListener(this, holder.orderImage));
                
                holder.topBar.setTag(holder.drugStoresLayout);
                // The top bar gets the same list and icon as the drug area, so tapping either
                // toggles the same section.
                holder.topBar.setOnClickListener(new ToggleDrugStoresListener(this, holder.orderImage));
            }
        }

        return convertView;
    }
}
