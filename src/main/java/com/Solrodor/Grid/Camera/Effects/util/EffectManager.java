/*
 * Writes one info log line per event: the source, the event name and the number. The source is the
 * simple class name of the context given at construction. onExit takes a new number itself, while
 * the other methods use the number the caller passes.
 */
package com.Solrodor.Grid.Camera.Effects.util;

import android.content.Context;
import android.util.Log;

import com.Solrodor.Grid.Camera.Effects.MainActivity;

/**
 * Records usage events, each with the running number from MainActivity.nextEventNumber, as log
 * lines. Nothing reads them back.
 */
public class EffectManager {
	private static final String TAG = "EffectManager";
	private final String source;

	public EffectManager(Context context) {
		source = context.getClass().getSimpleName();
	}

	public void registerClick(int eventNumber) {
		record("click", eventNumber);
	}

	public void track(int eventNumber) {
		record("track", eventNumber);
	}

	public void report(int eventNumber) {
		record("report", eventNumber);
	}

	public void onExit() {
		record("exit", MainActivity.nextEventNumber());
	}

	private void record(String event, int eventNumber) {
		Log.i(TAG, source + " " + event + " " + eventNumber);
	}
}
