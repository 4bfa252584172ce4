/*
 * Binds GoodsDetail items to recycled row views for the selected-drugs list, keeping each row's
 * widgets in a DrugViewHolder stored as the row's tag. A mode fixed at construction chooses the
 * row style: mode 1 shows read-only rows with a count-times-unit total, and mode 0 attaches
 * delete, minus and plus listeners. The count listeners change an item's sales and call
 * notifyDataSetChanged, so getView redraws the counts.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.DrugCategories;
import com.alnovan.android.common.ImageLoaderHelper;
import com.alnovan.android.domain.GoodsDetail;

import java.util.List;

/**
 * 已选药品列表Adapter
 */
public class DrugListAdapter2 extends BaseAdapter {

    /**
     * Raw list whose elements getView casts to GoodsDetail; getCount treats null as empty.
     */
    List items;
    /**
     * Package-visible so DrugDeleteClickListener2 can reach it; it must be an OrderConfirmActivity
     * by the time delete is clicked.
     */
    Context context;
    int itemLayout;

    // 编辑模式或查看模式
    int mode;

    public DrugListAdapter2(List items, Context context, int itemLayout, int mode) {
        this.items = items;
        this.context = context;
        this.itemLayout = itemLayout;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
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

        DrugViewHolder holder;
        if(convertView == null) {
            holder = new DrugViewHolder();
            // With a null parent, the layout's root layout_ attributes are not applied.
            convertView = LayoutInflater.from(context).inflate(itemLayout, null);
            holder.drugImage = (ImageView) convertView.findViewById(R.id.drugImgIv);
            holder.drugName = (TextView) convertView.findViewById(R.id.drugNameTv);
            holder.drugPrice = (TextView) convertView.findViewById(R.id.durgPrice);
            holder.drugCount = (EditText) convertView.findViewById(R.id.drugCnt);
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.delBtn);
            holder.otcImage = (ImageView) convertView.findViewById(R.id.OTC);
            holder.typeText = (TextView) convertView.findViewById(R.id.cfType);
            holder.minusButton = (ImageView) convertView.findViewById(R.id.iv_minus);
            holder.plusButton = (ImageView) convertView.findViewById(R.id.iv_plus);
            holder.totalPrice = (TextView) convertView.findViewById(R.id.tv_numMultiplicationPrice);
            holder.inputNumLayout = (LinearLayout) convertView.findViewById(R.id.ll_inputNum);
            holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.ll_drugPrice);
            convertView.setTag(holder);
        } else {
            holder = (DrugViewHolder) convertView.getTag();
        }

        GoodsDetail item = (GoodsDetail) items.get(position);
        holder.drugName.setText(item.getGoodsName());
        holder.drugPrice.setText(item.getUnit());
        holder.drugCount.setText(String.valueOf(item.getSales()));

        // 商品ID作为Tag保存到显示数量的文本框中
        holder.drugCount.setTag(item.getGoodsId());

        // Categories "2", "3" and "4" show the OTC image and tag the type text 0; any other value
        // hides the image and tags it 1.
        if (String.valueOf(2).equals(item.getCategory()) || String.valueOf(3).equals(item.getCategory()) || String.valueOf(4).equals(item.getCategory())) {
            holder.otcImage.setVisibility(View.VISIBLE);
            holder.typeText.setTag(0);
        }else{
            holder.otcImage.setVisibility(View.GONE);
            holder.typeText.setTag(1);
        }
        // The category must parse as an int, or Integer.parseInt throws NumberFormatException; the
        // parsed number is the key looked up in DrugCategories.categoryNames.
        holder.typeText.setText(DrugCategories.categoryNames.get(Integer.valueOf(Integer.parseInt(item.getCategory()))).toString());
        ImageLoaderHelper.displayImage(item.getBrand(), holder.drugImage);

        // Mode is fixed per adapter, so a recycled row never carries visibility changes from the
        // other mode; any mode other than 0 or 1 binds only the text and image.
        if (1 == mode) {
            holder.deleteButton.setVisibility(View.GONE);
            holder.inputNumLayout.setVisibility(View.GONE);
            holder.priceLayout.setVisibility(View.GONE);
            // Example: sales 2 and unit 15 give 2, the multiplication-sign string, 15 and the
            // sm_yuan string, joined with no spaces.
            holder.totalPrice.setText(String.valueOf(item.getSales()) + context.getResources().getString(R.string.text_multiplication_sign) + item.getUnit() + context.getResources().getString(R.string.sm_yuan));
            holder.totalPrice.setVisibility(View.VISIBLE);
        } else if (mode == 0) {
            // 设置事件
            holder.deleteButton.setOnClickListener(new DrugDeleteClickListener2(this, position));
            // New listeners are made on every bind, so a recycled row's controls act on the
            // current item and not on the one it showed before.
            holder.minusButton.setOnClickListener(new DrugMinusClickListener(this,item));
            holder.plusButton.setOnClickListener(new DrugPlusClickListener(this,item));
        }

        return convertView;
    }
}
