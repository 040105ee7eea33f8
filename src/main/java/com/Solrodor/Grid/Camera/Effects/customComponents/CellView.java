/*
 * Draws one cell's photo through an image matrix made of three parts: a cover scale, an offset
 * held inside a range, and an optional mirror about the cell's centre. setImage fixes the scale
 * and the offset range from the bitmap and cell sizes. handleMove and handleDrag then shift the
 * offset by finger deltas in the unmirrored frame. Because those deltas are frame-neutral, the
 * listener can replay them on the other cells, and each applies its own mirror.
 */
package com.Solrodor.Grid.Camera.Effects.customComponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * One grid cell. It shows the photo covering the cell, as is (type 0), flipped left to right (1),
 * top to bottom (2), both (3) or turned a half turn (4). A finger drags the photo inside the cell,
 * and the listener hands the same move to the other cells, each of which shows it in its own
 * mirror.
 */
public class CellView extends ImageView {
	private final CellListener listener;
	private final boolean flipX, flipY;
	private int width, height;
	/**
	 * offsetX and offsetY are the photo's top-left corner in the unmirrored cell frame. They
	 * always lie between minX or minY and 0.
	 */
	private float scale, offsetX, offsetY, lastX, lastY, minX, minY;

	public CellView(Context context, CellListener listener, int type) {
		super(context);
		this.listener = listener;
		// A half turn maps each point as flipping both ways does.
		flipX = type == 1 || type >= 3;
		flipY = type >= 2;
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * reset puts the photo back in the middle; otherwise it stays where it was dragged.
	 */
	public void setImage(Bitmap bitmap, int width, int height, boolean reset) {
		this.width = width;
		this.height = height;
		// The larger of the two ratios makes the photo cover the cell both ways. For a 160x160
		// cell and a 320x640 bitmap, the scale is max(0.5, 0.25) = 0.5, giving 160x320. Then minX
		// is 0 and minY is -160, and a reset puts the offset at (0, -80).
		scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		minX = width - bitmap.getWidth() * scale;
		minY = height - bitmap.getHeight() * scale;
		if (reset) {
			offsetX = minX / 2;
			offsetY = minY / 2;
		}
		setImageBitmap(bitmap);
		updateMatrix();
	}

	/**
	 * A drag starts at this point of the photo's frame.
	 */
	public void handleMove(float x, float y) {
		lastX = x;
		lastY = y;
	}

	/**
	 * The drag goes on to this point; the photo follows, never uncovering the cell.
	 */
	public void handleDrag(float x, float y) {
		// Holding the offset between the lower bound and 0 keeps the cell covered. With minX -100
		// and offsetX -50, a drag of +80 would give 30, which is held at 0.
		offsetX = Math.min(0, Math.max(minX, offsetX + x - lastX));
		offsetY = Math.min(0, Math.max(minY, offsetY + y - lastY));
		handleMove(x, y);
		updateMatrix();
	}

	private void updateMatrix() {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		matrix.postTranslate(offsetX, offsetY);
		// The mirror comes last, about the cell's centre, so the offsets stay in the unmirrored
		// frame. A left-right flip turns a translation t into width minus t.
		matrix.postScale(flipX ? -1 : 1, flipY ? -1 : 1, width / 2f, height / 2f);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The finger's point in the photo's own frame, so a mirrored cell follows the finger too.
		float x = flipX ? width - event.getX() : event.getX();
		float y = flipY ? height - event.getY() : event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				listener.onCellSelected(getId());
				handleMove(x, y);
				listener.onCellMoved(getId(), x, y);
			break;

			case MotionEvent.ACTION_MOVE:
				handleDrag(x, y);
				listener.onCellDragged(getId(), x, y);
			break;
		}
		// Returning true keeps this view receiving the MOVE events that follow DOWN.
		return true;
	}
}
