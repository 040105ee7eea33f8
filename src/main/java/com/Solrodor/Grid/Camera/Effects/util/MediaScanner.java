/*
 * All the work happens in the constructor. It passes the file's absolute path to the platform
 * scanner with no MIME type and no completion callback.
 */
package com.Solrodor.Grid.Camera.Effects.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Asks the media store to scan one file, so galleries see it come or go.
 */
public class MediaScanner {
	public MediaScanner(Context context, File file) {
		MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
	}
}
