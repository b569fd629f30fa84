// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): one fix with its type, position and nearby POIs.
package com.baidu.location;

import java.util.List;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final List<Poi> poiList;

	public BDLocation(int locType, double latitude, double longitude, List<Poi> poiList) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.poiList = poiList;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Null unless the option asked for a POI list. */
	public List<Poi> getPoiList() {
		return poiList;
	}
}
