// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.entity.modifier;

public class AlphaModifier extends EntityModifier {
	private final float mFromAlpha, mToAlpha;

	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
		super(pDuration);
		mFromAlpha = pFromAlpha;
		mToAlpha = pToAlpha;
	}

	public float getFromAlpha() { return mFromAlpha; }
	public float getToAlpha() { return mToAlpha; }
}
