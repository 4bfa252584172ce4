/*
 * Stand-in for the Baidu map SDK (which can't be had here): a plain View holding what the app puts
 * on the map (centre, zoom, overlays, popups). It draws the overlays' markers on a blank ground
 * (no map tiles), with a flat projection around the centre. A drag moves the centre and ends in
 * MKMapViewListener.onMapMoveFinish(); a tap goes to a shown popup, else to the marker under it
 * (ItemizedOverlay.onTap(index)), else to onTap(point, mapView) of the overlays and to
 * MKMapTouchListener.onMapClick(point).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	static final float MIN_ZOOM = 3;
	static final float MAX_ZOOM = 19;

	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	final List<PopupOverlay> popups = new ArrayList<PopupOverlay>();
	GeoPoint center = new GeoPoint(0, 0);
	float zoom = 12;
	boolean clickEnabled = true;
	private boolean builtInZoomControls;
	private MKMapViewListener viewListener;
	private MKMapTouchListener touchListener;
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		viewListener = listener;
	}

	public void regMapTouchListner(MKMapTouchListener listener) {
		touchListener = listener;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public void refresh() {
		invalidate();
	}

	public void destroy() {
		overlays.clear();
		popups.clear();
	}

	/**
	 * Does nothing in this stub, while the real MapView pauses its map rendering here.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle state) {
		state.putInt("mapview.lat", center.getLatitudeE6());
		state.putInt("mapview.lon", center.getLongitudeE6());
		state.putFloat("mapview.zoom", zoom);
	}

	public void onRestoreInstanceState(Bundle state) {
		if (state != null && state.containsKey("mapview.lat")) {
			center = new GeoPoint(state.getInt("mapview.lat"), state.getInt("mapview.lon"));
			zoom = state.getFloat("mapview.zoom");
		}
	}

	static double degreesPerPixel(float zoom) {
		return 360.0 / (256 * Math.pow(2, zoom));
	}

	Point toPixels(GeoPoint p) {
		double dpp = degreesPerPixel(zoom);
		return new Point((int) Math.round(getWidth() / 2.0 + (p.getLongitudeE6() - center.getLongitudeE6()) / 1e6 / dpp),
				(int) Math.round(getHeight() / 2.0 - (p.getLatitudeE6() - center.getLatitudeE6()) / 1e6 / dpp));
	}

	GeoPoint fromPixels(float x, float y) {
		double dpp = degreesPerPixel(zoom);
		return new GeoPoint((int) Math.round(center.getLatitudeE6() - (y - getHeight() / 2.0) * dpp * 1e6),
				(int) Math.round(center.getLongitudeE6() + (x - getWidth() / 2.0) * dpp * 1e6));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A plain ground colour with no map tiles, unlike the real Baidu MapView, which draws the
		// base map under the overlays.
		canvas.drawColor(Color.rgb(0xE8, 0xE4, 0xD8));
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this);
		}
		for (PopupOverlay popup : popups) {
			popup.draw(canvas, this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - downX) + Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				dragging = true;
			}
			if (dragging) {
				moveBy(event.getX() - lastX, event.getY() - lastY);
			}
			lastX = event.getX();
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				moveBy(event.getX() - lastX, event.getY() - lastY);
				if (viewListener != null) {
					viewListener.onMapMoveFinish();
				}
			} else {
				tap(event.getX(), event.getY());
			}
			return true;
		default:
			return true;
		}
	}

	private void moveBy(float dx, float dy) {
		double dpp = degreesPerPixel(zoom);
		center = new GeoPoint((int) Math.round(center.getLatitudeE6() + dy * dpp * 1e6),
				(int) Math.round(center.getLongitudeE6() - dx * dpp * 1e6));
		invalidate();
	}

	private void tap(float x, float y) {
		for (PopupOverlay popup : new ArrayList<PopupOverlay>(popups)) {
			if (popup.tap(x, y)) {
				return;
			}
		}
		List<Overlay> shown = new ArrayList<Overlay>(overlays);
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof ItemizedOverlay) {
				ItemizedOverlay<?> markers = (ItemizedOverlay<?>) shown.get(i);
				int index = markers.hitItem(x, y);
				if (index >= 0 && markers.onTap(index)) {
					return;
				}
			}
		}
		GeoPoint point = fromPixels(x, y);
		for (Overlay overlay : shown) {
			if (overlay instanceof ItemizedOverlay) {
				((ItemizedOverlay<?>) overlay).onTap(point, this);
			}
		}
		if (touchListener != null) {
			touchListener.onMapClick(point);
		}
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {

		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
