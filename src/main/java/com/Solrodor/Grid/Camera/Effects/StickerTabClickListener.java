package com.Solrodor.Grid.Camera.Effects;

import android.view.View;

import com.Solrodor.Grid.Camera.Effects.customComponents.HorizontalListView;

class StickerTabClickListener implements View.OnClickListener {
    final EditorActivity editor;

    StickerTabClickListener(EditorActivity editor) {
        this.editor = editor;
    }

    /**
     * Tab 2 makes TabItemClickListener treat a pick as a sticker, and pinsAdapter fills the
     * list. The scroll offset is kept in tabScrollX for ScrollRestoreRunnable.
     */
    public void onClick(View view) {
        this.editor.tabScrollX = this.editor.scrollView.getScrollX();
        this.editor.selectedTab = 2;
        this.editor.closeButton.setImageResource(R.drawable.sticker_btn);
        this.editor.bgListView = (HorizontalListView)this.editor.findViewById(R.id.bgListViewH);
        this.editor.bgListView.setAdapter(this.editor.pinsAdapter);
        this.editor.showingTabs = false;
        this.editor.saveButton.setVisibility(View.GONE);
        this.editor.shareButton.setVisibility(View.GONE);
        this.editor.bgsContainer.setVisibility(View.VISIBLE);
        this.editor.tracker.registerClick(MainActivity.nextEventNumber());
    }
}
