// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.entity.modifier;

public class AlphaModifier implements IEntityModifier {
	/**
	 * Arguments are dropped here; AndEngine's modifier fades alpha over the duration.
	 */
	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
	}
}
