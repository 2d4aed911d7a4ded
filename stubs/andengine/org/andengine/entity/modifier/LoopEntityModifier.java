// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.entity.modifier;

/** Loops forever, so its duration is infinite. */
public class LoopEntityModifier extends EntityModifier {
	private final IEntityModifier mModifier;

	public LoopEntityModifier(IEntityModifier pModifier) {
		super(Float.POSITIVE_INFINITY);
		mModifier = pModifier;
	}

	public IEntityModifier getModifier() { return mModifier; }
}
