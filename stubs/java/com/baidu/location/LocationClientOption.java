// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location): what a LocationClient fix should carry.
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String coorType = "gcj02";
	boolean needAddress;
	boolean needDescribe;
	boolean needPoiList;

	public void setOpenGps(boolean open) {
		openGps = open;
	}

	public void setCoorType(String type) {
		coorType = type;
	}

	public void setIsNeedAddress(boolean need) {
		needAddress = need;
	}

	public void setIsNeedLocationDescribe(boolean need) {
		needDescribe = need;
	}

	public void setIsNeedLocationPoiList(boolean need) {
		needPoiList = need;
	}
}
