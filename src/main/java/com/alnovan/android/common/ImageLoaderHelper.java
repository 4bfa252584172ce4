package com.alnovan.android.common;

import android.widget.ImageView;

import com.c.a.b.d_2;
import com.c.a.b.f;
import com.c.a.b.g;
import com.alnovan.android.R;

/**
 * Provides image loader helper.
 */
public class ImageLoaderHelper {
	
	private static final g loader;
	private static final d_2 displayOptions;
	
	static {
		// Built once at class load; every displayImage call shares this loader and these options.
		loader = g.a();
		displayOptions = new f()
		.a(R.drawable.ic_stub)
		.b(R.drawable.ic_empty)
		.c(R.drawable.ic_error)
		.b(true)
		.c(true)
		.a();
	}
	
	public static void displayImage(String url,ImageView view){
		loader.a(url, view, displayOptions);
	}
}
