/*
 * Keeps stickers in a list, drawn in list order so that later entries lie on top, and tracks one
 * selected index. A touch hit-tests from the top down. A drag then moves the selected sticker by
 * finger deltas, and a pinch scales it by the ratio of the current finger span to the span when
 * the second finger landed. Selection changes go through select, which tells the listener and
 * redraws. The ids given to setImages only become stickers when loadImages runs.
 */
package com.Solrodor.Grid.Camera.Effects.customComponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Stickers over the grid. A finger on a sticker selects and drags it, a second finger pinches to
 * resize it, and a touch on no sticker clears the selection. The selected sticker shows a frame.
 */
public class PhotoSortrView extends View {
	/**
	 * The list order is the drawing order, and an index into it is what selected holds.
	 */
	final ArrayList<Sticker> stickers = new ArrayList<Sticker>();
	private final Paint framePaint = new Paint();
	/**
	 * A raw list of drawable ids. loadImages casts each element to Integer, so any other type
	 * throws ClassCastException.
	 */
	private ArrayList images = new ArrayList();
	private CellDragListener listener;
	/**
	 * -1 means no sticker is selected. Any other value is an index into stickers.
	 */
	private int selected = -1;
	/**
	 * lastX and lastY hold the last point of a one-finger drag. pinchDistance and pinchScale are
	 * captured when the second finger goes down.
	 */
	private float lastX, lastY, pinchDistance, pinchScale;

	public PhotoSortrView(Context context, AttributeSet attrs) {
		super(context, attrs);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3);
		framePaint.setColor(Color.WHITE);
	}

	public void setListener(CellDragListener listener) {
		this.listener = listener;
	}

	/**
	 * The drawable ids of the stickers to start with.
	 */
	public void setImages(ArrayList images) {
		this.images = images;
	}

	public void loadImages() {
		for (Object resId : images)
			addSticker((Integer) resId, false);
	}

	public void unloadImages() {
		stickers.clear();
		// This sets the field directly rather than calling select, so the listener is not told and
		// no redraw is asked.
		selected = -1;
	}

	/**
	 * Adds the drawable as a new sticker in the middle of the view.
	 */
	public void addSticker(int resId, boolean select) {
		// The centre comes from the view's current size. Before layout that size is 0 by 0, so
		// such a sticker starts at the top-left corner.
		stickers.add(new Sticker(getResources().getDrawable(resId), getWidth() / 2f, getHeight() / 2f));
		if (select) select(stickers.size() - 1);
		invalidate();
	}

	/**
	 * Removes the selected sticker, if any.
	 */
	public void dismissSelection() {
		if (selected == -1) return;
		// remove takes an int here, so it removes by index, not by value.
		stickers.remove(selected);
		select(-1);
	}

	/**
	 * Clears the selection, so the saved picture shows no frame.
	 */
	public void prepareForSave() {
		select(-1);
	}

	public void prepareForShare() {
		prepareForSave();
	}

	private void select(int index) {
		selected = index;
		if (listener != null) listener.updateRemoveIcon(index);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < stickers.size(); i++) {
			Sticker sticker = stickers.get(i);
			sticker.drawable.setBounds(sticker.bounds());
			sticker.drawable.draw(canvas);
			if (i == selected) canvas.drawRect(sticker.bounds(), framePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// The topmost sticker under the finger, or none.
				int index = stickers.size() - 1;
				// Scans from the last sticker down, so the one drawn on top wins. The finger point
				// is truncated to whole pixels to match the integer bounds.
				while (index >= 0 && !stickers.get(index).bounds().contains((int) event.getX(), (int) event.getY()))
					index--;
				select(index);
				lastX = event.getX();
				lastY = event.getY();
			break;

			case MotionEvent.ACTION_POINTER_DOWN:
				if (selected != -1) {
					pinchDistance = distance(event);
					// The scale at pinch start is kept, so each move sets the scale from it rather
					// than compounding the changes.
					pinchScale = stickers.get(selected).scale;
				}
			break;

			case MotionEvent.ACTION_MOVE:
				if (selected == -1) break;
				Sticker sticker = stickers.get(selected);
				if (event.getPointerCount() > 1) {
					// For example, a span of 100 at the second press, a start scale of 1 and a
					// current span of 150 give a scale of 1.5. A start span of 0 skips scaling,
					// which avoids dividing by zero.
					if (pinchDistance > 0) sticker.scale = pinchScale * distance(event) / pinchDistance;
				}
				else {
					sticker.x += event.getX() - lastX;
					sticker.y += event.getY() - lastY;
					lastX = event.getX();
					lastY = event.getY();
				}
				invalidate();
			break;

			case MotionEvent.ACTION_POINTER_UP:
				// The drag goes on from the finger that stays.
				int stays = event.getActionIndex() == 0 ? 1 : 0;
				lastX = event.getX(stays);
				lastY = event.getY(stays);
			break;
		}
		return true;
	}

	private static float distance(MotionEvent event) {
		// Only pointers 0 and 1 count toward the span.
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	/**
	 * One sticker: its drawable, its centre and its size as a multiple of the drawable's own.
	 */
	static class Sticker {
		final Drawable drawable;
		float x, y, scale = 1;

		Sticker(Drawable drawable, float x, float y) {
			this.drawable = drawable;
			this.x = x;
			this.y = y;
		}

		Rect bounds() {
			// Half sizes are truncated. A 101-pixel-wide drawable at scale 1 gives a half width of
			// 50, so its bounds are 100 wide.
			int halfWidth = (int) (drawable.getIntrinsicWidth() * scale / 2);
			int halfHeight = (int) (drawable.getIntrinsicHeight() * scale / 2);
			return new Rect((int) x - halfWidth, (int) y - halfHeight, (int) x + halfWidth, (int) y + halfHeight);
		}
	}
}
