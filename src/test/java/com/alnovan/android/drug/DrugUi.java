package com.alnovan.android.drug;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alnovan.android.R;
import com.alnovan.android.activity.FindMedicineActivity;
import com.alnovan.android.testing.Screens;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

/** The area's own steps (the shared ones are in testing.Screens): the find screen from Home, a screen's load state, the map. */
final class DrugUi {

	private DrugUi() {
	}

	/** Home, then its "find medicine" tile, as a signed-in user opens the find screen. */
	static FindMedicineActivity fromHome() {
		Activity home = Screens.home();
		home.findViewById(R.id.here_buy_drug_iv).performClick();
		return Screens.follow(home, FindMedicineActivity.class);
	}

	/** The load state a screen shows over its content (no data, no network, server error), or null. */
	static String status(Activity a) {
		android.view.ViewGroup content = (android.view.ViewGroup) a.findViewById(android.R.id.content);
		View last = content.getChildAt(content.getChildCount() - 1);
		return last instanceof TextView && last.getVisibility() == View.VISIBLE ? ((TextView) last).getText().toString() : null;
	}

	/** A finger tap at a point of the map, dy pixels above it (a marker is drawn above its point). */
	static void tapMap(MapView map, GeoPoint point, int dy) throws Exception {
		java.lang.reflect.Field zoomField = MapView.class.getDeclaredField("zoom");
		zoomField.setAccessible(true);
		double dpp = 360.0 / (256 * Math.pow(2, zoomField.getFloat(map)));
		GeoPoint c = map.getMapCenter();
		float x = (float) (map.getWidth() / 2.0 + (point.getLongitudeE6() - c.getLongitudeE6()) / 1e6 / dpp);
		float y = (float) (map.getHeight() / 2.0 - (point.getLatitudeE6() - c.getLatitudeE6()) / 1e6 / dpp) - dy;
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger drag across the map by (dx, dy) pixels. */
	static void dragMap(MapView map, float dx, float dy) {
		float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	/** The store markers the screen put on the map (not the map's own places), or null. */
	static ItemizedOverlay<?> storeMarkers(MapView map) {
		List<Overlay> overlays = map.getOverlays();
		for (Overlay o : overlays) {
			if (o instanceof ItemizedOverlay && !(o instanceof PoiOverlay)) {
				return (ItemizedOverlay<?>) o;
			}
		}
		return null;
	}
}
