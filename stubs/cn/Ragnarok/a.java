/*
 * Stand-in for a small outside image-filter library, which no registry serves. Only the call the
 * editor makes, a(bitmap, style), with the two styles it asks for, each a plain filter of its own.
 */
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

public class a {
	/**
	 * Style 17: sepia, the warm brown of an old print. Style 7: black and white, each pixel black
	 * or white by its brightness. Any other style: an unchanged copy.
	 */
	public static Bitmap a(Bitmap source, int style) {
		int width = source.getWidth(), height = source.getHeight();
		int[] pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i], r = Color.red(p), g = Color.green(p), b = Color.blue(p);
			if (style == 17)
				pixels[i] = Color.argb(Color.alpha(p), Math.min(255, (int) (0.393 * r + 0.769 * g + 0.189 * b)), Math.min(255, (int) (0.349 * r + 0.686 * g + 0.168 * b)), Math.min(255, (int) (0.272 * r + 0.534 * g + 0.131 * b)));
			else if (style == 7)
				pixels[i] = (0.299 * r + 0.587 * g + 0.114 * b) < 128 ? Color.argb(Color.alpha(p), 0, 0, 0) : Color.argb(Color.alpha(p), 255, 255, 255);
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}
}
