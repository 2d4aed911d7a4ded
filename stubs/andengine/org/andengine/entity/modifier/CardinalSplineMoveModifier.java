// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.entity.modifier;

import org.andengine.util.modifier.ease.IEaseFunction;

public class CardinalSplineMoveModifier implements IEntityModifier {
	public CardinalSplineMoveModifier(float pDuration, CardinalSplineMoveModifierConfig pConfig, IEaseFunction pEaseFunction) {
	}

	public static class CardinalSplineMoveModifierConfig {
		public CardinalSplineMoveModifierConfig(int pControlPointCount, float pTension) {
		}

		/**
		 * Points are dropped here; AndEngine's config stores them for the path.
		 */
		public void setControlPoint(int pIndex, float pX, float pY) {
		}
	}
}
