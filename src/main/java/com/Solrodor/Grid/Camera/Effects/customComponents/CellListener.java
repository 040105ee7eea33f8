/*
 * Three callbacks a cell fires from its touch handler. The first two come on finger down, then one
 * for each move.
 */
package com.Solrodor.Grid.Camera.Effects.customComponents;

/**
 * Told by a CellView of a touch and of the finger's point, in the photo's own unmirrored frame,
 * so the other cells can follow.
 */
public interface CellListener {
	void onCellSelected(int index);

	/**
	 * Carries the drag's starting point, so the other cells can reset their last point before any
	 * drag arrives.
	 */
	void onCellMoved(int index, float x, float y);

	void onCellDragged(int index, float x, float y);
}
