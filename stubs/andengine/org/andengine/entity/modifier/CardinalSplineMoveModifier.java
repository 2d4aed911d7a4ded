// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.entity.modifier;

import org.andengine.util.modifier.ease.IEaseFunction;

public class CardinalSplineMoveModifier extends EntityModifier {
	private final CardinalSplineMoveModifierConfig mConfig;
	private final IEaseFunction mEaseFunction;

	public CardinalSplineMoveModifier(float pDuration, CardinalSplineMoveModifierConfig pConfig, IEaseFunction pEaseFunction) {
		super(pDuration);
		mConfig = pConfig;
		mEaseFunction = pEaseFunction;
	}

	public CardinalSplineMoveModifierConfig getConfig() { return mConfig; }
	public IEaseFunction getEaseFunction() { return mEaseFunction; }

	public static class CardinalSplineMoveModifierConfig {
		private final float[] mControlPointXs, mControlPointYs;
		private final float mTension;

		public CardinalSplineMoveModifierConfig(int pControlPointCount, float pTension) {
			mControlPointXs = new float[pControlPointCount];
			mControlPointYs = new float[pControlPointCount];
			mTension = pTension;
		}

		public void setControlPoint(int pIndex, float pX, float pY) {
			mControlPointXs[pIndex] = pX;
			mControlPointYs[pIndex] = pY;
		}

		public int getControlPointCount() { return mControlPointXs.length; }
		public float getControlPointX(int pIndex) { return mControlPointXs[pIndex]; }
		public float getControlPointY(int pIndex) { return mControlPointYs[pIndex]; }
		public float getTension() { return mTension; }
	}
}
