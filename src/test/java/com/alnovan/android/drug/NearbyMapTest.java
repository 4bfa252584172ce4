/*
 * Robolectric tests of the map screens. The first reaches the nearby pharmacy map from Home, waits
 * for the store markers overlay, taps a marker once to show its bubble and a second time higher up
 * to ask that store for advice. It then drags the map and waits for a new overlay. The second
 * opens the place picker directly, taps a point north of the centre, confirms it and reads the
 * position and address sent back.
 */
package com.alnovan.android.drug;

import static com.alnovan.android.drug.DrugUi.*;
import static com.alnovan.android.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alnovan.android.R;
import com.alnovan.android.activity.FindMedicineActivity;
import com.alnovan.android.activity.SeekAdviceInfoActivity;
import com.alnovan.android.activity.SelLocationActivity;
import com.alnovan.android.domain.ShopDetail;
import com.alnovan.android.testing.Backend;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map of nearby pharmacies, reached from Home's "find medicine"; picking a place on the map. */
@RunWith(RobolectricTestRunner.class)
public class NearbyMapTest {

	@Before
	public void signIn() throws Exception {
		// A fresh account per run keeps the map tests apart from data other tests create.
		Backend.signIn(RuntimeEnvironment.getApplication(), "map" + System.nanoTime());
	}

	@Test
	public void homeShowsStoresNearbyAndPopupOpensAdvice() throws Exception {
		FindMedicineActivity find = fromHome();
		final MapView map = (MapView) find.findViewById(R.id.bmapsView);
		// Markers arrive after the store lookup answers, so the wait needs both an overlay and at
		// least one item in it.
		waitUntil(() -> storeMarkers(map) != null && storeMarkers(map).getAllItem().size() > 0);
		ItemizedOverlay<?> stores = storeMarkers(map);
		assertEquals(4, stores.getAllItem().size()); // the catalogue's stores in Hangzhou
		GeoPoint marker = stores.getItem(0).getPoint();
		// The offsets 10 and 40 tap at different heights over the same point: first on the marker,
		// then on the bubble that tap opens.
		tapMap(map, marker, 10); // the marker shows the store's bubble,
		tapMap(map, marker, 40); // the bubble asks that store for advice
		Intent advice = started(find, SeekAdviceInfoActivity.class);
		ShopDetail store = (ShopDetail) advice.getSerializableExtra("drugStores");
		// GeoPoints hold degrees times a million, so dividing by 1e6 compares them with the
		// store's degrees; 1e-5 allows about one metre of rounding.
		assertEquals(store.getLatitude(), marker.getLatitudeE6() / 1e6, 1e-5);
		assertEquals(store.getLongitude(), marker.getLongitudeE6() / 1e6, 1e-5);
		// Dragging moves the centre, and the overlay must be replaced by a new object rather than
		// refilled, which is what the wait compares against.
		dragMap(map, 100, 0); // the stores around the new centre are asked for
		waitUntil(() -> storeMarkers(map) != stores && storeMarkers(map) != null);
	}

	@Test
	public void pickedPlaceComesBackWithItsAddress() throws Exception {
		// Lets the position request made at start deliver its answer, so the map centre read below
		// is set.
		shadowOf(Looper.getMainLooper()).idle(); // the app's position
		SelLocationActivity pick = open(SelLocationActivity.class, new Intent()); // nothing in the app starts it
		MapView map = (MapView) pick.findViewById(R.id.bmapView);
		GeoPoint here = map.getMapCenter();
		// Adding 2000 to the E6 latitude moves the point 0.002 degrees north.
		GeoPoint north = new GeoPoint(here.getLatitudeE6() + 2000, here.getLongitudeE6());
		tapMap(map, north, 0);
		pick.findViewById(R.id.btn_sel_location).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The picker returns result code 70 with the chosen latitude and an address, then
		// finishes.
		assertEquals(70, shadowOf(pick).getResultCode());
		Intent result = shadowOf(pick).getResultIntent();
		// The 0.0002 degree tolerance is a tenth of the shift above, so a result still at the
		// centre would fail.
		assertEquals(north.getLatitudeE6() / 1e6, result.getDoubleExtra("latitude", 0), 0.0002);
		assertTrue(result.getStringExtra("addressInfo").length() > 0);
		assertTrue(pick.isFinishing());
	}
}
