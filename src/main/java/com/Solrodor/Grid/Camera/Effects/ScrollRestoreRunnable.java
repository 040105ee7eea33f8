/*
 * Scrolls the editor's scroll view back to the horizontal offset saved in tabScrollX, with a
 * vertical offset of zero.
 */
package com.Solrodor.Grid.Camera.Effects;

class ScrollRestoreRunnable implements Runnable {
    final CloseClickListener parent;

    ScrollRestoreRunnable(CloseClickListener parent) {
        this.parent = parent;
    }

    public void run() {
        this.parent.editor.scrollView.scrollTo(this.parent.editor.tabScrollX, 0);
    }
}
