/*
 * On the share button, prepares the photo view for sharing, then opens a single-choice chooser
 * with nothing preselected. The chooser's choice and cancel listeners handle the rest.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.app.AlertDialog;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final EditorActivity editor;

	ShareClickListener(EditorActivity editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.photoView.prepareForShare();
		AlertDialog.Builder builder = new AlertDialog.Builder(editor);
		builder.setSingleChoiceItems(new CharSequence[] { "Facebook", "Twitter", "Instagram" }, -1, new ShareChoiceListener(this));
		AlertDialog alert = builder.create();
		alert.setOnCancelListener(new ShareCancelListener(this));
		alert.show();
	}
}
