/*
 * Stand-in for the Baidu map SDK (which can't be had here): a popup of bitmaps above a point.
 * MapView draws it while shown and hands a tap on its bitmap number i to onClickedPopup(i).
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {

	private final MapView mapView;
	private final PopupClickListener listener;
	private Bitmap[] bitmaps;
	private GeoPoint point;
	private int yOffset;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
		mapView.popups.add(this);
	}

	public void showPopup(Bitmap[] bitmaps, GeoPoint point, int yOffset) {
		this.bitmaps = bitmaps;
		this.point = point;
		this.yOffset = yOffset;
		mapView.invalidate();
	}

	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		showPopup(new Bitmap[] { bitmap }, point, yOffset);
	}

	public void hidePop() {
		bitmaps = null;
		mapView.invalidate();
	}

	boolean isShowing() {
		return bitmaps != null;
	}

	/** Where bitmap number i is drawn: side by side, centred above the point. */
	private RectF bounds(int i) {
		Point p = mapView.toPixels(point);
		int width = 0, height = 0;
		for (Bitmap b : bitmaps) {
			width += b.getWidth();
			height = Math.max(height, b.getHeight());
		}
		float left = p.x - width / 2f;
		for (int j = 0; j < i; j++) {
			left += bitmaps[j].getWidth();
		}
		float bottom = p.y - yOffset;
		return new RectF(left, bottom - height, left + bitmaps[i].getWidth(), bottom);
	}

	/** @return true if the tap fell on the popup and went to its listener */
	boolean tap(float x, float y) {
		if (bitmaps == null) {
			return false;
		}
		for (int i = 0; i < bitmaps.length; i++) {
			if (bounds(i).contains(x, y)) {
				if (listener != null) {
					listener.onClickedPopup(i);
				}
				return true;
			}
		}
		return false;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (bitmaps == null) {
			return;
		}
		for (int i = 0; i < bitmaps.length; i++) {
			RectF r = bounds(i);
			canvas.drawBitmap(bitmaps[i], r.left, r.top, null);
		}
	}
}
