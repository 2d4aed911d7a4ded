// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.opengl.texture;

public class TextureOptions {
	/**
	 * Only two of AndEngine's options exist here.
	 */
	public static final TextureOptions NEAREST = new TextureOptions("NEAREST");
	public static final TextureOptions BILINEAR = new TextureOptions("BILINEAR");

	private final String mName;

	private TextureOptions(String pName) {
		mName = pName;
	}

	@Override
	public String toString() { return mName; }
}
