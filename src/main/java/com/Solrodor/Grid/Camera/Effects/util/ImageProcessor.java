/*
 * Each pixel filter reads all pixels into an int array and rewrites every entry through color,
 * which keeps the alpha and rounds each channel into 0..255. It then writes the array into a fresh
 * ARGB_8888 bitmap, so the source is never changed. The convolution filters read the untouched
 * source array and write a separate result array, so no pixel sees a neighbour that has already
 * changed. shadeWithColor and boostChannel are built on scaleChannels.
 */
package com.Solrodor.Grid.Camera.Effects.util;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The editor's filters. Each returns a new bitmap of the source's size computed from its pixels;
 * alpha is kept.
 */
public class ImageProcessor {
	public static Bitmap toGrayscale(Bitmap source) {
		int[] pixels = pixels(source);
		for (int i = 0; i < pixels.length; i++) {
			// Pure red (255, 0, 0) gives 0.299 * 255 = 76.2, which rounds to grey 76.
			int gray = gray(pixels[i]);
			pixels[i] = color(pixels[i], gray, gray, gray);
		}
		return bitmap(source, pixels);
	}

	/**
	 * value in percent: positive spreads the channels away from mid grey, negative draws them in.
	 */
	public static Bitmap adjustContrast(Bitmap source, double value) {
		// A value of 50 gives a factor of 2.25, so a channel of 200 becomes 72.5 * 2.25 + 127.5 =
		// 290.6, which is held at 255. A value of -100 gives 0, so every channel becomes 127.5 and
		// rounds to 128.
		double factor = Math.pow((100 + value) / 100, 2);
		int[] pixels = pixels(source);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			pixels[i] = color(p, (Color.red(p) - 127.5) * factor + 127.5, (Color.green(p) - 127.5) * factor + 127.5, (Color.blue(p) - 127.5) * factor + 127.5);
		}
		return bitmap(source, pixels);
	}

	public static Bitmap emboss(Bitmap source) {
		// The weights sum to 0, so a flat area becomes the offset, grey 127, and only edges depart
		// from it.
		return convolve(source, new int[] { -1, 0, -1, 0, 4, 0, -1, 0, -1 }, 1, 127);
	}

	public static Bitmap engrave(Bitmap source) {
		// The weights sum to 0, so flat areas become grey 95.
		return convolve(source, new int[] { -2, 0, 0, 0, 2, 0, 0, 0, 0 }, 1, 95);
	}

	public static Bitmap sharpen(Bitmap source) {
		// The weights sum to 11 - 8 = 3, and dividing by 3 leaves flat areas unchanged while
		// boosting edges.
		return convolve(source, new int[] { 0, -2, 0, -2, 11, -2, 0, -2, 0 }, 3, 0);
	}

	public static Bitmap invert(Bitmap source) {
		int[] pixels = pixels(source);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			pixels[i] = color(p, 255 - Color.red(p), 255 - Color.green(p), 255 - Color.blue(p));
		}
		return bitmap(source, pixels);
	}

	/**
	 * Each channel times its factor.
	 */
	public static Bitmap scaleChannels(Bitmap source, double red, double green, double blue) {
		int[] pixels = pixels(source);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			pixels[i] = color(p, Color.red(p) * red, Color.green(p) * green, Color.blue(p) * blue);
		}
		return bitmap(source, pixels);
	}

	/**
	 * Each channel c becomes 255 * (c / 255) ^ (1 / gamma): a gamma below 1 darkens.
	 */
	public static Bitmap applyGamma(Bitmap source, double red, double green, double blue) {
		int[] pixels = pixels(source);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			pixels[i] = color(p, gamma(Color.red(p), red), gamma(Color.green(p), green), gamma(Color.blue(p), blue));
		}
		return bitmap(source, pixels);
	}

	/**
	 * Keeps the top bits of each channel, so a channel has 2 ^ bits levels.
	 */
	public static Bitmap reduceColorDepth(Bitmap source, int bits) {
		// For 3 bits, 0xFF shifted left 5 and masked to a byte gives 0xE0, so a channel of 0xB7
		// becomes 0xA0. 8 bits keeps every bit, and 0 bits turns every channel to 0.
		int mask = (0xFF << (8 - bits)) & 0xFF;
		int[] pixels = pixels(source);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			pixels[i] = color(p, Color.red(p) & mask, Color.green(p) & mask, Color.blue(p) & mask);
		}
		return bitmap(source, pixels);
	}

	/**
	 * Multiplies each channel by the colour's, as seen through glass of that colour.
	 */
	public static Bitmap shadeWithColor(Bitmap source, int color) {
		// White leaves the picture unchanged, while (255, 128, 0) roughly halves green and removes
		// blue.
		return scaleChannels(source, Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0);
	}

	/**
	 * Raises one channel (1 red, 2 green, 3 blue) by percent, a fraction: 0.5 is half again.
	 */
	public static Bitmap boostChannel(Bitmap source, int channel, float percent) {
		double boost = 1 + percent;
		// A channel number outside 1 to 3 scales every channel by 1, giving an unchanged copy.
		return scaleChannels(source, channel == 1 ? boost : 1, channel == 2 ? boost : 1, channel == 3 ? boost : 1);
	}

	/**
	 * Turns every hue by degrees around the colour wheel; greys stay grey.
	 */
	public static Bitmap tint(Bitmap source, int degrees) {
		double c = Math.cos(Math.toRadians(degrees)), s = Math.sin(Math.toRadians(degrees));
		// Each row's constant terms sum to 1, and its cosine and sine terms each sum to 0. So
		// equal channels stay equal at any angle, and 0 degrees gives the identity.
		double[] m = {
			0.213 + c * 0.787 - s * 0.213, 0.715 - c * 0.715 - s * 0.715, 0.072 - c * 0.072 + s * 0.928,
			0.213 - c * 0.213 + s * 0.143, 0.715 + c * 0.285 + s * 0.140, 0.072 - c * 0.072 - s * 0.283,
			0.213 - c * 0.213 - s * 0.787, 0.715 - c * 0.715 + s * 0.715, 0.072 + c * 0.928 + s * 0.072 };
		int[] pixels = pixels(source);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i], r = Color.red(p), g = Color.green(p), b = Color.blue(p);
			pixels[i] = color(p, m[0] * r + m[1] * g + m[2] * b, m[3] * r + m[4] * g + m[5] * b, m[6] * r + m[7] * g + m[8] * b);
		}
		return bitmap(source, pixels);
	}

	/**
	 * Tones the grey picture with the colour (red, green, blue): depth 0 leaves it grey, 1 gives
	 * each grey level the colour at that brightness.
	 */
	public static Bitmap toneWithDepth(Bitmap source, int depth, double red, double green, double blue) {
		int[] pixels = pixels(source);
		for (int i = 0; i < pixels.length; i++) {
			int gray = gray(pixels[i]);
			pixels[i] = color(pixels[i], tone(gray, depth, red), tone(gray, depth, green), tone(gray, depth, blue));
		}
		return bitmap(source, pixels);
	}

	private static double gamma(int channel, double gamma) {
		// A channel of 64 with gamma 2 gives 255 * sqrt(0.251), about 127.7, which rounds to 128.
		// With gamma 0.5 it gives 255 * 0.063, which is 16.
		return 255 * Math.pow(channel / 255.0, 1 / gamma);
	}

	private static double tone(int gray, int depth, double channel) {
		// A grey of 200 with depth 1 gives 200 for a channel of 255 and 0 for a channel of 0.
		// Depth 2 extrapolates: a channel of 0 gives -200, which color holds at 0.
		return gray + depth * (gray * channel / 255 - gray);
	}

	/**
	 * Each channel becomes the 3x3 kernel's weighted sum over the pixel and its neighbours (the
	 * edge repeated), divided by factor, plus offset.
	 */
	private static Bitmap convolve(Bitmap source, int[] kernel, double factor, double offset) {
		int width = source.getWidth(), height = source.getHeight();
		int[] pixels = pixels(source), result = new int[pixels.length];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++) {
				double r = 0, g = 0, b = 0;
				for (int k = 0; k < 9; k++) {
					// k / 3 - 1 and k % 3 - 1 give the row and column steps -1, 0, 1. Clamping the
					// indices makes a pixel at x = 0 use its own column in place of the missing
					// one.
					int p = pixels[Math.min(height - 1, Math.max(0, y + k / 3 - 1)) * width + Math.min(width - 1, Math.max(0, x + k % 3 - 1))];
					r += kernel[k] * Color.red(p);
					g += kernel[k] * Color.green(p);
					b += kernel[k] * Color.blue(p);
				}
				// The alpha comes from the centre pixel of the source, not from the kernel sum.
				result[y * width + x] = color(pixels[y * width + x], r / factor + offset, g / factor + offset, b / factor + offset);
			}
		return bitmap(source, result);
	}

	private static int gray(int p) {
		return (int) Math.round(0.299 * Color.red(p) + 0.587 * Color.green(p) + 0.114 * Color.blue(p));
	}

	/**
	 * The pixel's alpha with the channels given, each rounded into 0..255.
	 */
	private static int color(int pixel, double red, double green, double blue) {
		return Color.argb(Color.alpha(pixel), clamp(red), clamp(green), clamp(blue));
	}

	private static int clamp(double value) {
		// Math.round on a double returns a long, which is narrowed to int only after the clamp.
		return (int) Math.max(0, Math.min(255, Math.round(value)));
	}

	private static int[] pixels(Bitmap source) {
		int[] pixels = new int[source.getWidth() * source.getHeight()];
		// The stride equals the width, so row y starts at index y * width. The convolution depends
		// on this layout.
		source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
		return pixels;
	}

	private static Bitmap bitmap(Bitmap source, int[] pixels) {
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
		return result;
	}
}
