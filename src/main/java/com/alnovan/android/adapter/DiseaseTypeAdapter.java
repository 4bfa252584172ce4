/*
 * Binds CommentThread items as disease categories. Each row shows the category title and a
 * two-column table of its replies, which are read as OrderDetail titles. getView clears the reused
 * table and rebuilds it through addDiseaseRows. That method also records each title-to-detail pair
 * in diseaseNamesByKey and attaches a DiseaseClickListener built on this adapter.
 */
package com.alnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.domain.CommentThread;
import com.alnovan.android.domain.OrderDetail;

import java.util.Hashtable;
import java.util.List;

public class DiseaseTypeAdapter extends BaseAdapter {
	List items;
	Context context;
	int layoutId;
	/** The disease of each name shown, over every category row bound. */
	Hashtable diseaseNamesByKey = new Hashtable();

	public DiseaseTypeAdapter(List items, Context context, int layoutId) {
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
		TableRowHolder holder = null;
		CommentThread item = (CommentThread) items.get(position);

		if (convertView == null) {
			holder = new TableRowHolder();
			convertView = LayoutInflater.from(context).inflate(layoutId, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.diseaseTypeNameTV);
			holder.tableLayout = (TableLayout) convertView
					.findViewById(R.id.diseasesNameTL);
			convertView.setTag(holder);
		} else {
			holder = (TableRowHolder) convertView.getTag();
		}
		// 复用的视图要换成当前分类的名称
		holder.tableLayout.removeAllViews();
		addDiseaseRows(holder.tableLayout, item, position);

		holder.textView.setText(item.getContent());

		return convertView;
	}

	/**
	 * 动态添加两列的疾病名
	 */
	private void addDiseaseRows(TableLayout layout, CommentThread item,
			int position) {
		TableRow diseaseListRow = null;
		List diseaseNames = item.getReplies();

		// An empty reply list never enters the loop and leaves the table empty.
		for (int i = 0; i < diseaseNames.size(); i++) {
			// Even indexes start a new row, so names pair up as (0,1), (2,3) and so on.
			if (i % 2 == 0) {
				diseaseListRow = new TableRow(context);
			}

			OrderDetail drug = (OrderDetail) diseaseNames.get(i);
			TextView diseaseName = new TextView(context);
			diseaseName.setText(drug.getOrderTitle());
			diseaseName.setPadding(20, 40, 0, 0);

			// Entries are keyed by title, so a later detail with the same title replaces the
			// earlier one.
			diseaseNamesByKey.put(drug.getOrderTitle(), drug);
			diseaseName.setOnClickListener(new DiseaseClickListener(this));
			diseaseListRow.addView(diseaseName);

			// A row is added after its second cell, or after a lone last cell: with five names,
			// rows hold indexes 0-1 and 2-3, and index 4 sits alone in a third row.
			if (i % 2 == 1) {
				layout.addView(diseaseListRow);
			} else {
				if (i == diseaseNames.size() - 1) {
					layout.addView(diseaseListRow);
				}
			}
		}
	}
}
