/*
 * Holds one gallery row's thumbnail and selection overlay views, stored as the row's tag by
 * GalleryAdapter.
 */
package com.Solrodor.Grid.Camera.Effects.adapter;

import android.widget.ImageView;

public class ViewHolder {
    ImageView image;
    ImageView selectedImage;
    final GalleryAdapter adapter;

    public ViewHolder(GalleryAdapter adapter) {
        this.adapter = adapter;
    }
}
