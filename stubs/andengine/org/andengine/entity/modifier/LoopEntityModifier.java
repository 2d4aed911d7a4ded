// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.entity.modifier;

public class LoopEntityModifier implements IEntityModifier {
	private final IEntityModifier mModifier;

	/**
	 * Only held here; AndEngine's loop restarts the modifier each time it ends.
	 */
	public LoopEntityModifier(IEntityModifier pModifier) {
		mModifier = pModifier;
	}

	public IEntityModifier getModifier() { return mModifier; }
}
