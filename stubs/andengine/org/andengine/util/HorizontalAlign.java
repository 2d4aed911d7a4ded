// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
