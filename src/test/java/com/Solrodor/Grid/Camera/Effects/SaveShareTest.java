/*
 * Covers the editor's save, wallpaper, share and exit paths on an editor holding the test photo.
 * choose taps a button and then an item of the dialog that opens. install makes a sharing app look
 * present by registering its package and an ACTION_SEND handler for JPEG images. The tests assert
 * only on what Robolectric's shadows recorded: files in the MediaFileStore folder, scanned paths,
 * toasts, started intents, the wallpaper bitmap and EffectManager log lines.
 */
package com.Solrodor.Grid.Camera.Effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.Solrodor.Grid.Camera.Effects.util.MediaFileStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
	@Test
	public void saveToGalleryWritesAScannedJpegAndBackThenCloses() throws Exception {
		EditorActivity editor = Editors.withPhoto();
		long before = System.currentTimeMillis();
		// Save item 0 writes the grid into the gallery folder.
		choose(editor.saveButton, 0);
		File[] saved = new MediaFileStore(editor).getFile("").listFiles();
		assertEquals(1, saved.length);
		// The file name must be the save time in milliseconds with .jpg, and it must fall between
		// the moment just before the save and now.
		long stamp = Long.parseLong(saved[0].getName().replace(".jpg", ""));
		assertTrue(stamp >= before && stamp <= System.currentTimeMillis());
		assertTrue(saved[0].length() > 0);
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
		assertEquals(editor.getString(R.string.messageSaved), ShadowToast.getTextOfLatestToast());
		// After a successful save, back closes the editor straight away without the exit dialog
		// that backAsksBeforeLeaving goes through.
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void aGridThatCannotBeDrawnIsNeitherSavedNorShared() throws Exception {
		EditorActivity editor = Editors.withPhoto();
		// The share app is installed so that share item 0 gets as far as drawing the grid instead
		// of stopping at the missing-app alert.
		install(editor, "com.facebook.katana");
		// A zero width together with willNotCacheDrawing leaves the grid with nothing to capture.
		editor.saveLayout.getLayoutParams().width = 0;
		editor.saveLayout.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		editor.saveLayout.setWillNotCacheDrawing(true);
		// Both save items and then the share item are tried. Each one gives a toast, three in all,
		// and none of them writes a file or starts an activity.
		for (int which = 0; which < 2; which++)
			choose(editor.saveButton, which);
		choose(editor.shareButton, 0);
		assertEquals(0, new MediaFileStore(editor).getFile("").listFiles().length);
		assertEquals(null, shadowOf(editor).getNextStartedActivityForResult());
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals(editor.getString(R.string.saveError), ShadowToast.getTextOfLatestToast());
		// The editor leaves the flag set just as the test set it.
		assertTrue(editor.saveLayout.willNotCacheDrawing());
		// A failed save does not let the next back press skip the exit dialog.
		assertFalse(editor.canExitDirectly);
	}

	@Test
	public void wallpaperGoesThroughTheCropAppIntoBackgroundJpg() throws Exception {
		EditorActivity editor = Editors.withPhoto();
		choose(editor.saveButton, 1);
		// Save item 1 hands the grid to a crop activity for a result. The input file must already
		// hold the grid, and the output must point at Background.jpg.
		Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertTrue(new File(crop.getData().getPath()).length() > 0);
		Uri output = crop.getParcelableExtra("output");
		assertEquals("Background.jpg", output.getLastPathSegment());
		// A 30x30 file is moved onto the crop output path to take the place of the crop app's
		// work.
		Editors.photo("cropped.png", 30, 30).renameTo(new File(output.getPath()));
		shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("crop", true));
		// The wallpaper comes from the cropped file, so its width is 30.
		assertEquals(30, wallpaper(editor).getWidth());
		assertEquals(editor.getString(R.string.wallpaperSuccessfullySet), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wallpaperWithoutACropAppIsTheGridItself() throws Exception {
		EditorActivity editor = Editors.withPhoto();
		// With checkActivities on, an intent that nothing resolves fails to start. The missing
		// crop app then makes the editor set the grid as wallpaper at screen size.
		shadowOf(editor.getApplication()).checkActivities(true);
		choose(editor.saveButton, 1);
		assertEquals(editor.displayMetrics.widthPixels, wallpaper(editor).getWidth());
		assertEquals(editor.displayMetrics.heightPixels, wallpaper(editor).getHeight());
	}

	@Test
	public void shareGoesToTheChosenAppAndTheFileIsDeletedWhenItReturns() throws Exception {
		String[] apps = { "com.facebook.katana", "com.twitter.android", "com.instagram.android" };
		for (int which = 0; which < 3; which++) {
			EditorActivity editor = Editors.withPhoto();
			install(editor, apps[which]);
			choose(editor.shareButton, which);
			// The shared image is written to .share.jpg in the MediaFileStore folder before the
			// app is started.
			File shared = new MediaFileStore(editor).getFile(".share.jpg");
			assertTrue(shared.length() > 0);
			ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
			assertEquals(100, started.requestCode);
			// The started intent carries the target app's intent in EXTRA_INTENT, and that is
			// where the package and stream are checked.
			Intent target = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(apps[which], target.getPackage());
			assertEquals(Uri.fromFile(shared), target.getParcelableExtra(Intent.EXTRA_STREAM));
			// The result for request 100 deletes the shared file and hides the progress bar.
			shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, null);
			assertFalse(shared.exists());
			assertEquals(View.GONE, editor.progressBar.getVisibility());
		}
	}

	@Test
	public void shareToAMissingAppShowsAnAlertAndACancelIsTracked() throws Exception {
		EditorActivity editor = Editors.withPhoto();
		int[] messages = { R.string.fb_not_installed, R.string.twitter_not_installed, R.string.instagram_not_installed };
		for (int which = 0; which < 3; which++) {
			choose(editor.shareButton, which);
			assertEquals(editor.getString(messages[which]), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			assertEquals(null, shadowOf(editor).getNextStartedActivityForResult());
		}
		int tracked = ShadowLog.getLogsForTag("EffectManager").size();
		editor.shareButton.performClick();
		// Cancelling the share dialog adds exactly one EffectManager log line, and that line
		// contains "track".
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(tracked + 1, ShadowLog.getLogsForTag("EffectManager").size());
		assertTrue(ShadowLog.getLogsForTag("EffectManager").get(tracked).msg.contains("track"));
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		EditorActivity editor = Editors.withPhoto();
		editor.onBackPressed();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(editor.getString(R.string.exitDialog), shadowOf(alert).getMessage().toString());
		// The negative button only closes the dialog; the positive button finishes the editor.
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.isShowing());
		assertFalse(editor.isFinishing());
		editor.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(editor.isFinishing());
	}

	/** Taps the button, then the dialog's item. */
	static void choose(View button, int item) {
		button.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	static Bitmap wallpaper(EditorActivity editor) {
		// Reads the bitmap the shadow WallpaperManager holds for the system wallpaper.
		return shadowOf(WallpaperManager.getInstance(editor)).getBitmap(WallpaperManager.FLAG_SYSTEM);
	}

	/** The app's package, and a share activity of it for JPEG pictures. */
	static void install(EditorActivity editor, String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(editor.getPackageManager()).installPackage(info);
		ResolveInfo share = new ResolveInfo();
		share.activityInfo = new ActivityInfo();
		share.activityInfo.packageName = packageName;
		share.activityInfo.name = packageName + ".ShareActivity";
		// The resolve entry is keyed on an ACTION_SEND intent typed image/jpeg, so only a lookup
		// for that exact intent finds the app's activity.
		shadowOf(editor.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), share);
	}
}
