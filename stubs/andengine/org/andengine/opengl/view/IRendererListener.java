// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.opengl.view;

/** Marks whoever owns the surface; with nothing rendered there are no callbacks. */
public interface IRendererListener {
}
