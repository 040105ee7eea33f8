/*
 * Registers one more click with the editor's tracker when the save dialog is cancelled instead of
 * an option being picked.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.content.DialogInterface;

class SaveCancelListener implements DialogInterface.OnCancelListener {
    final SaveDialogClickListener parent;

    SaveCancelListener(SaveDialogClickListener parent) {
        this.parent = parent;
    }

    public void onCancel(DialogInterface dialog) {
        this.parent.editor.tracker.registerClick(MainActivity.nextEventNumber());
    }
}
