/*
 * Robolectric tests that drive EditorActivity through the Editors helper. Each test opens the
 * editor for a picked file or the camera, delivers the result, and picks strip entries through the
 * tab buttons. The checks cover the decoded bitmap, the grid's cells, their image matrices and
 * which controls are visible. values reads a cell's image matrix, where the scale signs show a
 * mirror and the translation shows the drag offset.
 */
package com.Solrodor.Grid.Camera.Effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.Solrodor.Grid.Camera.Effects.customComponents.CellView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	@Test
	public void pickedFileIsTurnedByItsExifAndShownInTheGrid() throws Exception {
		File file = Editors.photo("turned.jpg", 1280, 640);
		ExifInterface exif = new ExifInterface(file.getPath());
		// A quarter-turn tag, so ExifRotator is expected to swap the sides after decoding.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		// The last argument is true here for a file path and false in the next test for an asset
		// path.
		EditorActivity editor = Editors.pick(Editors.open(false), file.getPath(), true);
		// halved to stay at least the screen's width (320) both ways, then turned
		assertEquals(320, editor.sourceBitmap.getWidth());
		assertEquals(640, editor.sourceBitmap.getHeight());
		assertEquals(1, editor.mainLayout.getChildCount());
		assertEquals(View.VISIBLE, editor.mainLayout.getVisibility());
	}

	@Test
	public void pickedSampleIsShown() throws Exception {
		EditorActivity editor = Editors.pick(Editors.open(false), "samples/sample1.jpg", false);
		assertEquals(480, editor.sourceBitmap.getWidth());
		assertEquals(1, editor.mainLayout.getChildCount());
	}

	@Test
	public void unreadablePickOrCancelClosesTheEditor() throws Exception {
		// Makes the shadow decoder reject bytes that are not a picture, so the empty file below
		// decodes to nothing and the error path runs.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		File file = new File(Editors.photo("x.png", 2, 2).getParent(), "broken.jpg");
		// Closing a freshly opened stream leaves a file of zero bytes.
		new FileOutputStream(file).close();
		EditorActivity editor = Editors.pick(Editors.open(false), file.getPath(), true);
		// The error is checked through its string resource, not literal text, so it holds in any
		// locale.
		assertEquals(editor.getString(R.string.loadImageError), ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());

		editor = Editors.open(false);
		// Delivers a cancel to the picker request the editor started, which should end the editor
		// as a failed load does.
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(editor.isFinishing());
	}

	@Test
	public void cameraPhotoIsShownAndACancelCloses() throws Exception {
		EditorActivity editor = Editors.open(true);
		Intent capture = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera is told to write into the store's hidden file, whose name is checked here.
		assertEquals(".savecamera.jpg", output.getLastPathSegment());
		// A real 40x40 picture is moved to the output path before the result is delivered, as the
		// camera would have written it.
		Editors.photo("camera.png", 40, 40).renameTo(new File(output.getPath()));
		shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
		Editors.finishTask(editor);
		// 40 is below the 320 target, so fitSampleSize keeps a sample of 1 and the width stays 40.
		assertEquals(40, editor.sourceBitmap.getWidth());
		assertEquals(1, editor.mainLayout.getChildCount());

		editor = Editors.open(true);
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(editor.isFinishing());
	}

	@Test
	public void layoutPickRebuildsTheCellsMirroredByType() throws Exception {
		EditorActivity editor = Editors.withPhoto();
		Editors.choose(editor, editor.modeButton, 10);
		assertEquals(18, editor.bgListView.getAdapter().getCount());
		// group 10 is a 2x2 grid typed 1, 3 / 0, 2
		assertEquals(4, editor.mainLayout.getChildCount());
		// The types 1, 3, 0, 2 map as follows: 1 flips X only (-1, 1), 3 flips both (-1, -1), 0
		// flips none (1, 1), and 2 flips Y only (1, -1).
		int[] flipX = { -1, -1, 1, 1 }, flipY = { 1, -1, 1, -1 };
		for (int i = 0; i < 4; i++) {
			CellView cell = (CellView) editor.mainLayout.getChildAt(i);
			assertEquals(editor.groups.get(10).getCells().get(i).getId(), cell.getId());
			// Each of the two columns is half the grid width, which is cellWidth here.
			assertEquals(editor.cellWidth / 2, cell.getWidth());
			// A delta of 0 makes the sign comparison exact.
			assertEquals(flipX[i], Math.signum(values(cell)[Matrix.MSCALE_X]), 0);
			assertEquals(flipY[i], Math.signum(values(cell)[Matrix.MSCALE_Y]), 0);
		}
	}

	@Test
	public void ratioPickResizesTheGridToFit() throws Exception {
		EditorActivity editor = Editors.withPhoto();
		Editors.choose(editor, editor.resoButton, 5);
		assertEquals(9, editor.bgListView.getAdapter().getCount());
		View cell = editor.mainLayout.getChildAt(0);
		// 3:4 at full width would be too high: the height is capped by the container, less the margin
		assertEquals(editor.containerLayout.getHeight() - 20, cell.getHeight());
		// Integer division, so the width is 3/4 of the height rounded down.
		assertEquals(3 * cell.getHeight() / 4, cell.getWidth());
	}

	@Test
	public void draggingOneCellMovesTheOthersInTheirMirror() throws Exception {
		EditorActivity editor = Editors.withPhoto();
		Editors.choose(editor, editor.modeButton, 1);
		// two halves side by side, the second flipped left to right
		CellView touched = (CellView) editor.mainLayout.getChildAt(0), other = (CellView) editor.mainLayout.getChildAt(1);
		float touchedX = values(touched)[Matrix.MTRANS_X], otherX = values(other)[Matrix.MTRANS_X];
		long now = SystemClock.uptimeMillis();
		// Down at (50, 50) then a move to (70, 60) gives a +20 step in x in the photo's frame, and
		// the touched cell's offset had room for it.
		touched.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
		touched.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 70, 60, 0));
		assertEquals(touchedX + 20, values(touched)[Matrix.MTRANS_X], 0.01);
		// The other cell gets the same +20 offset, but its left-right mirror maps translation t to
		// width minus t, so its matrix moves by -20.
		assertEquals(otherX - 20, values(other)[Matrix.MTRANS_X], 0.01);
		// a filter keeps the photo where it was dragged; the drag stops where the photo's edge meets the cell's
		Editors.choose(editor, editor.effectButton, 1);
		assertEquals(touchedX + 20, values(touched)[Matrix.MTRANS_X], 0.01);
		// A step of +930 pushes the offset past its upper bound, which holds it at 0.
		touched.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1000, 60, 0));
		assertEquals(0, values(touched)[Matrix.MTRANS_X], 0.01);
	}

	@Test
	public void closeButtonOrBackClosesTheOpenTab() throws Exception {
		EditorActivity editor = Editors.withPhoto();
		// The strip is scrolled before the tab opens and reset afterwards, so the check after
		// closing shows the close handler restoring tabScrollX.
		editor.scrollView.scrollTo(30, 0);
		editor.pinsButton.performClick();
		assertEquals(View.GONE, editor.saveButton.getVisibility());
		assertEquals(View.VISIBLE, editor.bgsContainer.getVisibility());
		editor.scrollView.scrollTo(0, 0);
		editor.closeButton.performClick();
		// The scroll is posted to the main looper, so the looper must run before the scroll
		// position is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, editor.saveButton.getVisibility());
		assertEquals(View.VISIBLE, editor.shareButton.getVisibility());
		assertEquals(View.GONE, editor.bgsContainer.getVisibility());
		assertEquals(editor.tabScrollX, editor.scrollView.getScrollX());

		editor.effectButton.performClick();
		// Back closes the open tab instead of the activity.
		editor.onBackPressed();
		assertFalse(editor.isFinishing());
		assertEquals(View.VISIBLE, editor.saveButton.getVisibility());
		assertEquals(View.GONE, editor.bgsContainer.getVisibility());
	}

	/**
	 * Matrix.getValues fills nine entries in row-major order, which the MSCALE and MTRANS
	 * constants index.
	 */
	static float[] values(CellView cell) {
		float[] values = new float[9];
		cell.getImageMatrix().getValues(values);
		return values;
	}
}
