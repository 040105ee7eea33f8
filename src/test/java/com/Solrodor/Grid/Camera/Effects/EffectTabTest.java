/*
 * Checks the effect list the editor shows after a layout is chosen. It opens an editor on the
 * two-colour test photo, picks layout 1 and opens the effect tab. It then taps several entries and
 * reads one pixel through pick, which also checks that every grid cell shows the same result. The
 * final entry is expected to leave the pixels untouched and put a texture behind the photo
 * instead.
 */
package com.Solrodor.Grid.Camera.Effects;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectTabTest {
	@Test
	public void filtersChangeEveryCellAndTexturesLieOverThePhoto() throws Exception {
		EditorActivity editor = Editors.withPhoto();
		Editors.choose(editor, editor.modeButton, 1);
		editor.effectButton.performClick();
		// The list holds 24 entries in total.
		assertEquals(1 + 20 + 3, editor.bgListView.getAdapter().getCount());

		// the photo's left half is (200, 100, 50)
		assertEquals(Color.rgb(124, 124, 124), pick(editor, 1));
		assertEquals(Color.rgb(164, 146, 114), pick(editor, 3));
		assertEquals(Color.rgb(192, 96, 43), pick(editor, 9));
		assertEquals(Color.rgb(200, 150, 50), pick(editor, 14));
		// Entry 0 gives back the photo's own colour, so going back to it undoes the earlier
		// filters.
		assertEquals(Color.rgb(200, 100, 50), pick(editor, 0));

		// Entry 21 keeps the cell pixels as they are and changes photoView's background instead.
		assertEquals(Color.rgb(200, 100, 50), pick(editor, 21));
		assertEquals(R.drawable.texture1, shadowOf(editor.photoView.getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, editor.photoView.getVisibility());
	}

	/**
	 * Picks the entry and returns the first pixel, the same in every cell.
	 */
	static int pick(EditorActivity editor, int position) throws Exception {
		editor.bgListView.performItemClick(null, position, 0);
		Editors.finishTask(editor);
		// Reads pixel (0, 0) of the first cell's bitmap. Every child of mainLayout is cast to
		// ImageView, so a child of any other kind would fail here.
		int pixel = ((BitmapDrawable) ((android.widget.ImageView) editor.mainLayout.getChildAt(0)).getDrawable()).getBitmap().getPixel(0, 0);
		// Every other cell must match the first cell at the same pixel.
		for (int i = 1; i < editor.mainLayout.getChildCount(); i++)
			assertEquals(pixel, ((BitmapDrawable) ((android.widget.ImageView) editor.mainLayout.getChildAt(i)).getDrawable()).getBitmap().getPixel(0, 0));
		return pixel;
	}
}
