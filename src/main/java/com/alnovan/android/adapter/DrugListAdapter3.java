/*
 * Binds GoodsDetail items to drug rows. Each row shows an image loaded from the brand field
 * through ImageLoaderHelper, the goods name, the description as the store name, and an optional
 * price taken from the unit field. The row's button shows an already-commented label when likes
 * equals 1 and its layout text otherwise. Each button click goes to a
 * DiagnosisRecordClickListener, which calls back into the hosting activity through the public
 * context.
 */
package com.alnovan.android.adapter;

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
import com.alnovan.android.common.StringUtils;
import com.alnovan.android.domain.GoodsDetail;

import java.util.List;

public class DrugListAdapter3 extends BaseAdapter {
	public Context context;
	private List items;
	private int layoutId;

	public DrugListAdapter3(List items, Context context, int layoutId) {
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
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutId, null);
			DrugViewHolder2 holder = new DrugViewHolder2();

			holder.imageView = (ImageView) convertView
					.findViewById(R.id.drugsImage);
			holder.nameTv = (TextView) convertView
					.findViewById(R.id.drugsName);
			holder.storeNameTv = (TextView) convertView
					.findViewById(R.id.drugStoreName);
			holder.priceTv = (TextView) convertView
					.findViewById(R.id.drugsPrice);
			holder.priceLabelTv = (TextView) convertView
					.findViewById(R.id.drugsPriceTv);
			holder.remindBtn = (Button) convertView
					.findViewById(R.id.remindBtn);
			// The button's layout text is stored once, at inflation, as a tag keyed by the
			// button's own id, so that recycled rows can restore it after showing the commented
			// label.
			holder.remindBtn.setTag(R.id.remindBtn, holder.remindBtn.getText());

			convertView.setTag(holder);
		}
		// New and recycled rows both read the holder back from the tag.
		DrugViewHolder2 holder = (DrugViewHolder2) convertView.getTag();

		GoodsDetail g = (GoodsDetail) items.get(position);

		ImageLoaderHelper.displayImage(g.getBrand(), holder.imageView);
		holder.nameTv.setText(g.getGoodsName());
		// An empty unit hides both price views; otherwise the unit is shown with a 元 suffix, so
		// 12.5 becomes 12.5元.
		if (StringUtils.isEmpty(g.getUnit())) {
			holder.priceLabelTv.setVisibility(View.GONE);
			holder.priceTv.setVisibility(View.GONE);
		} else {
			holder.priceLabelTv.setVisibility(View.VISIBLE);
			holder.priceTv.setVisibility(View.VISIBLE);
			holder.priceTv.setText(g.getUnit() + "元");
		}
		holder.storeNameTv.setText(g.getDescription());

		// 是否已评论
		if (1 == g.getLikes()) {
			// Likes equal to 1 marks the item as already commented.
			holder.remindBtn.setText(R.string.btn_text_commen_on_al);
		} else {
			holder.remindBtn.setText((CharSequence) holder.remindBtn.getTag(R.id.remindBtn));
		}
		// 追加 评论
		holder.remindBtn.setOnClickListener(new DiagnosisRecordClickListener(this, g));

		return convertView;

	}

}
