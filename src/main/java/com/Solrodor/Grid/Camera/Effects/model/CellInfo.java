/*
 * A plain holder of one cell's view id, its mirror type and its RelativeLayout placement, all set
 * through setters.
 */
package com.Solrodor.Grid.Camera.Effects.model;

import android.widget.RelativeLayout;

/**
 * One grid cell: its view id, its mirror type (see CellView) and its place in the grid.
 */
public class CellInfo {
	private int id;
	/**
	 * CellView reads this value: 1 flips left to right, 2 flips top to bottom, and 3 or more flips
	 * both ways.
	 */
	private int type;
	private RelativeLayout.LayoutParams layoutParams;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public RelativeLayout.LayoutParams getLayoutParams() {
		return layoutParams;
	}

	public void setLayoutParams(RelativeLayout.LayoutParams layoutParams) {
		this.layoutParams = layoutParams;
	}
}
