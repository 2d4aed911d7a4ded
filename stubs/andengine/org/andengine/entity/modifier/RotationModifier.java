// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.entity.modifier;

public class RotationModifier implements IEntityModifier {
	/**
	 * Ignores every argument; AndEngine's RotationModifier turns the entity over pDuration.
	 */
	public RotationModifier(float pDuration, float pFromRotation, float pToRotation) {
	}
}
