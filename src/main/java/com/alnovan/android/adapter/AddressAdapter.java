/*
 * Adapter that shows a list of ProfileDetail entries as address rows. Email goes in the
 * recivePeople view, city in reciveAddress and gender in recivePhone. getMobile, parsed as an
 * integer, picks the row colours. Each row's edit and delete buttons get listeners that hold the
 * adapter and the row position.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.activity.ConsultingDetailActivity;
import com.alnovan.android.common.TagLogger;
import com.alnovan.android.domain.ProfileDetail;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
	TagLogger logger = TagLogger.forClass(ConsultingDetailActivity.class);
	
	List addresses = null;
	int layoutId;
	Context context = null;

	public AddressAdapter(final List addresses, Context context, int layoutId) {
		this.addresses = addresses;
		this.context = context;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		// A null list gives an empty view rather than an error.
		return this.addresses == null?0:this.addresses.size();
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
	public View getView(int index, View convertView, ViewGroup parent) {
		final RecordViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new RecordViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					this.layoutId, null);
			viewHolder.nameTv = (TextView) convertView
					.findViewById(R.id.recivePeople);

			viewHolder.answerTv = (TextView) convertView
					.findViewById(R.id.reciveAddress);
			
			viewHolder.storeTv = (TextView) convertView
					.findViewById(R.id.recivePhone);
			// cancelBtn holds the editAddress button and moreBtn holds the delAddress button.
			viewHolder.cancelBtn = (ImageButton)(convertView.findViewById(R.id.editAddress));
			viewHolder.moreBtn = (ImageButton)(convertView.findViewById(R.id.delAddress));
			
			viewHolder.layout = (RelativeLayout)(convertView.findViewById(R.id.rl_addressItem));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RecordViewHolder ) convertView.getTag();
		}
		
		ProfileDetail item = (ProfileDetail) addresses.get(index);
		
		// A flag of 1 gives a green row with white text and 0 gives a white row with black text.
		// Any other number leaves the colours of the recycled view in place. A value that is not
		// numeric throws NumberFormatException.
		if(1 == Integer.parseInt(item.getMobile())){
			viewHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.green));
			viewHolder.nameTv.setTextColor(Color.WHITE);
			viewHolder.answerTv.setTextColor(Color.WHITE);
			viewHolder.storeTv.setTextColor(Color.WHITE);
		} else if(Integer.parseInt(item.getMobile()) == 0){
			viewHolder.layout.setBackgroundColor(Color.WHITE);
			viewHolder.nameTv.setTextColor(Color.BLACK);
			viewHolder.answerTv.setTextColor(Color.BLACK);
			viewHolder.storeTv.setTextColor(Color.BLACK);
		}
		
		viewHolder.nameTv.setText(item.getEmail());
		viewHolder.answerTv.setText(item.getCity());
		viewHolder.storeTv.setText(item.getGender());
		
		// Listeners are created on every bind, so a recycled row acts on its current index and not
		// on an earlier one.
		viewHolder.moreBtn.setOnClickListener(new DeleteDialogClickListener(this, index));
		
		viewHolder.cancelBtn.setOnClickListener(new EditAddressClickListener(this, index));
		return convertView;
	}
}
