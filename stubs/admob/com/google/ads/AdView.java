/*
 * Plain stand-in for the old AdMob SDK's AdView, written for this app: an ad service is not
 * rebuilt here, so this view shows and loads no ad.
 */
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	/**
	 * Size and unit id are ignored here, unlike the SDK's AdView.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads nothing: no ad is requested or shown. */
	public void loadAd(AdRequest request) {
	}
}
