package com.Solrodor.Grid.Camera.Effects;

import android.view.View;

import com.Solrodor.Grid.Camera.Effects.customComponents.HorizontalListView;

class ResoTabClickListener implements View.OnClickListener {
    final EditorActivity editor;

    ResoTabClickListener(EditorActivity editor) {
        this.editor = editor;
    }

    /**
     * Orientation 1 makes ItemSelectListener2 run ImageFilterTask with code 1. effectAdapter fills
     * the list. The scroll offset is saved for a later restore.
     */
    public void onClick(View view) {
        this.editor.zoomLevel = this.editor.scrollView.getScrollX();
        this.editor.orientation = 1;
        this.editor.closeButton.setImageResource(R.drawable.reso_btn);
        this.editor.bgListView = (HorizontalListView)this.editor.findViewById(R.id.bgListViewH);
        this.editor.bgListView.setAdapter(this.editor.effectAdapter);
        this.editor.showingBackground = false;
        this.editor.saveButton.setVisibility(View.GONE);
        this.editor.shareButton.setVisibility(View.GONE);
        this.editor.bgsContainer.setVisibility(View.VISIBLE);
        this.editor.tracker.registerClick(MainActivity.nextRequestCode());
    }
}
