/*
 * Adapter that shows ShoppingCart items as medication reminder rows with status, repeat and
 * per-day text, a head image, and convert, edit and delete buttons. Views are cached in a
 * DrugRemindViewHolder on the row's tag. Every bind rebuilds the three button listeners with the
 * current item and index. The context must be a DrugUseRemindActivity, because the listeners call
 * back into it.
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
import com.alnovan.android.activity.DrugUseRemindActivity;
import com.alnovan.android.common.ImageLoaderHelper;
import com.alnovan.android.domain.ShoppingCart;

import java.util.List;

public class DrugUseRemindAdapter extends BaseAdapter {
	List items = null;
	int layoutId;
	Context context = null;

	public DrugUseRemindAdapter(final List items, Context context, int layoutId) {
		this.items = items;
		this.context = context;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int index) {
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		final DrugRemindViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new DrugRemindViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					this.layoutId, null);
			viewHolder.nicknameView = (TextView) convertView
					.findViewById(R.id.nicknameTv);
			viewHolder.setTimeView = (TextView) convertView
					.findViewById(R.id.setTimeValueTv);
			viewHolder.statusView = (TextView) convertView
					.findViewById(R.id.statusValueTv);
			viewHolder.repeatView = (TextView)convertView.findViewById(R.id.tv_number_of_repeat);
			viewHolder.timesView = (TextView)convertView.findViewById(R.id.tv_number_of_times);
			viewHolder.convertButton = (Button) convertView
					.findViewById(R.id.convertBtn);
			
			viewHolder.modifyButton = (Button) convertView
			.findViewById(R.id.modifyBtn);
			viewHolder.deleteButton = (Button) convertView
					.findViewById(R.id.delBtn);
			viewHolder.headImageView = (ImageView) convertView.findViewById(R.id.headImgIv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DrugRemindViewHolder) convertView.getTag();
		}
		
		// This cast throws ClassCastException if the adapter was built with any other kind of
		// context.
		DrugUseRemindActivity activity = (DrugUseRemindActivity)context;
		
		final ShoppingCart shotcart = (ShoppingCart)items.get(index);
		viewHolder.nicknameView.setText(shotcart.getOrder().getBuyerName());
		viewHolder.setTimeView.setText(shotcart.getShopName());
		// A total count of exactly 1 chooses the first status text with green_text_2; any other
		// value chooses the second with gray_text.
		viewHolder.statusView.setText(shotcart.getTotalCount() == 1 ? "有效":"过期");
		viewHolder.statusView.setTextColor(shotcart.getTotalCount() == 1 ? context.getResources().getColor(R.color.green_text_2) : context.getResources().getColor(R.color.gray_text));
		// The value is placed between two string resources. Example: invoiceType 3 gives
		// text_repeat, then 3, then text_day. The times line below is built the same way from
		// getMessage.
		viewHolder.repeatView.setText(context.getResources().getString(R.string.text_repeat)
				+shotcart.getInvoiceType()+context.getResources().getString(R.string.text_day));
		viewHolder.timesView.setText(context.getResources().getString(R.string.text_everyday)
				+shotcart.getMessage()+context.getResources().getString(R.string.text_time));
		// The head image comes from the order's remark text.
		ImageLoaderHelper.displayImage(shotcart.getOrder().getRemarkText(), viewHolder.headImageView);
		
		// The label and the click behaviour both depend on the selected count being 1, so the
		// button's text always matches what DiagnosisRecordClickListener2 will do.
		viewHolder.convertButton.setOnClickListener(new DiagnosisRecordClickListener2(this, shotcart, activity, index));
		viewHolder.convertButton.setText(shotcart.getSelectedCount() == 1 ? context.getResources().getString(R.string.title_activity_record_diagnosis):
			context.getResources().getString(R.string.menu_btn_convert_diagnosis_record));
		
		// New listeners on each bind keep recycled rows tied to their current reminder and index.
		viewHolder.modifyButton.setOnClickListener(new DrugRemindEditClickListener(this, activity, shotcart, index));
		viewHolder.deleteButton.setOnClickListener(new DrugRemindDeleteClickListener(this, activity, shotcart, index));
		return convertView;
	}
}
