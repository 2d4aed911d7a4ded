// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.engine.camera;

public class Camera {
	private final float mX, mY, mWidth, mHeight;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }

	/**
	 * Ignored here; AndEngine's camera stores both as its Z clipping planes.
	 */
	public void setZClippingPlanes(float pNear, float pFar) {
	}
}
