/*
 * Adapter for an alphabetical disease-name list whose rows are the activity's starred items
 * followed by its full name list. The combined list is built once in the constructor and stored in
 * the activity's static letterCache under "tempList". The count, item and view lookups read the
 * list back from that cache. Full-list rows show a letter header when their pinyin initial differs
 * from the row above. getPositionForSection finds the first full-list row that starts with a given
 * letter.
 */
package com.alnovan.android.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.domain.OrderDetail;

import java.util.ArrayList;
import java.util.List;

class DiseaseNameListAdapter extends BaseAdapter implements SectionIndexer {
	
	final DiseaseNameListActivity activity;

	private Context context;

	public DiseaseNameListAdapter(DiseaseNameListActivity activity,
			Context context) {
		
		this.activity = activity;
		this.context = context;
		// 取得用于显示的全部列表项（常用列表+全部列表）
		List<OrderDetail> tempList = new ArrayList<OrderDetail>();
		tempList.addAll(activity.nameItems);
		// Inserting the starred items at index 0 puts them ahead of the names; for example, 2
		// starred and 5 names give 7 rows with the starred ones at 0 and 1.
		tempList.addAll(0, activity.starItems);
		// This overwrites any earlier "tempList" entry, so every reader of that key sees the list
		// from the most recently built adapter.
		DiseaseNameListActivity.letterCache.put("tempList",
				tempList);
	}

	@Override
	public int getCount() {
		return ((List) DiseaseNameListActivity.letterCache.get("tempList"))
				.size();
	}

	@Override
	public Object getItem(int position) {
		return ((List) DiseaseNameListActivity.letterCache.get("tempList")).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		// 数据缓存中获得全部列表
		List<OrderDetail> nameItems = (List) DiseaseNameListActivity.letterCache
				.get("tempList");
		// 去掉常用列表
		for (int i = activity.starItems.size(); i < nameItems.size(); i++) {
			// The loop starts past the starred rows, so a jump only lands in the full list.
			// section is compared as a char code: 'B' (66) matches the first title whose pinyin
			// begins with b.
			String l = DiseaseNameListActivity
					.toPinyin(nameItems.get(i).getOrderTitle())
					.substring(0, 1).toUpperCase();
			char firstChar = l.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		// -1 means no full-list title starts with that letter, which includes the case of an empty
		// full list.
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// No section array is exposed, and every position maps to section 0.
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 数据缓存中获得全部列表
		String name = ((OrderDetail) ((List) DiseaseNameListActivity.letterCache.get("tempList")).get(position)).getOrderTitle();
		ViewHolder viewHolder = null;
		// A row is inflated only when no recycled view is offered, and its two TextViews are kept
		// in a ViewHolder tag so reused rows skip findViewById.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.listitem_contact,
					null);
			viewHolder = new ViewHolder(this);
			viewHolder.catalogView = (TextView) convertView
					.findViewById(R.id.contactitem_catalog);
			viewHolder.nickView = (TextView) convertView
					.findViewById(R.id.contactitem_nick);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 常用列表不显示首字母
		if (position < activity.starItems.size()) {
			// Starred rows never show a letter header.
			viewHolder.catalogView.setVisibility(View.GONE);
		} else { // 处理全部列表
			String pinyinName = DiseaseNameListActivity.toPinyin(name)
					.substring(0, 1);
			// 是否首字母循环的第一个？
			if (position == activity.starItems.size()) {
				// The first full-list row always opens a letter group, even if the last starred
				// title shares its initial.
				viewHolder.catalogView.setVisibility(View.VISIBLE);
				viewHolder.catalogView.setText(pinyinName);
			} else {
				// 字母是否相同过？
				String preSortLetters = DiseaseNameListActivity
						.toPinyin(
								((OrderDetail) ((List) DiseaseNameListActivity.letterCache
										.get("tempList")).get(position - 1))
										.getOrderTitle()).substring(0, 1);
				// A header shows only when the initial differs from the previous row's; for
				// example, a "B" title after an "A" title shows "B", while a second "B" title
				// hides it. The comparison is case-sensitive.
				if (pinyinName.equals(preSortLetters)) {
					viewHolder.catalogView.setVisibility(View.GONE);
				} else {
					viewHolder.catalogView.setVisibility(View.VISIBLE);
					viewHolder.catalogView.setText(pinyinName);
				}
			}
		}
		viewHolder.nickView.setText(name);
		return convertView;
	}

}
