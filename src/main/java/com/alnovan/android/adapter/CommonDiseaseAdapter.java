/*
 * Adds nothing to DiseaseNameAdapter, so each grid cell binds an OrderDetail's title through the
 * same layout lookup and view holder.
 */
package com.alnovan.android.adapter;

import android.content.Context;

import java.util.List;

/**
 * 常用疾病表格：每格显示一个疾病名称（OrderDetail 的 orderTitle），绑定方式与疾病名称搜索结果相同。
 */
public class CommonDiseaseAdapter extends DiseaseNameAdapter {

	public CommonDiseaseAdapter(List items, Context context, int layoutId) {
		super(items, context, layoutId);
	}
}
