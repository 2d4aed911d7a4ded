/*
 * Wraps an already decoded Bitmap as an AndEngine texture atlas source, so the atlas takes its
 * pixels from memory instead of a file or asset. Width and height come from the wrapped bitmap, X
 * and Y are always reported as 0, and every setter does nothing.
 */
package kr.jalverex.kpopboardfree.common;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BitmapTextureSource implements IBitmapTextureAtlasSource {
    private Bitmap mBitmap = null;

    public BitmapTextureSource(Bitmap entity) {
        mBitmap = entity;
    }

    public Bitmap onLoadBitmap() {
        // Hands back a mutable ARGB_8888 copy, so the caller gets its own bitmap rather than the
        // wrapped one.
        return mBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    public BitmapTextureSource clone() {
        // The clone wraps the same Bitmap object as this source.
        return new BitmapTextureSource(mBitmap);
    }

    @Override
    public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
        // Ignores the requested config and returns the wrapped bitmap itself, not a copy.
        return mBitmap;
    }

    @Override
    public IBitmapTextureAtlasSource deepCopy() {
        return null;
    }

    @Override
    public int getTextureX() {
        return 0;
    }

    @Override
    public int getTextureY() {
        return 0;
    }

	@Override
	public void setTextureX(int textureX) {
		
	}

	@Override
	public void setTextureY(int textureY) {
		
	}

	@Override
	public int getTextureWidth() {
		return mBitmap.getWidth();
	}

	@Override
	public int getTextureHeight() {
		return mBitmap.getHeight();
	}

	@Override
	public void setTextureWidth(int textureWidth) {
		
	}

	@Override
	public void setTextureHeight(int textureHeight) {
		
	}
    
}
