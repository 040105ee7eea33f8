/*
 * A single callback that carries the new selection index, so its holder can follow sticker
 * selection.
 */
package com.Solrodor.Grid.Camera.Effects.customComponents;

/**
 * Told by PhotoSortrView of each change of the selected sticker, -1 when none is selected.
 */
public interface CellDragListener {
	void updateRemoveIcon(int index);
}
