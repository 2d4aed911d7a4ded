// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.opengl.util;

/** No GL here: the matrix calls do nothing. */
public class GLState {
	public void translateModelViewGLMatrixf(float pX, float pY, float pZ) {
	}

	public void rotateModelViewGLMatrixf(float pAngle, float pX, float pY, float pZ) {
	}
}
