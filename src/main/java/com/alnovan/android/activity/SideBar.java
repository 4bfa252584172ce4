/*
 * Draws A to Z in 26 equal vertical slots and maps a touch's height to one of them. On down or
 * move, it shows that letter in the optional TextView and, if the ListView's adapter is a
 * SectionIndexer, selects the position returned for the letter. Any other action hides the
 * TextView. Both views are optional and are set through the two setters.
 */
package com.alnovan.android.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 字母索引条：竖排 A-Z，触摸某个字母时把列表滚到该首字母的第一行，并在提示框中显示这个字母。
 */
public class SideBar extends View {
	private static final char[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	private ListView listView;
	private TextView textView;
	private Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// The touch height is scaled to a slot number; for example, y 150 on a 520-pixel bar gives
		// 150/520*26 = 7.5, which truncates to 7, the letter H.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		// The index is clamped because a drag can move above or below the view, which would
		// otherwise index outside LETTERS.
		if (index < 0) {
			index = 0;
		} else if (index >= LETTERS.length) {
			index = LETTERS.length - 1;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			char letter = LETTERS[index];
			if (textView != null) {
				textView.setVisibility(View.VISIBLE);
				textView.setText(String.valueOf(letter));
			}
			if (listView != null && listView.getAdapter() instanceof SectionIndexer) {
				// The letter's char value is passed as the section number. A result of -1 leaves
				// the list where it is.
				int position = ((SectionIndexer) listView.getAdapter()).getPositionForSection(letter);
				if (position != -1) {
					listView.setSelection(position);
				}
			}
		} else if (textView != null) {
			textView.setVisibility(View.INVISIBLE);
		}
		// Returning true for every event keeps this view receiving the move and up events of the
		// same gesture.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each slot is one 26th of the height; text is 80% of the slot height or of the width,
		// whichever is smaller.
		float itemHeight = (float) getHeight() / LETTERS.length;
		paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			// Each baseline sits 20% of a slot above the slot's bottom; for example, with a height
			// of 520, the slots are 20 pixels and A is drawn at y 16.
			canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
		}
	}
}
