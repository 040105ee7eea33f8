/*
 * Handles a tap on the close control of an open tab. It sets showingTabs and calls showEditor,
 * then queues a ScrollRestoreRunnable on the scroll view, and finally records a click under a
 * fresh event number.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final EditorActivity editor;

    CloseClickListener(EditorActivity editor) {
        this.editor = editor;
    }

    public void onClick(View view) {
        this.editor.showingTabs = true;
        this.editor.showEditor();
        // Posted rather than run inline, so the scroll happens after showEditor and this handler
        // have finished.
        this.editor.scrollView.post(new ScrollRestoreRunnable(this));
        this.editor.tracker.registerClick(MainActivity.nextEventNumber());
    }
}
