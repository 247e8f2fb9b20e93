// Stand-in for the Baidu location SDK's fix: a point (bd09ll), its accuracy and its address.
package com.baidu.location;

public class BDLocation {
	private double latitude;
	private double longitude;
	float radius;
	String addrStr, province, city, district;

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

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
