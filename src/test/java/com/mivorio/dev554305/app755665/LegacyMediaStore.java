/*
 * Row ids are 1-based list positions. The first insert returns a URI ending in /1, and openFile
 * subtracts one from the id to find the path again. A query answers with that id for the path
 * given as its first selection argument. Inserting the same path twice adds a second row, and a
 * query then returns only the first of them.
 */
package com.mivorio.dev554305.app755665;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Test class path only: the MediaStore of a device on which the app has legacy storage access,
 * as it targets SDK 28, so that a row names its file by _data (Robolectric's own fake refuses
 * _data). Rows are kept in memory; a query finds a row by its _data, and opening a row opens its
 * file.
 */
public class LegacyMediaStore extends ContentProvider {
	private final List<String> files = new ArrayList<>();

	public static void install() {
		Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		final MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
		// Only selectionArgs[0] is used; the uri, projection and selection are ignored. A call
		// without selection arguments would throw.
		final int index = files.indexOf(selectionArgs[0]);
		if (index >= 0) {
			// Worked case: a path at list index 0 is reported as _ID 1, which is the id its insert
			// returned.
			cursor.addRow(new Object[]{index + 1});
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		files.add(values.getAsString(MediaStore.MediaColumns.DATA));
		// Worked case: after two inserts the size is 2, so the second row's URI ends in /2.
		return ContentUris.withAppendedId(uri, files.size());
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The file is always opened read-only, whatever mode is asked for. Id 2 maps to
		// files.get(1).
		return ParcelFileDescriptor.open(new File(files.get((int) ContentUris.parseId(uri) - 1)), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		// Every row is reported as image/jpeg, whatever its file.
		return "image/jpeg";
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
