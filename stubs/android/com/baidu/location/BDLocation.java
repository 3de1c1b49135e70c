// Stand-in for the Baidu location SDK, which is not served: one fix with the getters the app calls.
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;
	private final double latitude;
	private final double longitude;
	private final String city;
	private final int locType;

	/**
	 * Package-private here; the SDK's BDLocation has a public constructor and setters.
	 */
	BDLocation(double latitude, double longitude, String city, int locType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public int getLocType() {
		return locType;
	}
}
