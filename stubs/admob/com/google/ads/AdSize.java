/*
 * Plain stand-in for the old AdMob SDK's AdSize, written for this app; no ad is ever shown.
 */
package com.google.ads;

public class AdSize {
	/**
	 * Carries no size here, unlike the SDK's BANNER, which is 320 by 50.
	 */
	public static final AdSize BANNER = new AdSize();
}
