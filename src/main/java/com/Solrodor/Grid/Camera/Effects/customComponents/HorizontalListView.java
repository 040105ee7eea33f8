/*
 * A Gallery subclass that the editor's entry strip uses, with one helper that moves it to an
 * entry.
 */
package com.Solrodor.Grid.Camera.Effects.customComponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The strip of entries under the tabs. A tap on an entry calls the item-click listener with its
 * position.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {
	/**
	 * The context-and-attributes constructor is the one layout inflation calls.
	 */
	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Brings the entry back to the start of the strip without clicking it.
	 */
	public void selectItem(int position) {
		setSelection(position);
	}
}
