/*
 * Start screen with a title image plus camera and gallery buttons, whose touch listeners open the
 * editor. onCreate hides the title and buttons; onWindowFocusChanged sizes and shows them once
 * display metrics are read. storageState is sampled once at creation for the gallery listener. A
 * static counter numbers events passed to the EffectManager tracker.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.Solrodor.Grid.Camera.Effects.util.EffectManager;

public class MainActivity extends Activity {
	LinearLayout bottomContainer;
	ImageView cameraButton;
	ImageView galleryButton;
	ImageView titleImage;
	EffectManager tracker;
	/**
	 * Starts at 0, so the first call to nextEventNumber returns 1. The value is shared by every
	 * class that calls nextEventNumber.
	 */
	public static int eventNumber = 0;
	String storageState;

	public static int nextEventNumber() {
		eventNumber++;
		return eventNumber;
	}

	public static boolean hasCamera(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	@Override
	public void onBackPressed() {
		// The tracker is told about the exit before the default back handling finishes the
		// activity.
		tracker.onExit();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		tracker = new EffectManager(this);
		storageState = Environment.getExternalStorageState();
		titleImage = (ImageView) findViewById(R.id.titleI);
		titleImage.setVisibility(View.INVISIBLE);
		galleryButton = (ImageView) findViewById(R.id.galeryI);
		galleryButton.setVisibility(View.INVISIBLE);
		cameraButton = (ImageView) findViewById(R.id.cameraI);
		cameraButton.setVisibility(View.INVISIBLE);
		bottomContainer = (LinearLayout) findViewById(R.id.bottomContainerL);
		galleryButton.setOnTouchListener(new GalleryTouchListener(this));
		cameraButton.setOnTouchListener(new CameraTouchListener(this));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus gain, so the layout is recomputed again after returning from the
		// editor.
		if (hasFocus) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			float screenWidth = displayMetrics.widthPixels;
			float screenHeight = displayMetrics.heightPixels;
			titleImage.setVisibility(View.VISIBLE);
			galleryButton.setVisibility(View.VISIBLE);
			cameraButton.setVisibility(View.VISIBLE);
			// the title image keeps a 720x920 aspect ratio at full width
			int imageWidth = (int) screenWidth;
			// On a screen 1080 pixels wide, 1080 / 720 × 920 gives a title height of 1380 pixels.
			int imageHeight = (int) ((screenWidth / 720f) * 920f);
			LayoutParams params = new LayoutParams(imageWidth, imageHeight);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			titleImage.setLayoutParams(params);

			// centre the buttons in the space left below the title image
			int marginBottom = (int) ((screenHeight - imageHeight) / 2f) - galleryButton.getHeight() / 2;
			LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			// A zero or negative margin, when the title leaves too little room, keeps the
			// container flush with the bottom.
			if (marginBottom > 0) containerParams.setMargins(0, 0, 0, marginBottom);
			bottomContainer.setLayoutParams(containerParams);
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
