package com.alnovan.android.common;

import android.content.Context;

/**
 * dp 与像素的换算
 */
public class DensityUtils {

	/** dp to whole pixels for the screen's density, rounded */
	public static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(Context context, float dp) { return dp2px(context, dp); }

	public static int dipToPx(Context context, float dp) { return dp2px(context, dp); }

	public static int dip2px(Context context, float dp) { return dp2px(context, dp); }
}
