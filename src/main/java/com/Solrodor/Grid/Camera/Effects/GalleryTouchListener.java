/*
 * Drives the main screen's gallery button by touch. ACTION_DOWN shows the pressed image. ACTION_UP
 * restores it, then opens the editor with camera set to false when external storage is mounted, or
 * shows an alert that includes the storage state.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

class GalleryTouchListener implements View.OnTouchListener {
	final MainActivity mainActivity;

	GalleryTouchListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mainActivity.galleryButton.setImageResource(R.drawable.gallery_btnsel);
			break;

			case MotionEvent.ACTION_UP:
				mainActivity.galleryButton.setImageResource(R.drawable.gallery_btn);
				// storageState is read once in MainActivity.onCreate, so a mount change after that
				// point is not seen here.
				if (mainActivity.storageState.equals(Environment.MEDIA_MOUNTED)) {
					Intent intent = new Intent(mainActivity, EditorActivity.class);
					intent.putExtra("camera", false);
					mainActivity.startActivity(intent);
				}
				else {
					AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
					builder.setMessage(mainActivity.getString(R.string.external_storage_message) + mainActivity.storageState).setCancelable(false).setPositiveButton(R.string.ok, new StorageDismissListener(this));
					AlertDialog alert = builder.create();
					alert.show();
				}
			break;
		}
		return true;
	}
}
