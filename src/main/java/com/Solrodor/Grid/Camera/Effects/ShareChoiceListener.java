/*
 * Acts on the share chooser's selection: index 0, 1 or 2 stands for Facebook, Twitter or
 * Instagram. When that app is present, the progress bar shows, the photo is saved to shareFile,
 * and shareImage sends it with the matching tag. When the app is missing, an alert with its own
 * dismiss listener is shown instead.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class ShareChoiceListener implements DialogInterface.OnClickListener {
	final ShareClickListener shareClick;

	ShareChoiceListener(ShareClickListener shareClick) {
		this.shareClick = shareClick;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// the tracker is only notified when no share was started
		boolean shouldTrack = false;
		switch (which) {
			case 0:
				if (shareClick.editor.isFacebookInstalled(shareClick.editor)) {
					shareClick.editor.progressBar.setVisibility(View.VISIBLE);
					// The save runs before shareImage because the share is given the newly saved
					// shareFile.
					shareClick.editor.shareFile = shareClick.editor.saveBitmapToFile(true);
					shareClick.editor.shareImage("facebook", shareClick.editor.shareFile, " ");
				}
				else {
					AlertDialog.Builder builder = new AlertDialog.Builder(shareClick.editor);
					builder.setMessage(shareClick.editor.getString(R.string.fb_not_installed)).setCancelable(false).setPositiveButton(R.string.ok, new FacebookNotInstalledListener(this));
					builder.create().show();
					shouldTrack = true;
				}
			break;

			case 1:
				if (shareClick.editor.hasTwitterApp(shareClick.editor)) {
					shareClick.editor.progressBar.setVisibility(View.VISIBLE);
					shareClick.editor.shareFile = shareClick.editor.saveBitmapToFile(true);
					shareClick.editor.shareImage("twi", shareClick.editor.shareFile, " ");
				}
				else {
					AlertDialog.Builder builder = new AlertDialog.Builder(shareClick.editor);
					builder.setMessage(shareClick.editor.getString(R.string.twitter_not_installed)).setCancelable(false).setPositiveButton(R.string.ok, new TwitterNotInstalledListener(this));
					builder.create().show();
					shouldTrack = true;
				}
			break;

			case 2:
				if (shareClick.editor.isInstagramInstalled(shareClick.editor)) {
					shareClick.editor.progressBar.setVisibility(View.VISIBLE);
					shareClick.editor.shareFile = shareClick.editor.saveBitmapToFile(true);
					shareClick.editor.shareImage("insta", shareClick.editor.shareFile, " ");
				}
				else {
					AlertDialog.Builder builder = new AlertDialog.Builder(shareClick.editor);
					builder.setMessage(shareClick.editor.getString(R.string.instagram_not_installed)).setCancelable(false).setPositiveButton(R.string.ok, new InstagramNotInstalledListener(this));
					builder.create().show();
					shouldTrack = true;
				}
			break;

			// Any other index starts no share and is tracked the same way as a missing app.
			default:
				shouldTrack = true;
			break;
		}
		// The chooser closes in every case, even while a not-installed alert is shown over it.
		dialog.dismiss();
		if (shouldTrack) shareClick.editor.tracker.track(MainActivity.nextEventNumber());
	}
}
