// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
	/**
	 * The alignment is dropped; AndEngine's TextOptions keeps it.
	 */
	public TextOptions(HorizontalAlign pHorizontalAlign) {
	}

}
