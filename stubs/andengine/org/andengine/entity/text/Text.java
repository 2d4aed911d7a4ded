// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Sized by its font: the string's measured width and the font's line height. */
public class Text extends Entity {
	private final Font mFont;
	private CharSequence mText;

	public Text(float pX, float pY, Font pFont, CharSequence pText, TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mFont = pFont;
		setText(pText);
	}

	public Font getFont() { return mFont; }
	public CharSequence getText() { return mText; }

	/**
	 * No cap here; AndEngine's Text throws past its constructed length.
	 */
	public void setText(CharSequence pText) {
		mText = pText;
		setSize(mFont.measure(pText), mFont.getLineHeight());
	}
}
