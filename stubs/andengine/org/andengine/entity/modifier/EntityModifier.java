// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.entity.modifier;

/** Base of the value-holding modifiers: keeps the duration in seconds. */
public abstract class EntityModifier implements IEntityModifier {
	private final float mDuration;

	protected EntityModifier(float pDuration) {
		mDuration = pDuration;
	}

	@Override
	public float getDuration() { return mDuration; }
}
