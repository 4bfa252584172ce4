/*
 * Binds a list of comments to rows, inflating layoutId once per row and reusing its views through
 * CommentViewHolder. Each bind copies four fields of the item into the row's text views and rating
 * bar.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.domain.ProductItem;

import java.util.List;

/**
 * Lists comments. Every item must be a ProductItem, and layoutId must contain the login name, date,
 * content and rating views.
 */
public class CommentAdapter extends BaseAdapter {

    List items;
    Context context;
    int layoutId;

    /**
     * Argument order is list, context, layout; other adapters here differ, so check call sites
     * when editing.
     */
    public CommentAdapter(List i, Context c, int id) {
        this.items = i;
        this.context = c;
        this.layoutId = id;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the ProductItem, so callers must index items
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CommentViewHolder holder;

        // Fresh rows look up their four views once and keep them in the tag; recycled rows read
        // them back from the tag.
        if (convertView == null) {
            holder = new CommentViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(this.layoutId, null);
            holder.loginName = (TextView) convertView.findViewById(R.id.tv_loginName);
            holder.createDate = (TextView) convertView.findViewById(R.id.tv_createDate);
            holder.content = (TextView) convertView.findViewById(R.id.tv_commentContent);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_score);

            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        ProductItem comment = (ProductItem) items.get(position);
        // The fields come from these getters: productImage is the login name, productDesc the
        // date, productName the content and price the rating.
        holder.loginName.setText(comment.getProductImage());
        holder.createDate.setText(comment.getProductDesc());
        holder.content.setText(comment.getProductName());
        holder.ratingBar.setRating(comment.getPrice());

        return convertView;
    }
}
