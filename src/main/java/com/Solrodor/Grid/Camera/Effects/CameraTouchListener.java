/*
 * Drives the main screen's camera button by touch. ACTION_DOWN shows the pressed image. ACTION_UP
 * restores the normal image, then opens the editor with the camera extra set to true, or shows an
 * alert when the device reports no camera feature.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class CameraTouchListener implements View.OnTouchListener {
	final MainActivity mainActivity;

	CameraTouchListener(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mainActivity.cameraButton.setImageResource(R.drawable.camera_btnsel);
			break;

			case MotionEvent.ACTION_UP:
				mainActivity.cameraButton.setImageResource(R.drawable.camera_btn);
				if (MainActivity.hasCamera(mainActivity)) {
					Intent intent = new Intent(mainActivity, EditorActivity.class);
					intent.putExtra("camera", true);
					mainActivity.startActivity(intent);
				}
				else {
					AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
					builder.setMessage(mainActivity.getString(R.string.noCamera)).setCancelable(false).setPositiveButton(R.string.ok, new CameraDismissListener(this));
					AlertDialog alert = builder.create();
					alert.show();
				}
			break;
		}
		// Returning true consumes every event, so later events of the same gesture, including
		// ACTION_UP, keep arriving at this listener.
		return true;
	}
}
