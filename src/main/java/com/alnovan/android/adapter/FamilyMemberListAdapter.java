/*
 * Binds ShopOrder records as family-member rows, showing the buyer name and attaching two click
 * listeners to each row. For members whose getOrderStatus is not 1, the button carrying the delete
 * listener is hidden and the other button moves to the right edge. That button's original layout
 * params are kept in a view tag, so a recycled row can put them back.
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
import com.alnovan.android.domain.ShopOrder;

import java.util.List;

/**
 * 家庭成员列表Adapter
 */
public class FamilyMemberListAdapter extends BaseAdapter {

    List members;
    Context context;
    int itemLayout;

    public FamilyMemberListAdapter(List members, Context context, int itemLayout) {

        this.members = members;
        this.context = context;
        this.itemLayout = itemLayout;
    }

    @Override
    public int getCount() {

        return (members == null) ? 0 : members.size();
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

        FamilyMemberViewHolder holder;
        if (convertView == null) {

            holder = new FamilyMemberViewHolder();
            convertView = LayoutInflater.from(context).inflate(itemLayout, null);

            holder.nameText = (TextView) convertView.findViewById(R.id.sysSetMenuName);
            // The view with id delBtn is held in editButton and gets the delete listener below,
            // while the view with id modifyBtn is held in deleteButton and gets
            // FamilyMemberClickListener.
            holder.editButton = (Button) convertView.findViewById(R.id.delBtn);
            holder.deleteButton = (Button) convertView.findViewById(R.id.modifyBtn);
            // Saves the inflated params under the key R.id.modifyBtn once per row view, before any
            // right-aligned params can replace them.
            holder.deleteButton.setTag(R.id.modifyBtn, holder.deleteButton.getLayoutParams());

            convertView.setTag(holder);
        } else {

            holder = (FamilyMemberViewHolder) convertView.getTag();
        }

        ShopOrder member = (ShopOrder) members.get(position);
        holder.nameText.setText(member.getBuyerName());

        // 设置事件
        holder.editButton.setOnClickListener(new FamilyMemberDeleteClickListener(this, member, position));
        holder.deleteButton.setOnClickListener(new FamilyMemberClickListener(this, member, position));

        // 不可删除的成员隐藏删除按钮，修改按钮靠右
        if (member.getOrderStatus() != 1) {
            holder.editButton.setVisibility(View.INVISIBLE);
            // INVISIBLE keeps the hidden button's space in the layout; the fresh params hold no
            // rules from the layout file and align only to the parent's right edge.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.deleteButton.setLayoutParams(params);
        } else {
            holder.editButton.setVisibility(View.VISIBLE);
            // Restoring the saved params undoes a right alignment left over from a member shown
            // earlier in this recycled row.
            holder.deleteButton.setLayoutParams((ViewGroup.LayoutParams) holder.deleteButton.getTag(R.id.modifyBtn));
        }

        return convertView;
    }
}
