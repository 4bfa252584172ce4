/*
 * Binds FavoriteItem entries to rows that show a question title and a count. The count is carried
 * as a string in the link field and is capped at 99 for display. getItem and getItemId both return
 * the position.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.domain.FavoriteItem;

import java.util.List;

public class QuestionCountAdapter extends BaseAdapter {
    List items;
    private Context context;
    private int layoutId;

    public QuestionCountAdapter(final Context context, final List items, final int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(final int position) {

        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        QuestionViewHolder holder = null;

        if (convertView == null) {
            holder = new QuestionViewHolder();
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder.questionTv = (TextView) convertView.findViewById(R.id.tv_quest);
            holder.countTv = (TextView) convertView.findViewById(R.id.tv_cnt);

            convertView.setTag(holder);
        } else {
            holder = (QuestionViewHolder) convertView.getTag();
        }

        // Each row's item is read by position from the raw list and cast to FavoriteItem.
        final FavoriteItem item = (FavoriteItem) items.get(position);
        // The link string is parsed only to compare it with 99, so 150 shows 99 and 42 shows 42; a
        // non-numeric or null link throws NumberFormatException here.
        if (Integer.parseInt(item.getLink()) > 99) {
            holder.countTv.setText("99");
        } else {
            holder.countTv.setText(item.getLink());
        }
        holder.questionTv.setText(item.getTitle());

        return convertView;
    }
}
