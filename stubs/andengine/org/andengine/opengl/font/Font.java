// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/** Measures text with a Paint set to its typeface and size. */
public class Font {
	private final ITexture mTexture;
	private final Typeface mTypeface;
	private final Paint mPaint = new Paint();

	public Font(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		mTexture = pTexture;
		mTypeface = pTypeface;
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		mPaint.setColor(pColor);
	}

	public Typeface getTypeface() { return mTypeface; }

	public void load() {
		mTexture.load();
	}

	public float measure(CharSequence pText) {
		return pText == null ? 0 : mPaint.measureText(pText.toString());
	}

	/** Descent minus ascent, at least 1. */
	public float getLineHeight() {
		Paint.FontMetrics metrics = mPaint.getFontMetrics();
		return Math.max(1, metrics.descent - metrics.ascent);
	}
}
