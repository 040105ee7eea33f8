/*
 * In multi-pick mode, each grid tap toggles that item's selection in the adapter. The listener
 * passes along the tapped view and its position.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemClickListener {
	final CustomGalleryActivity activity;

	ItemSelectListener(CustomGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		activity.imageAdapter.toggleSelection(v, position);
	}
}
