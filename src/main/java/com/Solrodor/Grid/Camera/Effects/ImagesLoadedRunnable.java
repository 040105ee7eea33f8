/*
 * Runs on the gallery's main-thread handler. It loads the image list, replaces the adapter's items
 * with it, then updates the no-media view.
 */
package com.Solrodor.Grid.Camera.Effects;

class ImagesLoadedRunnable implements Runnable {
	final LoadImagesThread loadThread;

	ImagesLoadedRunnable(LoadImagesThread loadThread) {
		this.loadThread = loadThread;
	}

	@Override
	public void run() {
		loadThread.activity.imageAdapter.replaceItems(loadThread.activity.loadImages());
		loadThread.activity.updateEmptyView();
	}
}
