/*
 * Handles the Done control of the multi-pick gallery. On ACTION_UP it returns the selected items
 * as parallel path and on-SD arrays with RESULT_OK and closes the gallery, or shows a toast when
 * nothing is selected.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.Solrodor.Grid.Camera.Effects.model.ImageItem;

import java.util.ArrayList;

class DoneTouchListener implements View.OnTouchListener {
	final CustomGalleryActivity activity;

	DoneTouchListener(CustomGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				if (activity.imageAdapter.getSelectedCount() > 0) {
					ArrayList<ImageItem> list = activity.imageAdapter.getSelectedItems();
					String[] allPaths = new String[list.size()];
					boolean[] isOnSd = new boolean[list.size()];
					// The arrays are parallel: index i of allPaths and isOnSd describe the
					// same item.
					for (int i = 0; i < allPaths.length; i++) {
						allPaths[i] = list.get(i).path;
						isOnSd[i] = list.get(i).onSdCard;
					}
					// The receiver must read the keys all_path and all_bolean exactly as written
					// here.
					Intent data = new Intent().putExtra("all_path", allPaths).putExtra("all_bolean", isOnSd);
					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();
				}
				else
					Toast.makeText(activity, activity.getString(R.string.min_photo_alert), Toast.LENGTH_SHORT).show();
			break;
		}
		// Consuming every event, including ACTION_DOWN, is what lets ACTION_UP reach this
		// listener.
		return true;
	}
}
