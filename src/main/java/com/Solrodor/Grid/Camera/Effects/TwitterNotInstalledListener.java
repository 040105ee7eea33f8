/*
 * Closes the alert shown when Twitter sharing was chosen but the app is missing. The choice
 * listener does the tracking.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.content.DialogInterface;

class TwitterNotInstalledListener implements DialogInterface.OnClickListener {
	final ShareChoiceListener choiceListener;

	TwitterNotInstalledListener(ShareChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
