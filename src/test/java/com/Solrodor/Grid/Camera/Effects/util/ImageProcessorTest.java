/*
 * Checks ImageProcessor's filters pixel by pixel on tiny bitmaps. Point filters run on a two-pixel
 * row made of a half-transparent warm colour and an opaque cool one, and the alpha has to come
 * through unchanged. Kernel filters run on 3x3 images: a flat grey shows each kernel's offset, and
 * one light centre pixel shows its weights and how the edges are handled. bitmap and assertPixels
 * build a bitmap from pixels listed row by row and compare every pixel.
 */
package com.Solrodor.Grid.Camera.Effects.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageProcessorTest {
	/** Half-transparent (200, 100, 50), then opaque (0, 128, 255). */
	static final int WARM = Color.argb(128, 200, 100, 50), COOL = Color.rgb(0, 128, 255);

	@Test
	public void pointFiltersComputeEachPixelAndKeepAlpha() {
		Bitmap source = bitmap(2, WARM, COOL);
		// 124 and 104 agree with 0.299 R + 0.587 G + 0.114 B cut down to an integer: 59.8 + 58.7 +
		// 5.7 = 124.2 for the warm colour.
		assertPixels(ImageProcessor.toGrayscale(source), Color.argb(128, 124, 124, 124), Color.rgb(104, 104, 104));
		assertPixels(ImageProcessor.invert(source), Color.argb(128, 55, 155, 205), Color.rgb(255, 127, 0));
		// Channel results are capped at 255; COOL's green becomes 128 × 2 = 256, which ends up as
		// 255.
		assertPixels(ImageProcessor.scaleChannels(source, 0.5, 2, 1), Color.argb(128, 100, 200, 50), Color.rgb(0, 255, 255));
		// The numbers match 255 × (v / 255)^(1 / gamma). Red at 0.5 gives 255 × (200 / 255)² ≈
		// 157, and blue at 2 gives 255 × √(50 / 255) ≈ 113.
		assertPixels(ImageProcessor.applyGamma(source, 0.5, 1, 2), Color.argb(128, 157, 100, 113), Color.rgb(0, 128, 255));
		// At depth 2 each channel drops to a multiple of 64: 200 becomes 192, 100 becomes 64, 50
		// becomes 0 and 255 becomes 192.
		assertPixels(ImageProcessor.reduceColorDepth(source, 2), Color.argb(128, 192, 64, 0), Color.rgb(0, 128, 192));
		// Each channel is scaled by the shade's channel over 255, so blue 50 × 51 / 255 = 10.
		assertPixels(ImageProcessor.shadeWithColor(source, Color.rgb(255, 0, 51)), Color.argb(128, 200, 0, 10), Color.rgb(0, 0, 51));
		// Channel 3 raises blue by half, 50 to 75, and channel 1 raises red, 200 × 1.5, capped at
		// 255. COOL has no red, so it stays the same.
		assertPixels(ImageProcessor.boostChannel(source, 3, 0.5f), Color.argb(128, 200, 100, 75), Color.rgb(0, 128, 255));
		assertPixels(ImageProcessor.boostChannel(source, 1, 0.5f), Color.argb(128, 255, 100, 50), COOL);
		// The numbers fit a factor of ((100 + c) / 100)². At 100 the factor is 4, so green becomes
		// ((100 / 255 − 0.5) × 4 + 0.5) × 255 ≈ 18. At −100 the factor is 0 and every channel
		// becomes 128.
		assertPixels(ImageProcessor.adjustContrast(source, 100), Color.argb(128, 255, 18, 0), Color.rgb(0, 130, 255));
		assertPixels(ImageProcessor.adjustContrast(source, -100), Color.argb(128, 128, 128, 128), Color.rgb(128, 128, 128));
		assertPixels(ImageProcessor.toneWithDepth(source, 1, 255, 0, 102), Color.argb(128, 124, 0, 50), Color.rgb(104, 0, 42));
		// With depth 0 the result is the plain grey toGrayscale gives.
		assertPixels(ImageProcessor.toneWithDepth(source, 0, 255, 0, 102), Color.argb(128, 124, 124, 124), Color.rgb(104, 104, 104));
	}

	@Test
	public void tintTurnsHuesAndLeavesGreys() {
		Bitmap source = bitmap(2, Color.rgb(90, 90, 90), Color.rgb(255, 0, 0));
		// A turn of 0 changes nothing, and a grey has no hue, so no turn can move it.
		assertPixels(ImageProcessor.tint(source, 0), Color.rgb(90, 90, 90), Color.rgb(255, 0, 0));
		Bitmap turned = ImageProcessor.tint(source, 120);
		assertEquals(Color.rgb(90, 90, 90), turned.getPixel(0, 0));
		// a third of a turn makes red green
		int green = turned.getPixel(1, 0);
		assertEquals(Color.green(green), Math.max(Color.red(green), Math.max(Color.green(green), Color.blue(green))));
	}

	@Test
	public void kernelFiltersWeighNeighboursAndRepeatTheEdge() {
		int grey = Color.rgb(100, 100, 100);
		Bitmap flat = bitmap(3, grey, grey, grey, grey, grey, grey, grey, grey, grey);
		// kernels that sum to 0 give their offset on a flat picture, sharpen leaves it as it was
		assertEquals(Color.rgb(127, 127, 127), ImageProcessor.emboss(flat).getPixel(1, 1));
		assertEquals(Color.rgb(95, 95, 95), ImageProcessor.engrave(flat).getPixel(0, 0));
		assertEquals(grey, ImageProcessor.sharpen(flat).getPixel(2, 2));

		int dark = Color.rgb(0, 0, 0), light = Color.rgb(30, 60, 90);
		Bitmap dot = bitmap(3, dark, dark, dark, dark, light, dark, dark, dark, dark);
		Bitmap embossed = ImageProcessor.emboss(dot);
		// Around the centre (1, 1) the 127 offset rises by four times the light pixel and is
		// capped: 127 + 120 = 247, green 127 + 240 → 255. The corner drops by one times it (97 =
		// 127 − 30), and the edge pixel (1, 0) does not take it in at all.
		assertEquals(Color.rgb(247, 255, 255), embossed.getPixel(1, 1));
		assertEquals(Color.rgb(97, 67, 37), embossed.getPixel(0, 0));
		assertEquals(Color.rgb(127, 127, 127), embossed.getPixel(1, 0));
		// The far corner drops by twice the dot from the 95 offset: 95 − 60 = 35, and green and
		// blue fall below 0, which ends up as 0.
		assertEquals(Color.rgb(35, 0, 0), ImageProcessor.engrave(dot).getPixel(2, 2));
		Bitmap sharpened = ImageProcessor.sharpen(dot);
		// The centre becomes 11/3 of itself (30 → 110, 60 → 220, 90 → 330 capped at 255). The
		// neighbour above falls below 0 and ends up as 0.
		assertEquals(Color.rgb(110, 220, 255), sharpened.getPixel(1, 1));
		assertEquals(Color.rgb(0, 0, 0), sharpened.getPixel(1, 0));
	}

	static Bitmap bitmap(int width, int... pixels) {
		// The height is pixels.length / width, so a count that is not a multiple of the width
		// drops the last partial row.
		Bitmap bitmap = Bitmap.createBitmap(width, pixels.length / width, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, pixels.length / width);
		return bitmap;
	}

	static void assertPixels(Bitmap bitmap, int... expected) {
		int[] pixels = new int[expected.length];
		// expected has to list every pixel row by row; the read covers the whole bitmap into an
		// array of that length.
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		assertArrayEquals(expected, pixels);
	}
}
