/*
 * A content provider that serves files packed in the app's assets. A URI path, minus its leading
 * slash, is the asset name, opened through the AssetManager taken in onCreate. openAssetFile and
 * openTypedAssetFile return the same descriptor whatever the mode or MIME filter. getType reports
 * every URI as image/jpeg, and query returns a single row describing the asset. insert, delete and
 * update change nothing.
 */
package com.mivorio.dev554305.app755665;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
	private AssetManager assetManager;

	/**
	 * The message is formatted through the application singleton, using the unable_to_open_file
	 * resource with the URI as its argument.
	 */
	private static String buildErrorMessage(final Uri uri) {
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public boolean onCreate() {
		// Later calls read assetManager. The platform runs onCreate before it routes any request
		// to the provider.
		this.assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
		return null;
	}

	@Override
	public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
		// For a URI whose path is "/images/a.jpg", the asset name is "images/a.jpg".
		final String file = uri.getPath().substring(1);
		if (file == null) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
		try {
			// openFd throws for assets stored compressed in the package. Any IOException is
			// rethrown as FileNotFoundException, the type callers of this method expect.
			return assetManager.openFd(file);
		} catch (IOException e) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(final Uri uri, final String mimeTypeFilter, final Bundle opts) throws FileNotFoundException {
		// The MIME filter and options are ignored, so any requested type gets the raw asset.
		final String file = uri.getPath().substring(1);
		if (file == null) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
		try {
			return assetManager.openFd(file);
		} catch (IOException e) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
	}

	@Override
	public String getType(final Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
		final String file = uri.getPath().substring(1);
		// The length stays 0 when the asset can't be opened. The descriptor is opened only to read
		// its length and is closed at once, and errors on closing are ignored.
		long length = 0;
		if (file != null) {
			try {
				final AssetFileDescriptor descriptor = assetManager.openFd(file);
				if (descriptor != null) {
					length = descriptor.getLength();
					try {
						descriptor.close();
					} catch (IOException ignored) {
					}
				}
			} catch (IOException ignored) {
			}
		}

		// The size column is only reported when the asset length is known.
		final String[] columnNames = length == 0 ?
				new String[]{OpenableColumns.DISPLAY_NAME, "mime_type", "_data"} :
				new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, "mime_type", "_data"};

		final MatrixCursor cursor = new MatrixCursor(columnNames);

		// Values follow the column order above, and projection, selection and sort order are
		// ignored. A 2048-byte asset at "/img/a.jpg" gives the row "a.jpg", 2048, "image/jpeg",
		// "a.jpg". With length 0 the size value is dropped.
		final Object[] columnValues = length == 0 ?
				new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()} :
				new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()};
		cursor.addRow(columnValues);
		return cursor;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		return null;
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
		return 0;
	}
}
