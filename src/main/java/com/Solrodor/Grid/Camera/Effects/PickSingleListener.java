/*
 * In single-pick mode, a grid tap returns that item's path and on-SD flag under single_path and
 * single_isOnSdCard with RESULT_OK, then closes the gallery.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.Solrodor.Grid.Camera.Effects.model.ImageItem;

class PickSingleListener implements AdapterView.OnItemClickListener {
	final CustomGalleryActivity activity;

	PickSingleListener(CustomGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		ImageItem item = activity.imageAdapter.getItemAt(position);
		Intent data = new Intent()
				.putExtra("single_path", item.path)
				.putExtra("single_isOnSdCard", item.onSdCard);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
