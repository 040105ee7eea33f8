/*
 * Drives the photo picker, CustomGalleryActivity, against the TestMediaStore provider. open
 * registers the provider, builds the picker with an action and waits until the loading thread has
 * filled the adapter or shown the no-media image. The single-pick tests check the list's order and
 * filtering and the result a tap returns. The multi-pick test checks the limits on ticks and the
 * arrays that done returns. The static TestMediaStore.paths is set first in each test, because the
 * provider reads it on every query.
 */
package com.Solrodor.Grid.Camera.Effects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.Solrodor.Grid.Camera.Effects.model.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
	@Test
	public void singlePickListsNewestFirstWithoutHiddenFoldersAndReturnsTheTap() throws Exception {
		// The .thumbs entry sits in a hidden folder and must not be listed.
		TestMediaStore.paths = new String[] { "/sdcard/DCIM/old.jpg", "/sdcard/.thumbs/hidden.jpg", "/sdcard/DCIM/new.jpg" };
		CustomGalleryActivity picker = open("mirror.ACTION_PICK");
		assertEquals(View.GONE, picker.findViewById(R.id.llBottomContainer).getVisibility());
		// Two bundled samples come first, then the store's paths from newest to oldest.
		// TestMediaStore gives new.jpg _ID 3 and old.jpg _ID 1, so new.jpg comes before old.jpg.
		String[] expected = { "samples/sample2.jpg", "samples/sample1.jpg", "/sdcard/DCIM/new.jpg", "/sdcard/DCIM/old.jpg" };
		assertEquals(expected.length, picker.imageAdapter.getCount());
		for (int i = 0; i < expected.length; i++) {
			ImageItem item = picker.imageAdapter.getItemAt(i);
			assertEquals(expected[i], item.path);
			// Only entries from the store are marked as on the SD card; the bundled samples are
			// not.
			assertEquals(i >= 2, item.onSdCard);
		}
		assertEquals(View.GONE, picker.noMediaImage.getVisibility());
		assertFalse(ShadowLog.getLogsForTag("AdView").isEmpty());

		// Position 2 is new.jpg in the expected order, so the result must carry that path.
		picker.galleryGrid.performItemClick(null, 2, 2);
		ShadowActivity shadow = shadowOf(picker);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("/sdcard/DCIM/new.jpg", shadow.getResultIntent().getStringExtra("single_path"));
		assertTrue(shadow.getResultIntent().getBooleanExtra("single_isOnSdCard", false));
	}

	@Test
	public void nothingToShowGivesTheNoMediaImage() throws Exception {
		// With paths set to null the provider throws SecurityException, which makes the picker end
		// up empty.
		TestMediaStore.paths = null;
		CustomGalleryActivity picker = open("mirror.ACTION_PICK");
		assertEquals(0, picker.imageAdapter.getCount());
		assertEquals(View.VISIBLE, picker.noMediaImage.getVisibility());
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!(thread instanceof LoadImagesThread)) continue;
			// Each loading thread gets 5 seconds to end, so a load that failed on the provider's
			// exception must not leave a thread running.
			thread.join(5000);
			assertFalse(thread.isAlive());
		}
	}

	@Test
	public void noActionCloses() {
		Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
		// An intent with no action makes the picker close at once.
		assertTrue(Robolectric.buildActivity(CustomGalleryActivity.class, new Intent()).setup().get().isFinishing());
	}

	@Test
	public void multiPickTicksAtMostSixAndDoneReturnsThem() throws Exception {
		TestMediaStore.paths = new String[] { "/p/1.jpg", "/p/2.jpg", "/p/3.jpg", "/p/4.jpg", "/p/5.jpg", "/p/6.jpg" };
		CustomGalleryActivity picker = open("mirror.ACTION_MULTIPLE_PICK");
		assertEquals(View.VISIBLE, picker.findViewById(R.id.llBottomContainer).getVisibility());
		// Pressing done with nothing ticked gives the minimum-photo toast and leaves the picker
		// open.
		done(picker);
		assertEquals(picker.getString(R.string.min_photo_alert), ShadowToast.getTextOfLatestToast());
		assertFalse(picker.isFinishing());

		// There are eight rows, two samples and six paths. Taps 0 to 5 tick sample2, sample1 and
		// /p/6 to /p/3. Taps 6 and 7 are refused with the maximum alert.
		for (int position = 0; position < 8; position++)
			tap(picker, position);
		assertEquals(picker.getString(R.string.max_photo_alert), ShadowToast.getTextOfLatestToast());
		assertFalse(picker.imageAdapter.getItemAt(6).selected);
		// Tapping row 0 again unticks sample2, which frees a place for row 6, /p/2.
		View row = tap(picker, 0);
		assertFalse(row.findViewById(R.id.imgQueueMultiSelected).isSelected());
		assertTrue(tap(picker, 6).findViewById(R.id.imgQueueMultiSelected).isSelected());

		done(picker);
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// Results follow the adapter's order, not the order of the taps: sample1, then /p/6 down
		// to /p/2. Only the sample is flagged false.
		assertArrayEquals(new String[] { "samples/sample1.jpg", "/p/6.jpg", "/p/5.jpg", "/p/4.jpg", "/p/3.jpg", "/p/2.jpg" }, result.getStringArrayExtra("all_path"));
		assertArrayEquals(new boolean[] { false, true, true, true, true, true }, result.getBooleanArrayExtra("all_bolean"));
	}

	static CustomGalleryActivity open(String action) throws Exception {
		Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
		CustomGalleryActivity picker = Robolectric.buildActivity(CustomGalleryActivity.class, new Intent(action)).setup().get();
		// the images are gathered on the main looper once the loading thread has posted
		for (int i = 0; i < 200 && picker.imageAdapter.isEmpty() && picker.noMediaImage.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return picker;
	}

	static View tap(CustomGalleryActivity picker, int position) {
		// The row view is passed into the click, so the caller can read the tick state the click
		// leaves on it.
		View row = picker.imageAdapter.getView(position, null, picker.galleryGrid);
		picker.galleryGrid.performItemClick(row, position, position);
		return row;
	}

	static void done(CustomGalleryActivity picker) {
		// Sends a lone ACTION_UP at (1, 1) with no DOWN before it. The tests rely on nextImage
		// acting on the up event alone.
		picker.nextImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}
}
