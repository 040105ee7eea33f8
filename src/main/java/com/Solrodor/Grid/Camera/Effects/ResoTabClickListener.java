/*
 * Switches the editor from its tab row to the horizontal item list filled by resoAdapter. All
 * state lives in shared EditorActivity fields, so other listeners that read selectedTab,
 * tabScrollX or showingTabs see this change.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.view.View;

import com.Solrodor.Grid.Camera.Effects.customComponents.HorizontalListView;

class ResoTabClickListener implements View.OnClickListener {
    final EditorActivity editor;

    ResoTabClickListener(EditorActivity editor) {
        this.editor = editor;
    }

    /**
     * Tab 1 makes TabItemClickListener run ImageFilterTask with code 1. resoAdapter fills
     * the list. The scroll offset is saved for a later restore.
     */
    public void onClick(View view) {
        this.editor.tabScrollX = this.editor.scrollView.getScrollX();
        this.editor.selectedTab = 1;
        this.editor.closeButton.setImageResource(R.drawable.reso_btn);
        // The list view is looked up again on each click and stored back in the shared bgListView
        // field before its adapter is swapped.
        this.editor.bgListView = (HorizontalListView)this.editor.findViewById(R.id.bgListViewH);
        this.editor.bgListView.setAdapter(this.editor.resoAdapter);
        this.editor.showingTabs = false;
        this.editor.saveButton.setVisibility(View.GONE);
        this.editor.shareButton.setVisibility(View.GONE);
        this.editor.bgsContainer.setVisibility(View.VISIBLE);
        this.editor.tracker.registerClick(MainActivity.nextEventNumber());
    }
}
