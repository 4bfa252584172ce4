/*
 * PagerAdapter that builds one page per entry of items. Each page inflates item_pager_image and
 * forms its URI by prefixing the entry with urlPrefix. It then hands the page layout and its
 * loading bar to an ImagePageLoadListener while the activity's imageLoader fetches the image.
 * Destroyed pages are removed from the pager, and no state is saved or restored.
 */
package com.alnovan.android.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.alnovan.android.R;

import java.util.List;

class ImagePagerAdapter extends PagerAdapter {
	private List items;
	private LayoutInflater inflater;
	private String urlPrefix;
	final ImagePagerActivity activity;
	
	ImagePagerAdapter(ImagePagerActivity activity, List items, String urlPrefix) {
		this.activity = activity;
		this.items = items;
		this.urlPrefix = urlPrefix;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
		ProgressBar loadingView = (ProgressBar) imageLayout.findViewById(R.id.loading);

		// Each entry is cast to String, so a non-String entry throws ClassCastException. For
		// example, prefix "img/" with entry "a.jpg" gives "img/a.jpg".
		String uri =  urlPrefix + (String) items.get(position);
		activity.imageLoader.loadImage(uri, activity.displayOptions, new ImagePageLoadListener(this, loadingView, imageLayout));

		((ViewPager) view).addView(imageLayout, 0);
		// The layout itself is the page key, which isViewFromObject matches by equals.
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
