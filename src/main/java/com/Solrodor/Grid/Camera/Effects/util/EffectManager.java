package com.Solrodor.Grid.Camera.Effects.util;

import android.content.Context;
import android.util.Log;

import com.Solrodor.Grid.Camera.Effects.MainActivity;

/**
 * Records usage events, each with the running number from MainActivity.nextRequestCode, as log
 * lines. Nothing reads them back.
 */
public class EffectManager {
	private static final String TAG = "EffectManager";
	private final String source;

	public EffectManager(Context context) {
		source = context.getClass().getSimpleName();
	}

	public void registerClick(int requestCode) {
		record("click", requestCode);
	}

	public void track(int requestCode) {
		record("track", requestCode);
	}

	public void report(int requestCode) {
		record("report", requestCode);
	}

	public void onExit() {
		record("exit", MainActivity.nextRequestCode());
	}

	private void record(String event, int requestCode) {
		Log.i(TAG, source + " " + event + " " + requestCode);
	}
}
