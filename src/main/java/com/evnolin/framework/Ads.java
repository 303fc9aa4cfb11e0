/*
 * Declares a single operation, getAds, taking nothing and returning nothing.
 */
package com.evnolin.framework;

public interface Ads {
	public void getAds();
}
