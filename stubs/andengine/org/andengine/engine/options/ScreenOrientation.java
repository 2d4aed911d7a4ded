// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED, PORTRAIT_FIXED, LANDSCAPE_SENSOR, PORTRAIT_SENSOR
}
