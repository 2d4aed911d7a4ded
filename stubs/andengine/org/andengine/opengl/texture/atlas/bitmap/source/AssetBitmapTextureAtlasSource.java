// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** An image asset; its size is read from the image bounds when created. */
public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final AssetManager mAssetManager;
	private final String mAssetPath;
	private int mTextureX, mTextureY, mTextureWidth, mTextureHeight;

	public AssetBitmapTextureAtlasSource(AssetManager pAssetManager, String pAssetPath, int pTextureX, int pTextureY, int pTextureWidth, int pTextureHeight) {
		mAssetManager = pAssetManager;
		mAssetPath = pAssetPath;
		mTextureX = pTextureX;
		mTextureY = pTextureY;
		mTextureWidth = pTextureWidth;
		mTextureHeight = pTextureHeight;
	}

	/** Opens the asset (a missing one throws) and decodes only its bounds. */
	public static AssetBitmapTextureAtlasSource create(AssetManager pAssetManager, String pAssetPath, int pTextureX, int pTextureY) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// A failed open throws IOException here, while AndEngine's create logs the failure and
		// still returns a source built from the unfilled bounds.
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		}
		return new AssetBitmapTextureAtlasSource(pAssetManager, pAssetPath, pTextureX, pTextureY,
				Math.max(0, options.outWidth), Math.max(0, options.outHeight));
	}

	public String getAssetPath() { return mAssetPath; }

	@Override
	public AssetBitmapTextureAtlasSource deepCopy() {
		return new AssetBitmapTextureAtlasSource(mAssetManager, mAssetPath, mTextureX, mTextureY, mTextureWidth, mTextureHeight);
	}

	@Override
	public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = pBitmapConfig;
		try (InputStream in = mAssetManager.open(mAssetPath)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			return null;
		}
	}

	@Override public int getTextureX() { return mTextureX; }
	@Override public int getTextureY() { return mTextureY; }
	@Override public void setTextureX(int pTextureX) { mTextureX = pTextureX; }
	@Override public void setTextureY(int pTextureY) { mTextureY = pTextureY; }
	@Override public int getTextureWidth() { return mTextureWidth; }
	@Override public int getTextureHeight() { return mTextureHeight; }
	@Override public void setTextureWidth(int pTextureWidth) { mTextureWidth = pTextureWidth; }
	@Override public void setTextureHeight(int pTextureHeight) { mTextureHeight = pTextureHeight; }
}
