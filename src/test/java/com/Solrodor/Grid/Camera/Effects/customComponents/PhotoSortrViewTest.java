/*
 * Tests PhotoSortrView's touch handling directly, with the test acting as its CellDragListener.
 * Every selection change calls updateRemoveIcon, and icons records the index passed in, with -1
 * for no selection. setUp builds a 400x400 view holding two 64-pixel pins. touch builds
 * multi-pointer MotionEvents from x,y pairs. The tests follow sticker x, y and scale through
 * drags, pinches and removals.
 */
package com.Solrodor.Grid.Camera.Effects.customComponents;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.Solrodor.Grid.Camera.Effects.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PhotoSortrViewTest implements CellDragListener {
	PhotoSortrView view;
	/**
	 * The index passed to each updateRemoveIcon call, in order; setUp clears it so that only calls
	 * made during the test are counted.
	 */
	ArrayList<Integer> icons = new ArrayList<Integer>();

	@Override
	public void updateRemoveIcon(int index) {
		icons.add(index);
	}

	/**
	 * A 400x400 view holding pin1 (64x64) in the middle, at 200,200, then pin2 at 300,200.
	 */
	@Before
	public void setUp() {
		view = new PhotoSortrView(RuntimeEnvironment.getApplication(), null);
		view.layout(0, 0, 400, 400);
		view.setListener(this);
		ArrayList<Integer> images = new ArrayList<Integer>();
		images.add(R.drawable.pin1);
		view.setImages(images);
		view.loadImages();
		view.addSticker(R.drawable.pin2, false);
		// pin2 is moved to x 300, so it covers 268 to 332 across and no longer overlaps pin1 at
		// 200.
		view.stickers.get(1).x = 300;
		icons.clear();
	}

	@Test
	public void aFingerSelectsTheStickerUnderItAndDragsIt() {
		// The point (310, 210) lies inside pin2. A move of +20, −20 takes pin2 to (320, 180) and
		// leaves pin1 at 200.
		touch(MotionEvent.ACTION_DOWN, 1, 310, 210);
		touch(MotionEvent.ACTION_MOVE, 1, 330, 190);
		assertEquals(320, view.stickers.get(1).x, 0);
		assertEquals(180, view.stickers.get(1).y, 0);
		assertEquals(200, view.stickers.get(0).x, 0);
		// (5, 5) hits neither pin, so the selection clears to −1 and the move that follows drags
		// nothing.
		touch(MotionEvent.ACTION_DOWN, 1, 5, 5);
		touch(MotionEvent.ACTION_MOVE, 1, 50, 50);
		assertEquals(320, view.stickers.get(1).x, 0);
		assertEquals("[1, -1]", icons.toString());
	}

	@Test
	public void aSecondFingerPinchesTheSelectedStickerAndTheDragGoesOnFromTheOther() {
		touch(MotionEvent.ACTION_DOWN, 1, 200, 200);
		// A second finger at 220 starts a pinch over a spread of 20; moving it to 260 makes the
		// spread 60, so pin1's scale is 60 / 20 = 3.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 200, 200, 220, 200);
		touch(MotionEvent.ACTION_MOVE, 2, 200, 200, 260, 200);
		assertEquals(3, view.stickers.get(0).scale, 0.001);
		assertEquals(1, view.stickers.get(1).scale, 0);
		// the first finger lifts; the one left at 260 drags on
		touch(MotionEvent.ACTION_POINTER_UP, 2, 200, 200, 260, 200);
		touch(MotionEvent.ACTION_MOVE, 1, 270, 200);
		assertEquals(210, view.stickers.get(0).x, 0);
	}

	@Test
	public void removingOrSavingClearsTheSelection() {
		// With nothing selected, dismissSelection removes nothing.
		view.dismissSelection();
		assertEquals(2, view.stickers.size());
		touch(MotionEvent.ACTION_DOWN, 1, 200, 200);
		// prepareForSave clears the selection (icon −1), so the dismissSelection after it removes
		// nothing. Only a fresh selection lets pin1 be removed, which leaves pin2 at 300.
		view.prepareForSave();
		view.dismissSelection();
		assertEquals(2, view.stickers.size());
		touch(MotionEvent.ACTION_DOWN, 1, 200, 200);
		view.dismissSelection();
		assertEquals(1, view.stickers.size());
		assertEquals(300, view.stickers.get(0).x, 0);
		assertEquals("[0, -1, 0, -1]", icons.toString());
	}

	/**
	 * xy must hold an x,y pair for every pointer, and pointer ids run from 0 in the same order.
	 */
	void touch(int action, int pointers, float... xy) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
		for (int i = 0; i < pointers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}
}
