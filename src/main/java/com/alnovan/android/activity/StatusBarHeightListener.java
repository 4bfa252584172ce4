/*
 * Global layout callback that stores the top of the window's visible display frame in the
 * activity's pagePosition. ImagePageLoadListener subtracts that value from the screen height.
 */
package com.alnovan.android.activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class StatusBarHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ImagePageLoadListener owner;
	
	StatusBarHeightListener(ImagePageLoadListener owner) {
		this.owner = owner;
	}

	@Override
	public void onGlobalLayout() { 
		// measure the top offset of the visible frame once
		if (owner.owner.activity.pagePosition == 0) {
			Rect frame = new Rect(); 
			owner.owner.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame); 
		    // If frame.top is 0, pagePosition stays 0 and the frame is measured again on the next
		    // layout.
		    owner.owner.activity.pagePosition = frame.top;
		}
	}
}
