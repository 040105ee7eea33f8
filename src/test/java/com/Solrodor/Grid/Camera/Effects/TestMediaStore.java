/*
 * A content provider registered under the MediaStore authority in place of the real one. Its only
 * data is the static paths array, which tests set before the picker queries it. All other
 * operations do nothing.
 */
package com.Solrodor.Grid.Camera.Effects;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Test-only media store: answers the image query with the paths given, in _ID order, or refuses
 * it as a device does without the storage permission.
 */
public class TestMediaStore extends ContentProvider {
	/**
	 * Shared by all tests and read on every query; null stands for a refused query.
	 */
	static String[] paths;

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The exception goes to whoever queried, which is how PickerTest makes the picker find no
		// media.
		if (paths == null) throw new SecurityException("permission denied");
		// Only the DATA and _ID columns are returned, and the projection, selection and sort order
		// passed in are ignored.
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID });
		for (int i = 0; i < paths.length; i++)
			cursor.addRow(new Object[] { paths[i], i + 1 });
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
