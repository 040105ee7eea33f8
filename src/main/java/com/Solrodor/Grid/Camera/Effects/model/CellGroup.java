/*
 * A grid layout as an ordered list of cell descriptions. getCells returns the list itself, not a
 * copy, so changes through it reach the group.
 */
package com.Solrodor.Grid.Camera.Effects.model;

import java.util.ArrayList;

/**
 * The cells of one grid layout.
 */
public class CellGroup {
	private int id;
	private final ArrayList<CellInfo> cells = new ArrayList<CellInfo>();

	public void setId(int id) {
		this.id = id;
	}

	public void addCell(CellInfo cell) {
		cells.add(cell);
	}

	public ArrayList<CellInfo> getCells() {
		return cells;
	}
}
