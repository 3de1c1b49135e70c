/*
 * Reports one result to the caller as a city name and a code.
 */
package com.dorvevel.transport.listener;

public interface StringPairCallback {
	public void onResult(String cityName, String code);
}
