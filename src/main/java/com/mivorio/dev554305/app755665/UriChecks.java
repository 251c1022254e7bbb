/*
 * Static checks that sort links by scheme and format them for showing; nothing here opens a link.
 */
package com.mivorio.dev554305.app755665;

import android.net.Uri;
import android.telephony.PhoneNumberUtils;

/**
 * Rules for the links that a page follows: which stay in the WebView, which open this app, and
 * how a link is shown to a person.
 */
public class UriChecks {
	/** The scheme of this app's own links, e.g. mivorio://Custompage583683/index.html. */
	static final String APP_LINK_SCHEME = "mivorio";

	/** Longest text a toast shows before it is shortened. */
	static final int MAX_DISPLAY_LENGTH = 60;

	private static final String ELLIPSIS = "\u2026";

	public static boolean isAppLink(final Uri uri) {
		// Case is ignored, so "MIVORIO" counts too; a URI without a scheme gives false.
		return APP_LINK_SCHEME.equalsIgnoreCase(uri.getScheme());
	}

	/**
	 * True for the schemes that the WebView shows itself: http, https, file, about and data.
	 */
	public static boolean isWebLink(final Uri uri) {
		final String scheme = uri.getScheme();
		if (scheme == null) {
			return false;
		}
		// The scheme is lower-cased first, so "HTTPS" matches as well.
		switch (scheme.toLowerCase()) {
			case "http":
			case "https":
			case "file":
			case "about":
			case "data":
				return true;
			default:
				return false;
		}
	}

	/**
	 * The tel: URI with the number's visual separators stripped, e.g. "tel:+1 (555) 010-9999"
	 * gives the number "+15550109999".
	 */
	public static Uri toDialUri(final Uri uri) {
		// getSchemeSpecificPart returns the decoded number, so escaped separators are stripped as
		// well; fromParts encodes the result again.
		return Uri.fromParts("tel", PhoneNumberUtils.stripSeparators(uri.getSchemeSpecificPart()), null);
	}

	/**
	 * The URI with its escapes decoded, as a person reads it.
	 */
	public static String toDisplayString(final Uri uri) {
		// Example: "%20" is shown as a space.
		return Uri.decode(uri.toString());
	}

	/**
	 * The text, cut to MAX_DISPLAY_LENGTH characters with an ellipsis when it is longer.
	 */
	public static String formatForDisplay(final String text) {
		if (text == null || text.length() <= MAX_DISPLAY_LENGTH) {
			return text;
		}
		// Keeps 59 characters and adds the one-character ellipsis, so a 61-character text comes
		// back exactly 60 long.
		return text.substring(0, MAX_DISPLAY_LENGTH - 1) + ELLIPSIS;
	}
}
