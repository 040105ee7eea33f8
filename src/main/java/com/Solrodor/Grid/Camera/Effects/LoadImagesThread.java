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
		Looper.loop();
	}
}
