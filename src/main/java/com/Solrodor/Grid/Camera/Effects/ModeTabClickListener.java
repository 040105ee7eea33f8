package com.Solrodor.Grid.Camera.Effects;

import android.view.View;

import com.Solrodor.Grid.Camera.Effects.customComponents.HorizontalListView;

class ModeTabClickListener implements View.OnClickListener {
    final EditorActivity editor;

    ModeTabClickListener(EditorActivity editor) {
        this.editor = editor;
    }

    /**
     * Orientation 0 makes ItemSelectListener2 pick a group and run ImageFilterTask with code 0.
     * resoAdapter fills the list. The scroll offset is saved for a later restore.
     */
    public void onClick(View view) {
        this.editor.zoomLevel = this.editor.scrollView.getScrollX();
        this.editor.orientation = 0;
        this.editor.closeButton.setImageResource(R.drawable.mode_btn);
        this.editor.bgListView = (HorizontalListView)this.editor.findViewById(R.id.bgListViewH);
        this.editor.bgListView.setAdapter(this.editor.resoAdapter);
        this.editor.showingBackground = false;
        this.editor.saveButton.setVisibility(View.GONE);
        this.editor.shareButton.setVisibility(View.GONE);
        this.editor.bgsContainer.setVisibility(View.VISIBLE);
        this.editor.tracker.registerClick(MainActivity.nextRequestCode());
    }
}
