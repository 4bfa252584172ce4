package com.alnovan.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、点击"更多"加载的列表。
 * Holds a ListView whose first row is the refresh header and whose last row is the "more" footer,
 * so the list's item positions are shifted by 1. Pulling the list down while it shows its top row,
 * and letting go once the header reads "松开刷新", starts a refresh: the listener's onStateOpened()
 * is called and the header stays until onRefreshComplete(). A tap on the footer, which setMore(true)
 * shows, loads more: onStateClosed() is called and the footer reads "正在加载…" until
 * onLoadMoreComplete().
 */
public class PullDownListView extends LinearLayout implements View.OnClickListener {

	public ListView listView;

	private final TextView headerText;
	private final TextView moreText;
	private final int releaseHeight;
	private WidgetStateListener listener;
	private boolean refreshing;
	private boolean loading;
	private float downY = -1;

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		releaseHeight = (int) (50 * density + 0.5f);

		listView = new ListView(context);
		addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setText("下拉刷新");
		LinearLayout header = new LinearLayout(context);
		header.addView(headerText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		listView.addHeaderView(header, null, false);

		moreText = new TextView(context);
		moreText.setGravity(Gravity.CENTER);
		moreText.setText("更多");
		moreText.setMinHeight(releaseHeight);
		moreText.setOnClickListener(this);
		moreText.setVisibility(View.GONE);
		LinearLayout footer = new LinearLayout(context);
		footer.addView(moreText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		listView.addFooterView(footer, null, false);
	}

	public void setRefreshListioner(WidgetStateListener listener) {
		this.listener = listener;
	}

	/** Shows the "more" footer while there are further items to load. */
	public void setMore(boolean hasMore) {
		moreText.setVisibility(hasMore ? View.VISIBLE : View.GONE);
	}

	public void onRefreshComplete() {
		refreshing = false;
		setHeaderHeight(0);
		headerText.setText("下拉刷新");
	}

	public void onLoadMoreComplete() {
		loading = false;
		moreText.setText("更多");
	}

	/** A tap on the "more" footer. */
	public void onClick(View v) {
		if (loading || refreshing || listener == null) {
			return;
		}
		loading = true;
		moreText.setText("正在加载…");
		listener.onStateClosed();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (!refreshing && !loading) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = atTop() ? event.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (downY >= 0 && event.getY() > downY) {
					int pulled = (int) ((event.getY() - downY) / 2);
					setHeaderHeight(pulled);
					headerText.setText(pulled >= releaseHeight ? "松开刷新" : "下拉刷新");
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				boolean release = downY >= 0 && (event.getY() - downY) / 2 >= releaseHeight;
				downY = -1;
				if (release && listener != null) {
					refreshing = true;
					setHeaderHeight(releaseHeight);
					headerText.setText("正在刷新…");
					listener.onStateOpened();
				} else {
					setHeaderHeight(0);
				}
				break;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/** Whether the list shows its first row from the top (the header, 0 high when closed, may not be laid out). */
	private boolean atTop() {
		return listView.getChildCount() == 0
				|| (listView.getFirstVisiblePosition() <= 1 && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = headerText.getLayoutParams();
		params.height = height;
		headerText.setLayoutParams(params);
	}
}
