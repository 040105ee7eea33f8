/*
 * Handles a tap on an entry of the strip and branches on the open tab's number. Tab 2 adds a pin
 * drawable as a selected sticker. Tab 0 picks a cell group, and tabs 1 and 3 also hide the grid
 * and start a fresh ImageFilterTask. That task gets a code and the tapped position, and any task
 * still in the field is cancelled first. Any other tab number only records the click.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.view.View;
import android.widget.AdapterView;

class TabItemClickListener implements AdapterView.OnItemClickListener {
    final EditorActivity editor;

    TabItemClickListener(EditorActivity editor) {
        this.editor = editor;
    }

    /**
     * Acts on the tab opened last, read from selectedTab. position is the tapped list index. Every
     * branch ends by recording a click.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Shared by the pin branch and the texture branch; each stores the drawable id it looks up
        // here.
        int resId;
        if(this.editor.selectedTab == 2) {
            // Names are 1-based, so position 0 maps to pin1. getIdentifier returns 0 for a missing
            // drawable, and that pick is skipped.
            resId = this.editor.getResources().getIdentifier("pin" + (position + 1), "drawable", this.editor.getPackageName());
            if(resId > 0) {
                this.editor.photoView.addSticker(resId, true);
            }
        } else if(this.editor.selectedTab == 0) {
            // The grid and the sticker layer are hidden and the progress bar is shown before the
            // task starts, so the old cells are not seen while the new ones are built.
            this.editor.mainLayout.setVisibility(View.INVISIBLE);
            this.editor.photoView.setVisibility(View.INVISIBLE);
            this.editor.progressBar.setVisibility(View.VISIBLE);
            // Wraps the index into the group list: with 6 groups, position 13 gives 1. An empty
            // list throws ArithmeticException.
            this.editor.currentGroupIndex = position % this.editor.groups.size();
            // The old cells are dropped here, so the task starts from an empty layout.
            this.editor.mainLayout.removeAllViews();
            // Any earlier task is cancelled before the field is replaced, so the field only ever
            // holds the latest one.
            if(this.editor.filterTask != null) {
                this.editor.filterTask.cancel(true);
            }

            this.editor.filterTask = new ImageFilterTask(this.editor);
            // The first element is the mode code (0 for a group pick), and the second is the raw
            // tapped position, not the wrapped group index.
            this.editor.filterTask.execute(new Integer[]{0, position});
        } else if(this.editor.selectedTab == 1) {
            this.editor.mainLayout.setVisibility(View.INVISIBLE);
            this.editor.photoView.setVisibility(View.INVISIBLE);
            this.editor.progressBar.setVisibility(View.VISIBLE);
            // Unlike the group branch, this branch stores no index, so the position reaches the
            // task only through the execute arguments.
            this.editor.mainLayout.removeAllViews();
            if(this.editor.filterTask != null) {
                this.editor.filterTask.cancel(true);
            }

            this.editor.filterTask = new ImageFilterTask(this.editor);
            this.editor.filterTask.execute(new Integer[]{1, position});
        } else if(this.editor.selectedTab == 3) {
            // Colour 0 is transparent, so an earlier texture is cleared first. A position at or
            // below the filter count then leaves no background at all.
            this.editor.photoView.setBackgroundColor(0);
            this.editor.mainLayout.setVisibility(View.INVISIBLE);
            this.editor.photoView.setVisibility(View.INVISIBLE);
            this.editor.progressBar.setVisibility(View.VISIBLE);
            // Positions 1 to number_of_filter set no background. Beyond that count, position minus
            // the count names a texture: with 5 filters, position 7 gives texture2.
            if(position > Integer.parseInt(this.editor.getString(R.string.number_of_filter))) {
                // number_of_filter comes from a string resource. A value that is not a whole
                // number makes parseInt throw NumberFormatException.
                resId = this.editor.getResources().getIdentifier("texture" + (position - Integer.parseInt(this.editor.getString(R.string.number_of_filter))), "drawable", this.editor.getPackageName());
                if(resId > 0) {
                    this.editor.photoView.setBackgroundResource(resId);
                }
            }

            if(this.editor.filterTask != null) {
                this.editor.filterTask.cancel(true);
            }

            this.editor.filterTask = new ImageFilterTask(this.editor);
            // Tab 3 passes code 2 to the task, not 3.
            this.editor.filterTask.execute(new Integer[]{2, position});
        }

        // This line is reached on every path, even when no branch matched.
        this.editor.tracker.registerClick(MainActivity.nextEventNumber());
    }
}
