/*
 * Launches MainActivity the way the launcher does and checks its start screen. launch builds the
 * activity from the package's launch intent, gives its window focus and drains the main looper;
 * the layout assertions depend on that focus step. touch and click send raw MotionEvents instead
 * of performClick, because the buttons swap images on DOWN and UP. printScreen writes the visible
 * view tree to standard output.
 */
package com.Solrodor.Grid.Camera.Effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
	/**
	 * Starts the app as the launcher does, gives its window focus and prints what the screen
	 * shows; the README's start command runs this.
	 */
	@Test
	public void startScreenIsLaidOutWhenTheWindowGainsFocus() throws Exception {
		MainActivity main = launch();
		printScreen(main.getWindow().getDecorView(), "");
		// The title fills the screen's width and keeps a 720 by 920 proportion. For a width of 360
		// the expected height is (int) 460.0, which is 460.
		int width = main.getResources().getDisplayMetrics().widthPixels;
		assertEquals(View.VISIBLE, main.titleImage.getVisibility());
		assertEquals(width, main.titleImage.getWidth());
		assertEquals((int) (width / 720f * 920f), main.titleImage.getHeight());
		assertTrue(main.galleryButton.isShown() && main.cameraButton.isShown());
		// the buttons are centred in the space below the title
		int screenHeight = main.getResources().getDisplayMetrics().heightPixels;
		// For example, with a title 460 high on an 800 screen, the gallery button's middle must
		// sit at 630.
		assertEquals((main.titleImage.getHeight() + screenHeight) / 2, main.bottomContainer.getBottom() - main.galleryButton.getHeight() / 2);
	}

	@Test
	public void buttonsShowTheirPressedImageWhileHeld() {
		MainActivity main = launch();
		touch(main.cameraButton, MotionEvent.ACTION_DOWN);
		// The pressed image stays only while the finger is down; UP puts back the normal image.
		assertEquals(R.drawable.camera_btnsel, shadowOf(main.cameraButton.getDrawable()).getCreatedFromResId());
		touch(main.cameraButton, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.camera_btn, shadowOf(main.cameraButton.getDrawable()).getCreatedFromResId());
		touch(main.galleryButton, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.gallery_btnsel, shadowOf(main.galleryButton.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void galleryButtonOpensTheEditorWhichAsksThePicker() {
		EditorActivity editor = Editors.open(false);
		// The editor asks the picker for a single photo as soon as it opens, and an AdView log
		// line shows that the ad view was set up.
		assertEquals("mirror.ACTION_PICK", shadowOf(editor).getNextStartedActivityForResult().intent.getAction());
		assertTrue(ShadowLog.getLogsForTag("AdView").size() > 0);
	}

	@Test
	public void galleryButtonWithoutStorageShowsItsState() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		MainActivity main = launch();
		click(main.galleryButton);
		// With storage unmounted no activity starts. The alert text is the storage message
		// followed by the storage state string.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(R.string.external_storage_message) + Environment.MEDIA_UNMOUNTED, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void cameraButtonWithoutCameraShowsAnAlert() {
		MainActivity main = launch();
		// launch does not turn on the camera feature, unlike Editors.open, so the camera tap only
		// shows the noCamera alert.
		click(main.cameraButton);
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(R.string.noCamera), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void backRecordsTheExitAndCloses() {
		MainActivity main = launch();
		main.onBackPressed();
		assertTrue(main.isFinishing());
		// The first EffectManager log line of the run has to be the exit record.
		assertTrue(ShadowLog.getLogsForTag("EffectManager").get(0).msg.startsWith("MainActivity exit"));
	}

	static MainActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
		// The test fails unless the launcher intent resolves to MainActivity.
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		// The start screen is laid out only once the window has focus, so the title and button
		// checks depend on this call and on the idle after it.
		controller.windowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	static void touch(View view, int action) {
		// Down time and event time are the same moment, and the touch lands at (1, 1) inside the
		// view.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
	}

	static void click(View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
	}

	static void printScreen(View view, String indent) {
		// Views that are GONE or INVISIBLE are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) return;
		String line = indent + view.getClass().getSimpleName();
		// Adds the id's resource entry name when the view has an id.
		if (view.getId() != View.NO_ID) line += " " + view.getResources().getResourceEntryName(view.getId());
		line += " " + view.getWidth() + "x" + view.getHeight();
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
			line += " picture " + view.getResources().getResourceEntryName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId());
		System.out.println(line);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printScreen(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
