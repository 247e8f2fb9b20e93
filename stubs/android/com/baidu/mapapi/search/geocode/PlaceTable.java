// Part of the Baidu geocoding and location stand-ins (no Baidu service is here): the places they answer from,
// read from the system property baidu.places, entries "province/city/district/street@latitude,longitude"
// separated by ";". Forward geocoding matches an address, reverse geocoding takes the nearest place.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PlaceTable {
	public final String province, city, district, address;
	public final LatLng location;

	private PlaceTable(String[] parts, LatLng location) {
		province = parts[0];
		city = parts[1];
		district = parts[2];
		address = parts[0] + parts[1] + parts[2] + parts[3];
		this.location = location;
	}

	static List<PlaceTable> all() {
		List<PlaceTable> places = new ArrayList<PlaceTable>();
		for (String entry : System.getProperty("baidu.places", "").split(";")) {
			int at = entry.indexOf('@');
			if (at < 0) {
				continue;
			}
			String[] parts = (entry.substring(0, at) + "/ / / ").split("/");
			String[] point = entry.substring(at + 1).split(",");
			places.add(new PlaceTable(new String[] { parts[0].trim(), parts[1].trim(), parts[2].trim(), parts[3].trim() },
					new LatLng(Double.parseDouble(point[0].trim()), Double.parseDouble(point[1].trim()))));
		}
		return places;
	}

	/** The first place of the city whose address begins with the given address, or null. */
	static PlaceTable find(String city, String address) {
		for (PlaceTable place : all()) {
			if ((city == null || city.equals(place.city)) && address != null && address.length() > 0
					&& place.address.startsWith(address)) {
				return place;
			}
		}
		return null;
	}

	/** The place nearest to the point, or null when there are none. */
	public static PlaceTable nearest(LatLng point) {
		PlaceTable best = null;
		double bestDistance = Double.MAX_VALUE;
		for (PlaceTable place : all()) {
			double distance = distanceKm(point, place.location);
			if (distance < bestDistance) {
				bestDistance = distance;
				best = place;
			}
		}
		return best;
	}

	/** Great-circle distance in kilometres. */
	public static double distanceKm(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
				* Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}
}
