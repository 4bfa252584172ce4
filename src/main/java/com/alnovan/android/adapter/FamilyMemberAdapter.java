/*
 * Binds family-member maps to rows that show the menuNames value along with delete and modify
 * buttons. Delete goes through DeleteMemberClickListener, which shares this adapter's items and
 * context with the confirm step. Modify goes through MemberCenterClickListener. Rows whose isOwner
 * value is not 1 hide the delete button and move the modify button to the right edge.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnovan.android.R;

import java.util.List;
import java.util.Map;

public class FamilyMemberAdapter extends BaseAdapter {
	List items;
	Context context;
	int layoutId;

	public FamilyMemberAdapter(List items, Context context, int layoutId) {
		this.items = items;
		this.context = context;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
		FamilyMemberViewHolder2 holder = null;

		// A recycled row is reused only while its delete button is still visible. A row changed
		// for a non-owner gets a fresh layout, so an owner row never inherits the hidden delete
		// button or the moved modify button.
		if (convertView == null || ((FamilyMemberViewHolder2) convertView.getTag()).deleteBtn
				.getVisibility() != View.VISIBLE) {
			holder = new FamilyMemberViewHolder2();
			convertView = LayoutInflater.from(context).inflate(layoutId, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.sysSetMenuName);
			holder.deleteBtn = (Button) convertView.findViewById(R.id.delBtn);
			holder.modifyBtn = (Button) convertView
					.findViewById(R.id.modifyBtn);
			convertView.setTag(holder);
		} else {
			holder = (FamilyMemberViewHolder2) convertView.getTag();
		}
		Map item = (Map) items.get(position);
		holder.nameView.setText(String.valueOf(item.get("menuNames")));
		holder.deleteBtn.setOnClickListener(new DeleteMemberClickListener(this, item,
				position));
		holder.modifyBtn.setOnClickListener(new MemberCenterClickListener(this, item));
		// isOwner must parse as an int; a non-numeric value throws NumberFormatException here.
		if (Integer.parseInt(item.get("isOwner").toString()) != 1) {
			holder.deleteBtn.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			holder.modifyBtn.setLayoutParams(params);
		}

		return convertView;
	}
}
