/*
 * Closes the external-storage alert raised by the gallery button when its button is pressed,
 * changing nothing else.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.content.DialogInterface;

class StorageDismissListener implements DialogInterface.OnClickListener {
	final GalleryTouchListener touchListener;

	StorageDismissListener(GalleryTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
