package com.Solrodor.Grid.Camera.Effects;

import android.view.View;

import com.Solrodor.Grid.Camera.Effects.customComponents.HorizontalListView;

class StickerTabClickListener implements View.OnClickListener {
    final EditorActivity editor;

    StickerTabClickListener(EditorActivity editor) {
        this.editor = editor;
    }

    /**
     * Orientation 2 makes ItemSelectListener2 treat a pick as a sticker, and bgAdapter fills the
     * list. The scroll offset is kept in zoomLevel for ScrollRestoreRunnable.
     */
    public void onClick(View view) {
        this.editor.zoomLevel = this.editor.scrollView.getScrollX();
        this.editor.orientation = 2;
        this.editor.closeButton.setImageResource(R.drawable.sticker_btn);
        this.editor.bgListView = (HorizontalListView)this.editor.findViewById(R.id.bgListViewH);
        this.editor.bgListView.setAdapter(this.editor.bgAdapter);
        this.editor.showingBackground = false;
        this.editor.saveButton.setVisibility(View.GONE);
        this.editor.shareButton.setVisibility(View.GONE);
        this.editor.bgsContainer.setVisibility(View.VISIBLE);
        this.editor.tracker.registerClick(MainActivity.nextRequestCode());
    }
}
