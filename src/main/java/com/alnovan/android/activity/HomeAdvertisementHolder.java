/*
 * Pages over the activity's views list, attaching each view again whenever the pager asks for it.
 */
package com.alnovan.android.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of the home carousel: one banner view of activity.views each, opening its advertisement
 * when tapped.
 */
class HomeAdvertisementHolder extends PagerAdapter {

	final HomeActivity activity;

	HomeAdvertisementHolder(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = activity.views.get(position);
		// A new listener per instantiation carries the page's position, so a tap opens the
		// matching ad.
		view.setOnClickListener(new HomeAdListener(this, position));
		container.addView(view);
		// The view itself is the page key, which is why isViewFromObject compares by identity.
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; it stays in activity.views for reuse.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
