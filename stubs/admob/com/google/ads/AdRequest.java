/*
 * Plain stand-in for the old AdMob SDK's AdRequest, written for this app; no ad is ever loaded.
 */
package com.google.ads;

public class AdRequest {
	public void setTesting(boolean testing) {
	}
}
