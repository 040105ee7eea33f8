/*
 * Handles the two choices of the save dialog. Index 0 writes the edited picture to a file. Index 1
 * writes it too, then hands the file to a crop activity for the wallpaper, and sets the wallpaper
 * directly if no crop activity exists. Both paths first call prepareForSave on the photo view and
 * show the progress bar while they work. On success each sets the editor's canExitDirectly flag
 * and registers a click. The dialog is dismissed after either choice, even when saving returns
 * null.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

class SaveChoiceClickListener implements DialogInterface.OnClickListener {
    final SaveDialogClickListener parent;

    SaveChoiceClickListener(SaveDialogClickListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch(which) {
        case 0:
            // Save to gallery
            this.parent.editor.photoView.prepareForSave();
            this.parent.editor.progressBar.setVisibility(View.VISIBLE);
            File saved = this.parent.editor.saveBitmapToFile(false);
            this.parent.editor.progressBar.setVisibility(View.GONE);
            // A null file means nothing was saved. The toast and the flag are skipped, but the
            // break still reaches the dismiss below the switch.
            if (saved == null)
                break;
            Toast.makeText(this.parent.editor, this.parent.editor.getString(R.string.messageSaved), Toast.LENGTH_SHORT).show();
            this.parent.editor.canExitDirectly = true;
            this.parent.editor.tracker.registerClick(MainActivity.nextEventNumber());
            break;
        case 1:
            // Set as wallpaper: crop first, set it directly if no crop activity exists
            this.parent.editor.photoView.prepareForSave();
            this.parent.editor.progressBar.setVisibility(View.VISIBLE);
            System.gc();
            boolean failed = false;

            try {
                File file = this.parent.editor.saveBitmapToFile(false);
                if (file == null) {
                    this.parent.editor.progressBar.setVisibility(View.GONE);
                    // This break leaves the switch early, so a failed save shows no toast at all.
                    break;
                }
                // Asks for a square 1100 by 1100 crop (aspect 1:1), written as JPEG to the
                // editor's wallpaper URI. The result comes back under REQUEST_ID_WALLPAPER_PICKER.
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(Uri.fromFile(file), "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("outputX", 1100);
                intent.putExtra("outputY", 1100);
                intent.putExtra("aspectX", 1100);
                intent.putExtra("aspectY", 1100);
                intent.putExtra("output", this.parent.editor.getWallpaperUri());
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                // Starting the crop does not wait for its result. Control goes straight on to the
                // toast below, so messageSaved appears while the crop activity is still open.
                this.parent.editor.startActivityForResult(intent, EditorActivity.REQUEST_ID_WALLPAPER_PICKER);
            } catch (ActivityNotFoundException e) {
                // No activity handles the crop action. The saveLayout view is captured into
                // saveBitmap and used directly as the wallpaper.
                this.parent.editor.saveBitmap = this.parent.editor.captureView(this.parent.editor.saveLayout);

                try {
                    // Stretched to exactly the screen's pixel size, so the aspect ratio is not
                    // kept. A failure is told instead of the saved message; the picture is still
                    // in the gallery.
                    this.parent.editor.wallpaperManager.setBitmap(Bitmap.createScaledBitmap(this.parent.editor.saveBitmap, this.parent.editor.displayMetrics.widthPixels, this.parent.editor.displayMetrics.heightPixels, false));
                } catch (IOException e1) {
                    e1.printStackTrace();
                    failed = true;
                }

                // The capture is recycled and the field cleared whether or not setBitmap
                // succeeded, so saveBitmap holds no bitmap after this branch.
                if(this.parent.editor.saveBitmap != null) {
                    this.parent.editor.saveBitmap.recycle();
                    this.parent.editor.saveBitmap = null;
                }
            }

            this.parent.editor.progressBar.setVisibility(View.GONE);
            // failed can only be set in the fallback branch, so the crop path always reports
            // messageSaved.
            Toast.makeText(this.parent.editor, this.parent.editor.getString(failed ? R.string.wallpaperError : R.string.messageSaved), Toast.LENGTH_SHORT).show();
            this.parent.editor.canExitDirectly = true;
            this.parent.editor.tracker.registerClick(MainActivity.nextEventNumber());
        }

        dialog.dismiss();
    }
}
