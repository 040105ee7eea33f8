/*
 * Image-loading callback for asset-backed gallery items. When a load starts, it puts the no_media
 * drawable into the holder's image, so the row shows a placeholder instead of what it held before.
 */
package com.Solrodor.Grid.Camera.Effects.adapter;

import android.view.View;

import com.Solrodor.Grid.Camera.Effects.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AssetImageLoadingListener extends SimpleImageLoadingListener {
    final GalleryAdapter adapter;
    private final ViewHolder holder;

    AssetImageLoadingListener(GalleryAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onLoadingStarted(String uri, View view) {
        this.holder.image.setImageResource(R.drawable.no_media);
        super.onLoadingStarted(uri, view);
    }
}
