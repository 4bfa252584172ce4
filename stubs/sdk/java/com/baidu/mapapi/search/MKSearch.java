/*
 * Stand-in for the Baidu map SDK (which can't be had here): map searches. Each search answers
 * through its MKSearchListener on the main thread, computed from the request: places come from
 * the small place list baidu-places.txt (stubs/sdk/resources), an address is that of the nearest
 * place, and a route is the straight line between its two nodes. Error 100 means nothing found.
 */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MKSearch {

	static final int ERROR_RESULT_NOT_FOUND = 100;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;
	private int pageCapacity = 10;

	/**
	 * This stub ignores the manager and always returns true, whereas Baidu's MKSearch is set up
	 * through the BMapManager passed to this call.
	 */
	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public void destory() {
		listener = null;
	}

	public int setPoiPageCapacity(int capacity) {
		pageCapacity = capacity;
		return capacity;
	}

	/** Places matching key within radius metres of center, nearest first. */
	public int poiSearchNearBy(String key, final GeoPoint center, int radius) {
		List<MKPoiInfo> places = places();
		Collections.sort(places, new Comparator<MKPoiInfo>() {
			public int compare(MKPoiInfo a, MKPoiInfo b) {
				return Double.compare(distance(center, a.pt), distance(center, b.pt));
			}
		});
		ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		for (MKPoiInfo place : places) {
			if (found.size() < pageCapacity && matches(place, key) && distance(center, place.pt) <= radius) {
				found.add(place);
			}
		}
		answerPoi(found, new ArrayList<MKCityListInfo>());
		return 0;
	}

	/** Places matching key in city; with none there, the other cities that hold matches. */
	public int poiSearchInCity(String city, String key) {
		ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		ArrayList<MKCityListInfo> cities = new ArrayList<MKCityListInfo>();
		List<String> otherCities = new ArrayList<String>();
		for (MKPoiInfo place : places()) {
			if (!matches(place, key)) {
				continue;
			}
			if (place.city.equals(city)) {
				if (found.size() < pageCapacity) {
					found.add(place);
				}
			} else if (!otherCities.contains(place.city)) {
				otherCities.add(place.city);
			}
		}
		if (found.isEmpty()) {
			for (String other : otherCities) {
				MKCityListInfo info = new MKCityListInfo();
				info.city = other;
				cities.add(info);
			}
		}
		answerPoi(found, cities);
		return 0;
	}

	/** The address of the place nearest to point. */
	public int reverseGeocode(GeoPoint point) {
		MKPoiInfo nearest = null;
		for (MKPoiInfo place : places()) {
			if (nearest == null || distance(point, place.pt) < distance(point, nearest.pt)) {
				nearest = place;
			}
		}
		final MKAddrInfo info = nearest == null ? null : new MKAddrInfo();
		if (info != null) {
			info.type = 1;
			info.strAddr = nearest.address;
		}
		post(new Runnable() {
			public void run() {
				listener.onGetAddrResult(info, info == null ? ERROR_RESULT_NOT_FOUND : 0);
			}
		});
		return 0;
	}

	public int drivingSearch(String startCity, final MKPlanNode start, String endCity, MKPlanNode end) {
		final MKRoutePlan plan = new MKRoutePlan(straightLine(start.pt, end.pt, "驾车行驶"));
		post(new Runnable() {
			public void run() {
				listener.onGetDrivingRouteResult(new MKDrivingRouteResult(start, plan), 0);
			}
		});
		return 0;
	}

	public int walkingSearch(String startCity, final MKPlanNode start, String endCity, MKPlanNode end) {
		final MKRoutePlan plan = new MKRoutePlan(straightLine(start.pt, end.pt, "步行"));
		post(new Runnable() {
			public void run() {
				listener.onGetWalkingRouteResult(new MKWalkingRouteResult(start, plan), 0);
			}
		});
		return 0;
	}

	/**
	 * This stub ignores city and links the two nodes directly, whereas Baidu's transit search is
	 * run within the city it is given.
	 */
	public int transitSearch(String city, final MKPlanNode start, MKPlanNode end) {
		final MKTransitRoutePlan plan = new MKTransitRoutePlan(straightLine(start.pt, end.pt, "乘车"), start.pt, end.pt);
		post(new Runnable() {
			public void run() {
				listener.onGetTransitRouteResult(new MKTransitRouteResult(start, plan), 0);
			}
		});
		return 0;
	}

	private void answerPoi(ArrayList<MKPoiInfo> pois, ArrayList<MKCityListInfo> cities) {
		final MKPoiResult result = pois.isEmpty() && cities.isEmpty() ? null : new MKPoiResult(pois, cities);
		post(new Runnable() {
			public void run() {
				listener.onGetPoiResult(result, 0, result == null ? ERROR_RESULT_NOT_FOUND : 0);
			}
		});
	}

	private void post(final Runnable answer) {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					answer.run();
				}
			}
		});
	}

	private static MKRoute straightLine(GeoPoint from, GeoPoint to, String way) {
		double metres = distance(from, to);
		String length = metres < 1000 ? Math.round(metres) + "米" : String.format("%.1f公里", metres / 1000);
		List<MKStep> steps = new ArrayList<MKStep>();
		steps.add(new MKStep(from, "从起点向" + heading(from, to) + way + length));
		steps.add(new MKStep(to, "到达终点"));
		return new MKRoute(steps);
	}

	private static String heading(GeoPoint from, GeoPoint to) {
		double north = to.getLatitudeE6() - from.getLatitudeE6();
		double east = (to.getLongitudeE6() - from.getLongitudeE6()) * Math.cos(Math.toRadians(from.getLatitudeE6() / 1e6));
		String[] names = { "东", "东北", "北", "西北", "西", "西南", "南", "东南" };
		int sector = (int) Math.round(Math.toDegrees(Math.atan2(north, east)) / 45);
		return names[(sector + 8) % 8];
	}

	/** Great-circle distance in metres. */
	static double distance(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1e6), lat2 = Math.toRadians(b.getLatitudeE6() / 1e6);
		double dLat = lat2 - lat1, dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	private static boolean matches(MKPoiInfo place, String key) {
		return place.kind.equals(key) || place.name.contains(key) || place.address.contains(key);
	}

	/** The place list: kind, name, address, phone, latitude, longitude, city; tab-separated. */
	private static List<MKPoiInfo> places() {
		List<MKPoiInfo> places = new ArrayList<MKPoiInfo>();
		try {
			InputStream in = MKSearch.class.getResourceAsStream("/baidu-places.txt");
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				String[] f = line.split("\t");
				if (line.startsWith("#") || f.length < 7) {
					continue;
				}
				MKPoiInfo place = new MKPoiInfo();
				place.kind = f[0];
				place.name = f[1];
				place.address = f[2];
				place.phoneNum = f[3];
				place.pt = new GeoPoint((int) Math.round(Double.parseDouble(f[4]) * 1e6), (int) Math.round(Double.parseDouble(f[5]) * 1e6));
				place.city = f[6];
				places.add(place);
			}
			reader.close();
		} catch (Exception e) {
			throw new IllegalStateException("baidu-places.txt unreadable", e);
		}
		return places;
	}
}
