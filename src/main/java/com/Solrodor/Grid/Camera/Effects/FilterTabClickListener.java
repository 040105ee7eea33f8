package com.Solrodor.Grid.Camera.Effects;

import android.view.View;

import com.Solrodor.Grid.Camera.Effects.customComponents.HorizontalListView;

class FilterTabClickListener implements View.OnClickListener {
    final EditorActivity editor;

    FilterTabClickListener(EditorActivity editor) {
        this.editor = editor;
    }

    /**
     * Opens the list panel as tab 3 with effectAdapter. The scroll offset is kept in
     * tabScrollX so ScrollRestoreRunnable can return to it.
     */
    public void onClick(View view) {
        this.editor.tabScrollX = this.editor.scrollView.getScrollX();
        this.editor.selectedTab = 3;
        this.editor.closeButton.setImageResource(R.drawable.effect_btn);
        // The list view is looked up again and given a new adapter each time. The same view serves
        // all four tabs.
        this.editor.bgListView = (HorizontalListView)this.editor.findViewById(R.id.bgListViewH);
        this.editor.bgListView.setAdapter(this.editor.effectAdapter);
        this.editor.showingTabs = false;
        this.editor.saveButton.setVisibility(View.GONE);
        this.editor.shareButton.setVisibility(View.GONE);
        this.editor.bgsContainer.setVisibility(View.VISIBLE);
    }
}
