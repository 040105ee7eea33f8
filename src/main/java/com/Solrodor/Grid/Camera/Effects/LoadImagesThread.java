package com.Solrodor.Grid.Camera.Effects;

import android.os.Looper;

class LoadImagesThread extends Thread {
	final CustomGalleryActivity activity;

	LoadImagesThread(CustomGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Looper.prepare();
		// Only posts to the UI-thread handler, where loadImages then runs.
		activity.handler.post(new ImagesLoadedRunnable(this));
		// Nothing else comes to this thread's queue, so its loop ends at once and the thread with it.
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
