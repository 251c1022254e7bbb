/*
 * Wraps Uri.normalizeScheme(): only the scheme is lower-cased, while host, path and query keep
 * their case. prepareUri passes every link through normalizeUri.
 */
package com.mivorio.dev554305.app755665;

import android.net.Uri;

/**
 * Prepares the URIs that a page hands to other apps.
 */
public class UriIntentFactory {
	/**
	 * The URI as another app expects it: its scheme in lower case, e.g. "HTTP://Example.com/A"
	 * gives "http://Example.com/A".
	 */
	public static Uri normalizeUri(final Uri uri) {
		return uri.normalizeScheme();
	}

	/**
	 * Prepares the URI of a link for the intent that the caller starts. The code names the kind of
	 * link at the call site; the URI is prepared the same way for every code.
	 */
	public static Uri prepareUri(final Uri uri, final int code) {
		return normalizeUri(uri);
	}
}
