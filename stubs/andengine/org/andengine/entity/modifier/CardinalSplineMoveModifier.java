// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.entity.modifier;

import org.andengine.util.modifier.ease.IEaseFunction;

public class CardinalSplineMoveModifier implements IEntityModifier {
	public CardinalSplineMoveModifier(float pDuration, CardinalSplineMoveModifierConfig pConfig, IEaseFunction pEaseFunction) {
	}

	public static class CardinalSplineMoveModifierConfig {
		private final float[] mControlPointXs, mControlPointYs;

		public CardinalSplineMoveModifierConfig(int pControlPointCount, float pTension) {
			mControlPointXs = new float[pControlPointCount];
			mControlPointYs = new float[pControlPointCount];
		}

		public void setControlPoint(int pIndex, float pX, float pY) {
			mControlPointXs[pIndex] = pX;
			mControlPointYs[pIndex] = pY;
		}
	}
}
