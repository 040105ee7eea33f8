/*
 * Closes the no-camera alert when its button is pressed. Only the dialog is dismissed, and nothing
 * else changes.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.content.DialogInterface;

class CameraDismissListener implements DialogInterface.OnClickListener {
	final CameraTouchListener touchListener;

	CameraDismissListener(CameraTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
