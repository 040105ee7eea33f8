/*
 * On the dialog's button, dismisses the dialog first and then finishes the editor activity,
 * closing the editor screen.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final EditorActivity editor;

	ExitDialogListener(EditorActivity editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		editor.finish();
	}
}
