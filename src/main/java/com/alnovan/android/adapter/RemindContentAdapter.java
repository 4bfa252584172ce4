/*
 * Inflates layoutId once per row, reuses its views through RemindContentViewHolder, and shows two
 * text fields of each Evaluation.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.domain.Evaluation;

import java.util.List;

/**
 * Lists reminder messages. Every item must be an Evaluation, and layoutId must contain
 * remindContentTv and createDateTV.
 */
public class RemindContentAdapter extends BaseAdapter {

    private List items;
    Context context;
    int layoutId;

    public RemindContentAdapter(List i, Context c, int l) {
        this.items = i;
        this.context = c;
        this.layoutId = l;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the Evaluation.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RemindContentViewHolder holder;

        // A fresh row looks up both text views once; recycled rows read them from the tag.
        if (convertView == null) {
            holder = new RemindContentViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(this.layoutId, null);
            holder.content = (TextView) convertView.findViewById(R.id.remindContentTv);
            holder.createDate = (TextView) convertView.findViewById(R.id.createDateTV);
            convertView.setTag(holder);
        } else {
            holder = (RemindContentViewHolder) convertView.getTag();
        }

        Evaluation msg = (Evaluation) items.get(position);

        // The message text comes from getAuthor and the date text from getReply.
        holder.content.setText(msg.getAuthor());
        holder.createDate.setText(msg.getReply());

        return convertView;
    }
}
