// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
