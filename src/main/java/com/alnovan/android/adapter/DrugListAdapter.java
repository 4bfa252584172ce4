/*
 * Binds GoodsDetail items to product rows showing an image, a name, price text, a category and a
 * count line. Views are inflated once per recycled row and found again through a
 * DrugListViewHolder in the view tag. Each bind rewrites every field, and chooses the count label
 * by whether the item's origin is empty.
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
import com.alnovan.android.common.ImageLoaderHelper;
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.domain.GoodsDetail;

import java.util.List;

/**
 * 商品列表
 */
public class DrugListAdapter extends BaseAdapter {

	private Context context;
	private List items;

	public DrugListAdapter(List items, Context context) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * Always returns null, and getItemId always returns 0, so clicks must be resolved by position
	 * against the caller's list.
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
					R.layout.listitem_drugs_list, null);
			DrugListViewHolder viewholder = new DrugListViewHolder();
			viewholder.image = (ImageView) (convertView
					.findViewById(R.id.drugsImage));
			viewholder.name = (TextView) (convertView
					.findViewById(R.id.drugsName));
			viewholder.price = (TextView) (convertView
					.findViewById(R.id.drugsPrice));
			viewholder.caseCountValue = (TextView) (convertView
					.findViewById(R.id.casePersonCntValueTv));
			viewholder.caseCountLabel = (TextView) (convertView
					.findViewById(R.id.casePersonCntTv));
			viewholder.typeLabel = (TextView) (convertView
					.findViewById(R.id.cfType));
			convertView.setTag(viewholder);
		}
		DrugListViewHolder viewholder = (DrugListViewHolder) convertView
				.getTag();
		GoodsDetail drug = (GoodsDetail) items.get(position);
		// The brand value is what ImageLoaderHelper receives as the image address.
		ImageLoaderHelper.displayImage(drug.getBrand(), viewholder.image);
		viewholder.name.setText(drug.getGoodsName());
		viewholder.price.setText(drug.getUnit());
		viewholder.typeLabel.setText(drug.getCategory());
		// The case-count value and label are written only when origin is non-empty. Otherwise both
		// views show the layout's empty count.
		if(!StringUtils.isEmpty(drug.getOrigin())){
			viewholder.caseCountValue.setText(drug.getOrigin());
			viewholder.caseCountLabel.setText("病例数:");
		} else {
			// An empty origin still writes both views: it clears any value left by a recycled row
			// and switches to the other label.
			viewholder.caseCountValue.setText("");
			viewholder.caseCountLabel.setText("使用人数：");
		}
		return convertView;
	}
}
