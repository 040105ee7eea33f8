/*
 * Dismisses a dialog raised from the editor when its button is pressed, leaving the editor itself
 * untouched.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.content.DialogInterface;

class EditorDismissListener implements DialogInterface.OnClickListener {
	final EditorActivity editor;

	EditorDismissListener(EditorActivity editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
