/*
 * Stand-in for the Baidu location SDK (which can't be had here): one reported position.
 */
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final float radius;
	private final float direction;
	private final String city;

	BDLocation(double latitude, double longitude, float radius, float direction, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.direction = direction;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	/**
	 * Always 0 here, as LocationClient passes 0, unlike the SDK's reported heading.
	 */
	public float getDerect() {
		return direction;
	}

	public String getCity() {
		return city;
	}
}
