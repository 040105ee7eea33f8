/*
 * Shows device images plus bundled custom images in a grid, so the user can pick one or several
 * and the choice goes back to the caller. onCreate reads the intent action, then sets up the
 * shared image loader, then the views. The action string chooses single-pick or multi-pick
 * listeners and the adapter mode. A background thread posts to the main-thread handler, where
 * loadImages fills the adapter and updateEmptyView toggles the placeholder. The pick and done
 * listeners read imageAdapter to build the result.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.Solrodor.Grid.Camera.Effects.adapter.GalleryAdapter;
import com.Solrodor.Grid.Camera.Effects.model.ImageItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Collections;

public class CustomGalleryActivity extends Activity {
	AdapterView.OnItemClickListener multiPickListener = new ItemSelectListener(this);
	AdapterView.OnItemClickListener singlePickListener = new PickSingleListener(this);
	GalleryAdapter imageAdapter;
	ImageView noMediaImage;
	ImageView nextImage;
	GridView galleryGrid;
	Handler handler;
	private ImageLoader imageLoader;
	String action;
	AdView adView;

	/**
	 * Sets loader defaults: a loading placeholder, memory caching, exact scaling and RGB_565
	 * bitmaps, which use two bytes per pixel. If an exception occurs before the instance is
	 * fetched, imageLoader keeps its default null.
	 */
	private void initImageLoader() {
		try {
			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getBaseContext()).defaultDisplayImageOptions(defaultOptions);

			ImageLoaderConfiguration config = builder.build();
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);
		}
		catch (Exception e) {
			// failures while setting up the image loader are ignored
		}
	}

	/**
	 * Must run after initImageLoader, because the adapter and the scroll listener both take
	 * imageLoader. An action matching neither string (compared without case) sets no click
	 * listener and leaves the adapter mode unchanged. The load thread starts last, once the
	 * adapter and the no-media image exist, because its posted runnable uses both.
	 */
	private void initViews() {
		handler = new Handler();
		galleryGrid = (GridView) findViewById(R.id.gridGallery);
		galleryGrid.setFastScrollEnabled(true);
		imageAdapter = new GalleryAdapter(getApplicationContext(), imageLoader);
		PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, true);
		galleryGrid.setOnScrollListener(listener);
		if (action.equalsIgnoreCase("mirror.ACTION_MULTIPLE_PICK")) {
			findViewById(R.id.llBottomContainer).setVisibility(View.VISIBLE);
			galleryGrid.setOnItemClickListener(multiPickListener);
			imageAdapter.setMultiplePick(true);
		}
		else
			if (action.equalsIgnoreCase("mirror.ACTION_PICK")) {
				findViewById(R.id.llBottomContainer).setVisibility(View.GONE);
				galleryGrid.setOnItemClickListener(singlePickListener);
				imageAdapter.setMultiplePick(false);
			}
		galleryGrid.setAdapter(imageAdapter);
		noMediaImage = (ImageView) findViewById(R.id.imgNoMedia);
		nextImage = (ImageView) findViewById(R.id.nextI);
		nextImage.setOnTouchListener(new DoneTouchListener(this));
		new LoadImagesThread(this).start();
	}

	/**
	 * Called after the adapter is refilled, so the placeholder matches the new item count.
	 */
	final void updateEmptyView() {
		if (imageAdapter.isEmpty())
			noMediaImage.setVisibility(View.VISIBLE);
		else
			noMediaImage.setVisibility(View.GONE);
	}

	/**
	 * Collects paths from the external image store in ascending _ID order and skips any path
	 * containing a dot-prefixed folder. It then appends the bundled resource paths, marked as not
	 * on the SD card, and reverses the whole list. If an exception occurs, it is printed and the
	 * items gathered so far are still returned.
	 */
	final ArrayList<ImageItem> loadImages() {
		final ArrayList<ImageItem> items = new ArrayList<ImageItem>();
		try {
			String[] projection = {
				MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
			final String orderBy = MediaStore.Images.Media._ID;
			// managedQuery ties the cursor to the activity's lifecycle. A null or empty cursor
			// skips straight to the bundled items.
			Cursor imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy);
			if ((imagecursor != null) && (imagecursor.getCount() > 0))
				while (imagecursor.moveToNext()) {
					final ImageItem item = new ImageItem();
					item.path = imagecursor.getString(imagecursor.getColumnIndex(MediaStore.Images.Media.DATA));
					// hidden folders are skipped
					if (!item.path.contains("/.")) items.add(item);
				}
			String[] customItems = getResources().getStringArray(R.array.customImages);
			for (int i = 0; i < customItems.length; i++) {
				ImageItem item = new ImageItem();
				item.path = customItems[i];
				item.onSdCard = false;
				items.add(item);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// With store ids 1 and 2 and bundled items c1 and c2, the list [1, 2, c1, c2] becomes [c2,
		// c1, 2, 1]: bundled items first, then the highest _ID.
		Collections.reverse(items);
		return items;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_gallery);
		adView = (AdView) findViewById(R.id.adView);
		// A result of 0 is ConnectionResult.SUCCESS, and an ad is requested only in that case.
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext()) == 0) {
			adView.loadAd(new AdRequest.Builder().build());
		}
		action = getIntent().getAction();
		// Without an action the activity closes before any loader or view setup, so initViews
		// never sees a null action.
		if (action == null) {
			finish();
			return;
		}
		initImageLoader();
		initViews();
	}
}
