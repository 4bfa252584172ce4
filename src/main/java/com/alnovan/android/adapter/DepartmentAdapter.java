/*
 * Shows one row per CategoryNode: the category name, then a container filled with rows built in
 * code from the node's children. getView reuses the inflated layout through DepartmentViewHolder,
 * but the child rows depend on the node, so it clears and refills the container on each bind.
 * addCheckItems turns each SectionBlock child into a header row with its title and subtitle,
 * followed by one row per UserCredential entry.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.common.DensityUtils;
import com.alnovan.android.domain.CategoryNode;
import com.alnovan.android.domain.SectionBlock;
import com.alnovan.android.domain.UserCredential;

import java.util.List;

public class DepartmentAdapter extends BaseAdapter {
	public Context context;
	private List items;
	/**
	 * Row layout supplied by the caller; it must contain views with the ids departNameTv and
	 * checkItemLL.
	 */
	private int layoutResId;

	public DepartmentAdapter(List items, Context context, int layoutResId) {
		this.context = context;
		this.items = items;
		this.layoutResId = layoutResId;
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

	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryNode obj = (CategoryNode) this.items.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					this.layoutResId, null);
			DepartmentViewHolder holder = new DepartmentViewHolder();
			holder.departName = ((TextView) convertView
					.findViewById(R.id.departNameTv));
			holder.checkItemContainer = ((LinearLayout) convertView
					.findViewById(R.id.checkItemLL));
			convertView.setTag(holder);
		}
		DepartmentViewHolder viewholder = (DepartmentViewHolder) convertView
				.getTag();
		viewholder.departName.setText(obj.getCategoryName());
		// Check-item rows are rebuilt each time the row view is bound.
		viewholder.checkItemContainer.removeAllViews();
		addCheckItems(viewholder.checkItemContainer, obj);

		return convertView;
	}

	/**
	 * Children and their entry lists must be non-null. Each SectionBlock adds one header row plus
	 * one row per entry, so a block with two entries adds three rows.
	 */
	private void addCheckItems(LinearLayout checkItemContainer, CategoryNode obj) {
		List itemList = obj.getChildren();
		for (int i = 0; i < itemList.size(); i++) {
			SectionBlock checkItem = (SectionBlock) itemList.get(i);
			LinearLayout layout = new LinearLayout(this.context);
			// 0 is LinearLayout.HORIZONTAL, which places the label and value texts side by side;
			// the padding is 10 px on the left and top.
			layout.setOrientation(0);
			layout.setPadding(10, 10, 0, 0);

			TextView hintView = new TextView(this.context);
			hintView.setText("检查项：");
			// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so labels are 12 dip and values 14 dip.
			hintView.setTextSize(1, 12.0F);
			layout.addView(hintView);

			TextView valueView = new TextView(this.context);
			valueView.setText(checkItem.getTitle());
			valueView.setTextSize(1, 14.0F);
			layout.addView(valueView);

			hintView = new TextView(this.context);
			// Left padding from DensityUtils.dpToPx(context, 20) separates the second label/value
			// pair from the first.
			hintView.setPadding(DensityUtils.dpToPx(this.context, 20.0F), 0, 0, 0);
			hintView.setText("参考值：");
			hintView.setTextSize(1, 12.0F);
			layout.addView(hintView);

			valueView = new TextView(this.context);
			valueView.setText(checkItem.getSubtitle());
			valueView.setTextSize(1, 14.0F);
			layout.addView(valueView);
			checkItemContainer.addView(layout);

			List items = checkItem.getEntries();
			for (int j = 0; j < items.size(); j++) {
				UserCredential credential = (UserCredential) items.get(j);
				// Entry rows use a fresh LinearLayout with the default orientation and no padding,
				// unlike the header row.
				layout = new LinearLayout(this.context);
				hintView = new TextView(this.context);
				hintView.setText(credential.getUsername() + "：");
				hintView.setTextSize(1, 12.0F);
				layout.addView(hintView);

				valueView = new TextView(this.context);
				valueView.setText(credential.getPassword());
				valueView.setTextSize(1, 14.0F);
				layout.addView(valueView);
				checkItemContainer.addView(layout);
			}
		}
	}
}
