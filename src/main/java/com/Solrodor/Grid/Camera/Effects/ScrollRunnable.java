package com.Solrodor.Grid.Camera.Effects;

class ScrollRunnable implements Runnable {
	final EditorActivity editor;

	ScrollRunnable(EditorActivity editor) {
		this.editor = editor;
	}

	@Override
	public void run() {
		// tabScrollX is the horizontal scroll offset, and the vertical offset stays 0.
		editor.scrollView.scrollTo(editor.tabScrollX, 0);
	}
}
