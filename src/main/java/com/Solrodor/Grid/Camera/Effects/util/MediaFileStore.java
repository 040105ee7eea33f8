/*
 * Resolves every name under one folder named after the package, on external storage. The
 * constructor tries to create the folder and does not check the result of mkdirs. openOutput then
 * throws FileNotFoundException if the file can't be opened, for instance when the folder is
 * missing.
 */
package com.Solrodor.Grid.Camera.Effects.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's folder on external storage, <external storage>/<package>, made when missing. It holds
 * the camera's picture, the saved pictures and the picture being shared.
 */
public class MediaFileStore implements FileStore {
	private final File folder;

	public MediaFileStore(Context context) {
		folder = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
		folder.mkdirs();
	}

	@Override
	public OutputStream openOutput(String name) throws FileNotFoundException {
		// FileOutputStream replaces any existing file of that name.
		return new FileOutputStream(getFile(name));
	}

	@Override
	public File getFile(String name) {
		return new File(folder, name);
	}
}
