/*
 * Runs the editor's grid-resize or filter work off the main thread, then brings the editor's views
 * back. execute takes a mode and an option index. Mode 1 sets gridMargin, cellWidth and cellHeight
 * on the editor and calls buildGridLayout. Mode 2 writes a new scaledBitmap derived from
 * sourceBitmap. onPostExecute then refreshes or lays out the cells and swaps the progress bar for
 * the photo.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.Solrodor.Grid.Camera.Effects.util.ImageProcessor;

import cn.Ragnarok.a;

class ImageFilterTask extends AsyncTask {
	final EditorActivity editor;

	ImageFilterTask(EditorActivity editor) {
		this.editor = editor;
	}

	// params[0]: 1 = change the grid aspect ratio, 2 = apply a filter; params[1]: the chosen option
	protected Integer applyFilter(Integer... params) {
		// The else below pairs with the params[0] == 1 test, so any parameter count other than two
		// skips both branches and goes straight to the return.
		if (params.length == 2) if (params[0] == 1) {
			// Returning 0 ends the work early. After cancellation AsyncTask calls onCancelled
			// instead of onPostExecute, so handleResult does not run.
			if (isCancelled()) return 0;
			// Options outside 0 to 8 leave both ratio parts at 0 and keep the previous gridMargin.
			int ratioWidth = 0, ratioHeight = 0;
			// Options 0 to 4 use no margin. Options 5 to 8 are taller ratios with a margin of
			// gridMargin 20, scaled by editor.scale.
			switch (params[1]) {
				case 0:
					editor.gridMargin = 0;
					ratioWidth = 1;
					ratioHeight = 1;
				break;

				case 1:
					editor.gridMargin = 0;
					ratioWidth = 4;
					ratioHeight = 3;
				break;

				case 2:
					editor.gridMargin = 0;
					ratioWidth = 3;
					ratioHeight = 2;
				break;

				case 3:
					editor.gridMargin = 0;
					ratioWidth = 5;
					ratioHeight = 3;
				break;

				case 4:
					editor.gridMargin = 0;
					ratioWidth = 2;
					ratioHeight = 1;
				break;

				case 5:
					editor.gridMargin = 20;
					ratioWidth = 3;
					ratioHeight = 4;
				break;

				case 6:
					editor.gridMargin = 20;
					ratioWidth = 2;
					ratioHeight = 3;
				break;

				case 7:
					editor.gridMargin = 20;
					ratioWidth = 3;
					ratioHeight = 5;
				break;

				case 8:
					editor.gridMargin = 20;
					ratioWidth = 1;
					ratioHeight = 2;
				break;
			}
			// With a width of 1080, gridMargin 20 and scale 2: 1080 - 40 = 1040, and 3:4 gives a
			// height of 1040*4/3 = 1386. For a container 1200 high, the height is capped at 1160
			// and the width becomes 870. Integer division truncates.
			editor.cellWidth = editor.displayMetrics.widthPixels - (int) (editor.gridMargin * editor.scale + 0.5f);
			editor.cellHeight = (editor.cellWidth * ratioHeight) / ratioWidth;
			// Clamping the height and then rederiving the width from the ratio keeps the cell
			// inside the container in both directions.
			if (editor.cellHeight > editor.containerLayout.getHeight() - (int) (editor.gridMargin * editor.scale + 0.5f)) {
				editor.cellHeight = editor.containerLayout.getHeight() - (int) (editor.gridMargin * editor.scale + 0.5f);
				editor.cellWidth = (ratioWidth * editor.cellHeight) / ratioHeight;
			}
			if (isCancelled()) return 0;
			// buildGridLayout is called here on the background thread, between the two
			// cancellation checks.
			editor.buildGridLayout();
			if (isCancelled()) return 0;
		}
		else if (params[0] == 2) if (params[1] <= Integer.parseInt(editor.getString(R.string.number_of_filter))) switch (params[1]) {
			case 0:
				editor.scaledBitmap = Bitmap.createBitmap(editor.sourceBitmap);
			break;

			case 1:
				editor.scaledBitmap = ImageProcessor.toGrayscale(editor.sourceBitmap);
			break;

			case 2:
				editor.scaledBitmap = ImageProcessor.adjustContrast(editor.sourceBitmap, 80.0);
			break;

			case 3:
				editor.scaledBitmap = a.a(editor.sourceBitmap, 17);
			break;

			case 4:
				editor.scaledBitmap = ImageProcessor.emboss(editor.sourceBitmap);
			break;

			case 5:
				editor.scaledBitmap = ImageProcessor.invert(editor.sourceBitmap);
			break;

			case 6:
				editor.scaledBitmap = ImageProcessor.scaleChannels(editor.sourceBitmap, 0.5, 0.5, 0.5);
			break;

			case 7:
				editor.scaledBitmap = ImageProcessor.applyGamma(editor.sourceBitmap, 0.6, 0.6, 0.6);
			break;

			case 8:
				editor.scaledBitmap = ImageProcessor.reduceColorDepth(editor.sourceBitmap, 5);
			break;

			case 9:
				editor.scaledBitmap = ImageProcessor.shadeWithColor(editor.sourceBitmap, editor.getResources().getColor(R.color.Beige));
			break;

			case 10:
				editor.scaledBitmap = ImageProcessor.shadeWithColor(editor.sourceBitmap, editor.getResources().getColor(R.color.Bisque));
			break;

			case 11:
				editor.scaledBitmap = ImageProcessor.shadeWithColor(editor.sourceBitmap, editor.getResources().getColor(R.color.DarkSeaGreen));
			break;

			case 12:
				editor.scaledBitmap = ImageProcessor.shadeWithColor(editor.sourceBitmap, editor.getResources().getColor(R.color.BurlyWood));
			break;

			case 13:
				editor.scaledBitmap = ImageProcessor.shadeWithColor(editor.sourceBitmap, editor.getResources().getColor(R.color.DarkKhaki));
			break;

			case 14:
				editor.scaledBitmap = ImageProcessor.boostChannel(editor.sourceBitmap, 2, 0.5f);
			break;

			case 15:
				editor.scaledBitmap = ImageProcessor.tint(editor.sourceBitmap, 50);
			break;

			case 16:
				editor.scaledBitmap = ImageProcessor.boostChannel(editor.sourceBitmap, 3, 6.7f);
			break;

			case 17:
				editor.scaledBitmap = ImageProcessor.toneWithDepth(editor.sourceBitmap, 1, 100D, 80D, 200D);
			break;

			case 18:
				editor.scaledBitmap = ImageProcessor.sharpen(editor.sourceBitmap);
			break;

			case 19:
				editor.scaledBitmap = ImageProcessor.engrave(editor.sourceBitmap);
			break;

			case 20:
				editor.scaledBitmap = a.a(editor.sourceBitmap, 7);
			break;

			default:
				editor.scaledBitmap = Bitmap.createBitmap(editor.sourceBitmap);
			break;
		}
		else
			editor.scaledBitmap = Bitmap.createBitmap(editor.sourceBitmap);
		// The mode is returned, not the option, so handleResult can choose between refreshing and
		// laying out the cells.
		return params[0];
	}

	/**
	 * Runs on the main thread through onPostExecute. Mode 2 calls refreshCells and any other value
	 * calls layoutCells. In both cases the main layout and photo become visible and the progress
	 * bar hides.
	 */
	protected void handleResult(Integer result) {
		if (result == 2)
			editor.refreshCells();
		else
			editor.layoutCells();
		editor.mainLayout.setVisibility(View.VISIBLE);
		editor.photoView.setVisibility(View.VISIBLE);
		editor.progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return applyFilter((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((Integer) result);
	}
}
