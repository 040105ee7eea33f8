/*
 * Works the sticker tab through the editor: it adds two pins, drags one by touches on photoView
 * and removes the selected one. Which stickers were drawn is read from the Robolectric description
 * of the bitmap captureView makes of saveLayout. removeIcon reports which resource the remove
 * button shows; in this test remove_btn goes with a selected sticker and remove_btnsel with none.
 */
package com.Solrodor.Grid.Camera.Effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerTabTest {
	@Test
	public void picksDrawStickersThatMoveByTouchAndRemoveDeletesTheSelectedOne() throws Exception {
		EditorActivity editor = Editors.withPhoto();
		editor.pinsButton.performClick();
		// The pin list has four entries; taps 0 and 1 add pin1 and then pin2.
		assertEquals(4, editor.bgListView.getAdapter().getCount());
		editor.bgListView.performItemClick(null, 0, 0);
		editor.bgListView.performItemClick(null, 1, 0);
		assertEquals(R.drawable.remove_btn, removeIcon(editor));
		String saved = shadowOf(editor.captureView(editor.saveLayout)).getDescription();
		assertTrue(saved.contains("drawable/pin1") && saved.contains("drawable/pin2"));

		// both lie in the middle; the finger takes the one on top, pin2, to the right
		int middle = editor.photoView.getWidth() / 2;
		touch(editor, MotionEvent.ACTION_DOWN, middle);
		touch(editor, MotionEvent.ACTION_MOVE, middle + 100);
		touch(editor, MotionEvent.ACTION_UP, middle + 100);
		// A touch at x = 5 misses both pins, which leaves nothing selected and the remove icon in
		// its remove_btnsel state.
		touch(editor, MotionEvent.ACTION_DOWN, 5);
		assertEquals(R.drawable.remove_btnsel, removeIcon(editor));
		// Touching where pin2 was dragged selects it again.
		touch(editor, MotionEvent.ACTION_DOWN, middle + 100);
		assertEquals(R.drawable.remove_btn, removeIcon(editor));

		// Remove deletes only the selected pin2; pin1 is still drawn in the capture afterwards.
		editor.removeButton.performClick();
		assertEquals(R.drawable.remove_btnsel, removeIcon(editor));
		saved = shadowOf(editor.captureView(editor.saveLayout)).getDescription();
		assertTrue(saved.contains("drawable/pin1"));
		assertFalse(saved.contains("drawable/pin2"));
	}

	static void touch(EditorActivity editor, int action, float x) {
		// Every touch is at the view's vertical middle with time 0, so only x changes between
		// calls.
		editor.photoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, editor.photoView.getHeight() / 2f, 0));
	}

	static int removeIcon(EditorActivity editor) {
		return shadowOf(editor.removeButton.getDrawable()).getCreatedFromResId();
	}
}
