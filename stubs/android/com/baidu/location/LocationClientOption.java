// Stand-in for the Baidu location SDK, which is not served: the request options the app sets.
package com.baidu.location;

public class LocationClientOption {
	/**
	 * Only Hight_Accuracy here; the SDK also has Battery_Saving and Device_Sensors.
	 */
	public enum LocationMode {
		Hight_Accuracy
	}

	LocationMode locationMode;
	boolean isNeedAddress;
	String coorType;
	int scanSpan;

	public void setLocationMode(LocationMode locationMode) {
		this.locationMode = locationMode;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
