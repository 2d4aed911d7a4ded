// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.IOException;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	private BitmapTextureAtlasTextureRegionFactory() {
	}

	/**
	 * Unlike AndEngine, which allows an empty path and throws IllegalStateException, this stub
	 * rejects an empty path and throws IllegalArgumentException.
	 */
	public static void setAssetBasePath(String pAssetBasePath) {
		if (!pAssetBasePath.endsWith("/")) {
			throw new IllegalArgumentException("the asset base path must end with /");
		}
		sAssetBasePath = pAssetBasePath;
	}

	/** A missing asset throws IllegalArgumentException wrapping the IOException. */
	public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pTextureX, int pTextureY) {
		String path = sAssetBasePath + pAssetPath;
		AssetBitmapTextureAtlasSource source;
		try {
			source = AssetBitmapTextureAtlasSource.create(pContext.getAssets(), path, pTextureX, pTextureY);
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot open the asset " + path, e);
		}
		return createFromSource(pAtlas, source, pTextureX, pTextureY);
	}

	public static TextureRegion createFromSource(BitmapTextureAtlas pAtlas, IBitmapTextureAtlasSource pSource, int pTextureX, int pTextureY) {
		pAtlas.addTextureAtlasSource(pSource, pTextureX, pTextureY);
		return new TextureRegion(pAtlas, pTextureX, pTextureY, pSource.getTextureWidth(), pSource.getTextureHeight());
	}
}
