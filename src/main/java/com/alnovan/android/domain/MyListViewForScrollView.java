/*
 * A ListView that measures itself tall enough for all of its rows, so it can sit inside a
 * scrolling parent.
 */
package com.alnovan.android.domain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MyListViewForScrollView extends ListView {

	
	// 重写构造方法
	public MyListViewForScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 重写onMeasure方法
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so the size must fit in the other 30;
		// Integer.MAX_VALUE >> 2 is 536870911, which fits. With AT_MOST and that bound, ListView
		// sums its children's heights and takes the total as its height, so every row is laid out.
		// Width passes through unchanged.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE
				>> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
