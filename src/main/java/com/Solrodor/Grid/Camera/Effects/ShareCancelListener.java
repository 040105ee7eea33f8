/*
 * When the share chooser is cancelled without a choice, the editor's tracker records the next
 * shared event number.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.content.DialogInterface;

class ShareCancelListener implements DialogInterface.OnCancelListener {
	final ShareClickListener shareClick;

	ShareCancelListener(ShareClickListener shareClick) {
		this.shareClick = shareClick;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		shareClick.editor.tracker.track(MainActivity.nextEventNumber());
	}
}
