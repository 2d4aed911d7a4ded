// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.engine.options.resolutionpolicy;

/** The camera is stretched over the whole view. */
public class FillResolutionPolicy implements IResolutionPolicy {
}
