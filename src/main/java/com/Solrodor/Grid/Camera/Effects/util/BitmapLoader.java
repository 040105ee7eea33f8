/*
 * Both loaders decode twice. The first pass reads only the bounds, fitSampleSize picks the sample
 * size from them, and the second pass decodes the pixels using the same options object.
 */
package com.Solrodor.Grid.Camera.Effects.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures scaled down by a power of two to about the size asked for.
 */
public class BitmapLoader {
	/**
	 * Returns the file's picture, or null when it can't be decoded.
	 */
	public static Bitmap loadFromFile(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (!fitSampleSize(options, maxWidth, maxHeight)) return null;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Returns the bundled sample at the asset path, or null when it can't be decoded.
	 */
	public static Bitmap loadFromContent(Context context, String path, int maxWidth, int maxHeight) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// The asset stream is opened again later, because this first pass has already consumed
			// it.
			InputStream in = context.getAssets().open(path);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			if (!fitSampleSize(options, maxWidth, maxHeight)) return null;
			in = context.getAssets().open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		}
		catch (IOException e) {
			return null;
		}
	}

	/**
	 * Sets the largest power-of-two sample size that keeps the picture at least maxWidth by
	 * maxHeight, and turns bounds-only decoding off. False when the bounds were not read.
	 */
	private static boolean fitSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
		// Non-positive bounds mean the first pass read no usable header, so the loader returns
		// null and no full decode is tried.
		if (options.outWidth <= 0 || options.outHeight <= 0) return false;
		int sampleSize = 1;
		// The sample doubles while both halved sides still reach the target. For 1280x640 and a
		// 320x320 target, 2 passes (640 and 320), but 4 fails (160 is under 320), so the decode is
		// 640x320.
		while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight)
			sampleSize *= 2;
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return true;
	}
}
