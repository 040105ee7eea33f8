/*
 * On click, builds a single-choice dialog with a save-to-gallery item and a set-as-wallpaper item.
 * Picks go to SaveChoiceClickListener and a cancel goes to SaveCancelListener, and both reach the
 * editor through this object.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class SaveDialogClickListener implements View.OnClickListener {
    final EditorActivity editor;

    SaveDialogClickListener(EditorActivity editor) {
        this.editor = editor;
    }

    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.editor);
        // A value of -1 starts the list with no item checked.
        int checkedItem = -1;
        CharSequence[] items = new CharSequence[]{this.editor.getResources().getString(R.string.saveToGalery), this.editor.getResources().getString(R.string.setAsWp)};
        DialogInterface.OnClickListener listener = new SaveChoiceClickListener(this);
        builder.setSingleChoiceItems(items, checkedItem, listener);
        AlertDialog dialog = builder.create();
        dialog.setOnCancelListener(new SaveCancelListener(this));
        dialog.show();
    }
}
