// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** Keeps its list of sources; loading does nothing, since nothing is drawn. */
public class BitmapTextureAtlas implements ITexture {
	private final TextureManager mTextureManager;
	private final int mWidth, mHeight;
	private final List<IBitmapTextureAtlasSource> mTextureAtlasSources = new ArrayList<>();

	/**
	 * This stub ignores the texture options, which AndEngine keeps.
	 */
	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
		mTextureManager = pTextureManager;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public TextureManager getTextureManager() { return mTextureManager; }
	public int getWidth() { return mWidth; }
	public int getHeight() { return mHeight; }

	@Override
	public void load() { }

	public void unload() { }

	/**
	 * There is no bounds check here, unlike AndEngine, which throws IllegalArgumentException for a
	 * source outside the atlas.
	 */
	public void addTextureAtlasSource(IBitmapTextureAtlasSource pSource, int pTextureX, int pTextureY) {
		pSource.setTextureX(pTextureX);
		pSource.setTextureY(pTextureY);
		mTextureAtlasSources.add(pSource);
	}

	public void clearTextureAtlasSources() { mTextureAtlasSources.clear(); }
	public List<IBitmapTextureAtlasSource> getTextureAtlasSources() { return mTextureAtlasSources; }
}
