/*
 * Asks the package manager, through MivorioApplication, whether any app accepts an image for "set
 * as" or offers a wallpaper picker. It can also open those pickers through a chooser. The checks
 * match any installed app, not a particular one.
 */
package com.mivorio.dev554305.app755665;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Finds the apps that can set a wallpaper from this one.
 */
public class WallpaperHelper {
	/**
	 * True when an app takes an image through the "set as" action (ACTION_ATTACH_DATA).
	 */
	public static boolean canUseSetAsIntent() {
		return hasActivityFor(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
	}

	/**
	 * True when a wallpaper picker (ACTION_SET_WALLPAPER) is installed.
	 */
	public static boolean hasFallbackWallpaperSetter() {
		return hasActivityFor(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	/**
	 * Opens the wallpaper pickers through a chooser.
	 */
	public static void setWallpaperFallback(final Activity activity) {
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
	}

	private static boolean hasActivityFor(final Intent intent) {
		final PackageManager packageManager = MivorioApplication.getInstance().getPackageManager();
		// With flags 0, every matching activity is listed, so an empty list means no installed app
		// handles the intent.
		return !packageManager.queryIntentActivities(intent, 0).isEmpty();
	}
}
