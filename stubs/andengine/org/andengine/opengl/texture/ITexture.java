// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.opengl.texture;

public interface ITexture {
	void load();
}
