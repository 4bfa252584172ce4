/*
 * Keeps every change to the picture in one Matrix. fitScreen resets it to the fitted scale
 * whenever the bitmap or the screen size changes, onTouchEvent adds translations and pivot scales,
 * and keepInScreen shifts the result back after each step before it is applied. fitScale from the
 * last fit is the lower zoom bound; compared with the matrix's current x scale, it also decides
 * whether the parent may take a drag.
 */
package com.alnovan.android.support.drugImage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可拖动、可双指缩放的图片（大图浏览）。图片先按屏幕区域等比缩放并居中；双指缩放的范围是这个大小的
 * 1 到 4 倍；单指拖动，图片比屏幕区域大时边缘不离开屏幕，比屏幕区域小时保持居中。
 */
public class DragImageView extends ImageView {

	private static final float MAX_ZOOM = 4f;

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	/** 显示本图片的页面 */
	private Activity mActivity;
	/** 可用于显示的屏幕宽、高 */
	private int screen_W;
	private int screen_H;

	private final Matrix matrix = new Matrix();
	/** 适应屏幕时的缩放比例 */
	private float fitScale = 1f;
	private int mode = NONE;
	private float lastX;
	private float lastY;
	private float lastDistance;

	public DragImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
		// Both screen sizes must be set before the picture is fitted, because fitScreen returns
		// early while either is zero.
		fitScreen();
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
		fitScreen();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitScreen();
	}

	/** 图片按屏幕区域等比缩放并居中 */
	private void fitScreen() {
		Drawable d = getDrawable();
		if (d == null || screen_W <= 0 || screen_H <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// The smaller ratio keeps the whole picture in view: a 540 by 480 image on a 1080 by 1920
		// area gives min(2, 4) = 2, so the image fills the width.
		fitScale = Math.min((float) screen_W / d.getIntrinsicWidth(), (float) screen_H / d.getIntrinsicHeight());
		matrix.setScale(fitScale, fitScale);
		keepInScreen();
		setImageMatrix(matrix);
	}

	private float currentScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private static float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mode = DRAG;
			lastX = event.getX();
			lastY = event.getY();
			// 放大后的拖动留给图片，不翻页
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(currentScale() > fitScale);
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				mode = ZOOM;
				lastDistance = distance(event);
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == ZOOM && event.getPointerCount() >= 2) {
				float distance = distance(event);
				if (lastDistance > 0) {
					float scale = currentScale();
					// The new scale follows the finger spread but is clamped to
					// fitScale..fitScale*4. With fitScale 2 and a current scale of 6, a 1.5 times
					// spread asks for 9, is held at 8, and postScale applies 8/6 around the
					// midpoint of the two fingers.
					float target = Math.max(fitScale, Math.min(fitScale * MAX_ZOOM, scale * distance / lastDistance));
					matrix.postScale(target / scale, target / scale, (event.getX(0) + event.getX(1)) / 2,
							(event.getY(0) + event.getY(1)) / 2);
				}
				lastDistance = distance;
			} else if (mode == DRAG) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			keepInScreen();
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// 抬起一指后不再拖动，免得图片跳到剩下那一指的位置
			mode = NONE;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = NONE;
			break;
		default:
			break;
		}
		return true;
	}

	/** 比屏幕区域小的方向居中，比屏幕区域大的方向边缘不离开屏幕 */
	private void keepInScreen() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		matrix.postTranslate(offset(rect.left, rect.right, screen_W), offset(rect.top, rect.bottom, screen_H));
	}

	private static float offset(float start, float end, int size) {
		if (end - start <= size) {
			// A span that fits is centred: an 800 px wide image starting at 100 on a 1080 area
			// moves by 140 - 100 = 40, so it starts at 140.
			return (size - (end - start)) / 2 - start;
		}
		// A larger span whose near edge is inside the area is pulled back to 0, and one whose far
		// edge is inside is pushed out to the area's end.
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}
}
