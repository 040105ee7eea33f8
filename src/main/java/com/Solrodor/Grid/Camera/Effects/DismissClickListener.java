/*
 * Forwards a click on any view to the editor's photo view, which dismisses its selection when the
 * photo view exists.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final EditorActivity editor;

    DismissClickListener(EditorActivity editor) {
        this.editor = editor;
    }

    public void onClick(View view) {
        if(this.editor.photoView != null) {
            this.editor.photoView.dismissSelection();
        }

    }
}
