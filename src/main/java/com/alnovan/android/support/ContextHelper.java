package com.alnovan.android.support;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnovan.android.R;

/**
 * Shows a screen's load state over its content: 500 a server or other error, -10 no connection to
 * the server, 2 no data. hideStatus takes the note away again.
 */
public class ContextHelper {

	private final Activity activity;

	/** Where the note goes: the screen's content, or one page of it (a fragment's view). */
	private final ViewGroup page;

	/** Added to the page or the screen's content the first time a state is shown. */
	private TextView statusView;

	private ContextHelper(Activity activity, ViewGroup page) {
		this.activity = activity;
		this.page = page;
	}

	public static ContextHelper getInstance(Activity activity) {
		return new ContextHelper(activity, null);
	}

	/** Shows the state within the page, so that pages of one screen each show their own. */
	public static ContextHelper getInstance(Activity activity, ViewGroup page) {
		return new ContextHelper(activity, page);
	}

	public void showStatus(int status) {
		if (statusView == null) {
			statusView = new TextView(activity);
			statusView.setGravity(Gravity.CENTER);
			ViewGroup content = page != null ? page : (ViewGroup) activity.findViewById(android.R.id.content);
			content.addView(statusView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		if (status == 2) {
			statusView.setText(R.string.noSearchResult);
		} else if (status == -10) {
			statusView.setText(R.string.msg_abnormal_net2work);
		} else {
			statusView.setText(R.string.msg_abnormal_network);
		}
		statusView.setVisibility(View.VISIBLE);
	}

	public void hideStatus() {
		if (statusView != null) {
			statusView.setVisibility(View.GONE);
		}
	}
}
