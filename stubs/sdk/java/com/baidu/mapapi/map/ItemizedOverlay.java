/*
 * Stand-in for the Baidu map SDK (which can't be had here): a set of markers. It keeps the items
 * that the app adds; MapView draws them and hands a tap on a marker to onTap(index), a tap
 * elsewhere to onTap(point, mapView).
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	static final int MARKER_SIZE = 32;

	private final Drawable defaultMarker;
	final MapView mapView;
	private final ArrayList<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		this.mapView = mapView;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public ArrayList<Item> getAllItem() {
		return items;
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	public int getLatSpanE6() {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (Item item : items) {
			min = Math.min(min, item.getPoint().getLatitudeE6());
			max = Math.max(max, item.getPoint().getLatitudeE6());
		}
		return items.isEmpty() ? 0 : max - min;
	}

	public int getLonSpanE6() {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (Item item : items) {
			min = Math.min(min, item.getPoint().getLongitudeE6());
			max = Math.max(max, item.getPoint().getLongitudeE6());
		}
		return items.isEmpty() ? 0 : max - min;
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	/** @return the index of the marker drawn under (x, y), or -1 */
	int hitItem(float x, float y) {
		for (int i = items.size() - 1; i >= 0; i--) {
			Point p = mapView.toPixels(items.get(i).getPoint());
			if (Math.abs(x - p.x) <= MARKER_SIZE / 2 && y <= p.y && y >= p.y - MARKER_SIZE) {
				return i;
			}
		}
		return -1;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		for (Item item : items) {
			Point p = mapView.toPixels(item.getPoint());
			Drawable marker = item.marker != null ? item.marker : defaultMarker;
			if (marker != null) {
				marker.setBounds(p.x - MARKER_SIZE / 2, p.y - MARKER_SIZE, p.x + MARKER_SIZE / 2, p.y);
				marker.draw(canvas);
			} else {
				canvas.drawCircle(p.x, p.y - MARKER_SIZE / 2, MARKER_SIZE / 2, paint);
			}
		}
	}
}
