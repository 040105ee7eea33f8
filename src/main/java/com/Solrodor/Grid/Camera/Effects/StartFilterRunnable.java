/*
 * When run, selects the first item of the editor's background list.
 */
package com.Solrodor.Grid.Camera.Effects;

class StartFilterRunnable implements Runnable {
	final EditorActivity editor;

	StartFilterRunnable(EditorActivity editor) {
		this.editor = editor;
	}

	@Override
	public void run() {
		editor.bgListView.selectItem(0);
	}
}
