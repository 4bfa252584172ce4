/*
 * Reacts to the image load of one pager page. It shows the page's spinner while loading. On
 * success it wraps the scaled bitmap in a DragImageView added to the page's FrameLayout, and on
 * failure it shows a network message and hides the spinner.
 */
package com.alnovan.android.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.BitmapUtil;
import com.alnovan.android.support.drugImage.DragImageView;

class ImagePageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final ImagePagerAdapter owner;
	private final ProgressBar loadingBar;
	private final View container;
	
	ImagePageLoadListener(ImagePagerAdapter owner, ProgressBar loadingBar, View container) {
		this.owner = owner;
		this.loadingBar = loadingBar;
		this.container = container;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		loadingBar.setVisibility(View.GONE);
		DragImageView mImageView=new DragImageView(owner.activity);
		// The screen width and height stored on the activity go to BitmapUtil.scaleBitmap, and the
		// returned bitmap replaces the loaded one.
		loadedImage=BitmapUtil.scaleBitmap(loadedImage, owner.activity.screenWidth, owner.activity.screenHeight);
		mImageView.setImageBitmap(loadedImage);
		mImageView.setmActivity(owner.activity);
		owner.activity.treeObserver = mImageView.getViewTreeObserver();
		// The layout callback runs later, so the height set on the next line uses whatever
		// pagePosition holds now. That value is 0 until StatusBarHeightListener has run once, so
		// the first image gets the full screenHeight.
		owner.activity.treeObserver.addOnGlobalLayoutListener(new StatusBarHeightListener(this));
		mImageView.setScreen_H(owner.activity.screenHeight-owner.activity.pagePosition);
		mImageView.setScreen_W(owner.activity.screenWidth);
		((FrameLayout)container).addView(mImageView);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		// every failure type shows the same message
		switch (failReason.getType()) {
			default:
				Toast.makeText(owner.activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
				loadingBar.setVisibility(View.GONE);
		}
	}

}
