/*
 * Reads the orientation tag and maps the three pure rotations to degrees, then makes a rotated,
 * filtered copy. Mirrored orientations, normal ones and a missing tag all fall to the default
 * branch and return the input unchanged.
 */
package com.Solrodor.Grid.Camera.Effects.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Turns a decoded picture upright by its file's EXIF orientation.
 */
public class ExifRotator {
	/**
	 * Returns the bitmap turned by 90, 180 or 270 degrees, or the bitmap itself when the file
	 * gives no turn or can't be read. null gives null.
	 */
	public static Bitmap rotate(String path, Bitmap bitmap) {
		if (bitmap == null) return null;
		int degrees;
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degrees = 90;
				break;

				case ExifInterface.ORIENTATION_ROTATE_180:
					degrees = 180;
				break;

				case ExifInterface.ORIENTATION_ROTATE_270:
					degrees = 270;
				break;

				default:
					return bitmap;
			}
		}
		catch (IOException e) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Quarter turns swap the sides, so a 640x320 decode comes back as 320x640.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
