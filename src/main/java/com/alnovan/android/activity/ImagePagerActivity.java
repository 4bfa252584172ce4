/*
 * Shows a swipeable pager of images whose file names and a url value arrive as intent extras; the
 * adapter receives both together with this activity, which holds the shared ImageLoader and
 * displayOptions. The current page is saved under STATE_POSITION and restored when the activity is
 * recreated.
 */
package com.alnovan.android.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnovan.android.R;

import java.util.List;

public class ImagePagerActivity extends Activity {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	ViewPager pager;
	ViewTreeObserver treeObserver;
	int pagePosition;

	/**
	 * Built in onCreate: placeholder drawables for empty URIs and for failures, reset before
	 * loading, disk caching, exact scaling, RGB_565 pixels at two bytes each, and a 300 ms
	 * fade-in.
	 */
	DisplayImageOptions displayOptions;

	int screenWidth;
	int screenHeight;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_pager);

		Bundle bundle = getIntent().getExtras();

		// 获取屏幕的宽和高  
		WindowManager wm = this.getWindowManager();

		this.screenWidth = wm.getDefaultDisplay().getWidth();
		this.screenHeight = wm.getDefaultDisplay().getHeight();

		List<String> fileNames = (List<String>) bundle.getSerializable("fileNames");
		String operatType = bundle.getString("url");
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(this, fileNames, operatType));
		// savedInstanceState is null on first launch, so the pager then opens at page 0.
		pager.setCurrentItem(savedInstanceState != null ? savedInstanceState.getInt("STATE_POSITION") : 0);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}
}
