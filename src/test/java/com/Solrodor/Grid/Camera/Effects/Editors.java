/*
 * Builds an editor the way a user reaches it, for the other tests to share. open starts the app
 * and taps a start-screen button, then builds EditorActivity from the intent the start screen
 * launched. pick then answers the editor's own picker request with a path and waits for the
 * editor's filter work. withPhoto chains open, photo and pick. choose and finishTask run a list
 * pick and let the editor's background task and main looper settle before a test asserts.
 */
package com.Solrodor.Grid.Camera.Effects;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Opens the editor from the start screen's gallery or camera button and plays the picker's part.
 */
class Editors {
	/**
	 * Mounts storage and turns on the camera feature first, so the tap passes both start-screen
	 * checks that StartScreenTest shows failing; the editor is built from the intent MainActivity
	 * started for a result.
	 */
	static EditorActivity open(boolean camera) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = StartScreenTest.launch();
		shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		StartScreenTest.click(camera ? main.cameraButton : main.galleryButton);
		return Robolectric.buildActivity(EditorActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
	}

	/**
	 * Returns the picked path and whether it is a file, as the picker does, and waits for the photo.
	 */
	static EditorActivity pick(EditorActivity editor, String path, boolean onSdCard) throws Exception {
		Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
		// The extras use the same keys that PickerTest reads from the picker's own result, so the
		// editor gets exactly what the picker would send.
		shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("single_path", path).putExtra("single_isOnSdCard", onSdCard));
		// Waits for the filter task only when the editor is still open after taking the result.
		if (!editor.isFinishing()) finishTask(editor);
		return editor;
	}

	/**
	 * An editor holding a 64x32 photo file: left half (200, 100, 50), right half blue.
	 */
	static EditorActivity withPhoto() throws Exception {
		return pick(open(false), photo("photo.png", 64, 32).getPath(), true);
	}

	/**
	 * Opens the tab, picks the entry and waits for the grid.
	 */
	static void choose(EditorActivity editor, View tab, int position) throws Exception {
		tab.performClick();
		editor.bgListView.performItemClick(null, position, 0);
		finishTask(editor);
	}

	static void finishTask(EditorActivity editor) throws Exception {
		// Blocks for at most 10 seconds on the background task, which throws on timeout, then
		// drains the main looper so the work the task posted runs before any assertion.
		editor.filterTask.get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static File photo(String name, int width, int height) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		// A column takes the left colour when x is below width / 2. With an odd width such as 5,
		// columns 0 and 1 are left and the middle column is blue.
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
				image.setRGB(x, y, x < width / 2 ? 0xC86432 : 0x0000FF);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		// Any name not ending in .png is written as JPEG.
		ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", file);
		return file;
	}
}
