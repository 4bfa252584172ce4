package com.alnovan.android.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.c.a.b.d_2;
import com.alnovan.android.R;

import java.util.List;

public class ImagePagerActivity extends Activity {

	protected com.c.a.b.g imageLoader = com.c.a.b.g.a();
	ViewPager pager;
	ViewTreeObserver treeObserver;
	int pagePosition;

	d_2 displayOptions;

	int screenWidth;
	int screenHeight;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Must precede setContentView, otherwise Android rejects the feature request.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_pager);

		Bundle bundle = getIntent().getExtras();

		// 获取屏幕的宽和高  
		WindowManager wm = this.getWindowManager();

		// Screen size in pixels, read once at creation.
		this.screenWidth = wm.getDefaultDisplay().getWidth();
		this.screenHeight = wm.getDefaultDisplay().getHeight();

		// The launching intent must carry a serializable List<String> under "fileNames" and the
		// value passed to the adapter under "url". A missing extras bundle throws here.
		List<String> fileNames = (List<String>) bundle.getSerializable("fileNames");
		String operatType = bundle.getString("url");
		displayOptions = new com.c.a.b.f().b(R.drawable.ic_empty)
				.c(R.drawable.ic_error).a(true).c(true)
				.a(com.c.a.b.a.e.EXACTLY)
				.a(Bitmap.Config.RGB_565)
				.a(new com.c.a.b.c.b_2(300)).a();

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(this, fileNames, operatType));
		pager.setCurrentItem(0);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}
}
