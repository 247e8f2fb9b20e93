/*
 * Mutable holder for a location fix: latitude, longitude, and radius as a float accuracy value.
 * Each value is 0 until it is set.
 */
package com.belrivel.phonerepairkt.bean;

/**
 * 当前定位：经纬度与精度
 */
public class MyLocation {

	private double latitude;
	private double longitude;
	private float radius;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}
}
