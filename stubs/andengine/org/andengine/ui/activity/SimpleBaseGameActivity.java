// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.ui.activity;

import org.andengine.entity.scene.Scene;

public abstract class SimpleBaseGameActivity extends BaseGameActivity {
	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected final void onCreateGame() {
		onCreateResources();
		mEngine.setScene(onCreateScene());
	}
}
