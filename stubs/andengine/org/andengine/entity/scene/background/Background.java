// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.entity.scene.background;

public class Background {
	/**
	 * The colour is dropped; AndEngine's Background keeps and draws it.
	 */
	public Background(float pRed, float pGreen, float pBlue) {
	}
}
