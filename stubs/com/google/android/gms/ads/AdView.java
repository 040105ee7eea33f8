/*
 * Stand-in for Google Play services' banner view, an ad service that is not rebuilt here: it takes
 * its place in the layouts, logs each request and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This only logs, unlike the real AdView, which fetches and shows an ad.
	 */
	public void loadAd(AdRequest request) {
		Log.i("AdView", "ad requested; the stand-in shows none");
	}
}
