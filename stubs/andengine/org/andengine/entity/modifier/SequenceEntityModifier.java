// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.entity.modifier;

public class SequenceEntityModifier implements IEntityModifier {
	/**
	 * Ignores its modifiers; AndEngine's runs them one after another.
	 */
	public SequenceEntityModifier(IEntityModifier... pModifiers) {
	}
}
