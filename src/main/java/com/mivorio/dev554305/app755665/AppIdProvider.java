/*
 * Reads identifying values from a context: the theme resource of an activity or of the
 * application, a number taken from the package name, and the theme's background colour. Every
 * method works only from the context it is given and keeps no state.
 */
package com.mivorio.dev554305.app755665;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.TypedValue;

/**
 * What identifies this app and its screens: the app's number, an activity's theme and the
 * theme's window colour.
 */
public class AppIdProvider {
	/**
	 * The theme resource of the activity, as its manifest entry or the application declares it.
	 */
	public static int getThemeId(final Context context) {
		if (context instanceof Activity) {
			try {
				return context.getPackageManager().getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
			} catch (PackageManager.NameNotFoundException e) {
				// Falls back to the application's theme.
			}
		}
		// Any context that is not an activity, such as the application itself, goes straight here.
		return context.getApplicationInfo().theme;
	}

	/**
	 * The app's number, read from the last part of the package name: "app755665" gives 755665.
	 */
	public static int getId(final Context context) {
		final String packageName = context.getPackageName();
		// Every non-digit is removed, so "app755665" gives 755665 and "a7b5" gives 75. If no digit
		// is left, parseInt throws NumberFormatException.
		return Integer.parseInt(packageName.substring(packageName.lastIndexOf('.') + 1).replaceAll("\\D", ""));
	}

	/**
	 * The background colour of the context's theme.
	 */
	public static int getWindowColor(final Context context) {
		final TypedValue value = new TypedValue();
		// With resolveRefs true, a reference to a colour resource is followed down to the colour
		// value held in data.
		context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
		return value.data;
	}
}
