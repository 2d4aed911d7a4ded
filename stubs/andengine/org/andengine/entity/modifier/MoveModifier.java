// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.entity.modifier;

public class MoveModifier implements IEntityModifier {
	/**
	 * Ignores every argument; AndEngine's MoveModifier moves the entity over pDuration.
	 */
	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
	}
}
