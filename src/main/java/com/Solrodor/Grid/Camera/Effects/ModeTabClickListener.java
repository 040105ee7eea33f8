package com.Solrodor.Grid.Camera.Effects;

import android.view.View;

import com.Solrodor.Grid.Camera.Effects.customComponents.HorizontalListView;

class ModeTabClickListener implements View.OnClickListener {
    final EditorActivity editor;

    ModeTabClickListener(EditorActivity editor) {
        this.editor = editor;
    }

    /**
     * Tab 0 makes TabItemClickListener pick a group and run ImageFilterTask with code 0.
     * modeAdapter fills the list. The scroll offset is saved for a later restore.
     */
    public void onClick(View view) {
        this.editor.tabScrollX = this.editor.scrollView.getScrollX();
        this.editor.selectedTab = 0;
        this.editor.closeButton.setImageResource(R.drawable.mode_btn);
        this.editor.bgListView = (HorizontalListView)this.editor.findViewById(R.id.bgListViewH);
        this.editor.bgListView.setAdapter(this.editor.modeAdapter);
        this.editor.showingTabs = false;
        this.editor.saveButton.setVisibility(View.GONE);
        this.editor.shareButton.setVisibility(View.GONE);
        this.editor.bgsContainer.setVisibility(View.VISIBLE);
        this.editor.tracker.registerClick(MainActivity.nextEventNumber());
    }
}
