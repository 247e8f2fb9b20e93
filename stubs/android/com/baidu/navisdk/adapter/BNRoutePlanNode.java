// Stand-in for the Baidu navigation SDK's route point: longitude, latitude, name, coordinate system.
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {
	public enum CoordinateType {
		GCJ02
	}

	private final double longitude, latitude;
	private final String name;
	private final CoordinateType coordinateType;

	/**
	 * description is dropped and has no getter, unlike the SDK's node, which keeps it.
	 */
	public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType type) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.name = name;
		this.coordinateType = type;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getName() {
		return name;
	}

	public CoordinateType getCoordinateType() {
		return coordinateType;
	}
}
