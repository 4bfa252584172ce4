/*
 * Shows images in ImageViews through the Universal Image Loader singleton, using one set of
 * display options built once when the class loads.
 */
package com.alnovan.android.common;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnovan.android.R;

/**
 * Provides image loader helper.
 */
public class ImageLoaderHelper {
	
	private static final ImageLoader loader;
	private static final DisplayImageOptions displayOptions;
	
	static {
		// The library expects ImageLoader to be initialized with a configuration before
		// displayImage is called.
		loader = ImageLoader.getInstance();
		// A stub shows while loading, an empty image for an empty uri and an error image on
		// failure; results are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
	}
	
	public static void displayImage(String url,ImageView view){
		loader.displayImage(url, view, displayOptions);
	}
}
