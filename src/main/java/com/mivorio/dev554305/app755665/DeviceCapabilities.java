/*
 * Turns URLs, message links and app links into intents and starts them, and asks the wallpaper
 * service what it allows. openAppLink maps a mivorio link's host to a class in this package
 * through ActivityLauncher and passes the path along as the NAVIGATION_PAGE extra.
 * isWallpaperUnsupported reaches the service through MivorioApplication.getInstance().
 */
package com.mivorio.dev554305.app755665;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands links to other apps and to this app's own screens, and tells what the device can do.
 */
public class DeviceCapabilities {
	/** The extra that names the asset page a web page opens on. */
	static final String NAVIGATION_PAGE = "com.mivorio.dev554305.app755665.NAVIGATION_PAGE";

	/**
	 * Opens the URL in the app that views it. An ActivityNotFoundException reaches the caller.
	 */
	public static void openUrl(final Context context, final String url) {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity)) {
			// The platform throws when a non-activity context starts an activity without
			// FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * The intent for a message link: smsto: composes a message, sms: views the conversation.
	 */
	public static Intent createIntent(final Uri uri, final String scheme) {
		// The scheme is compared ignoring case, so "SMSTO" also composes; any other scheme,
		// including null, views.
		return new Intent("smsto".equalsIgnoreCase(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
	}

	/**
	 * Opens an app link mivorio://ActivityName/page: starts that activity of this app, with the
	 * NAVIGATION_PAGE extra "/page" when the link has a path. Returns false when there is no such
	 * activity or it cannot be started.
	 */
	public static boolean openAppLink(final Activity activity, final Uri uri) {
		final String activityName = uri.getHost();
		if (activityName == null || activityName.isEmpty()) {
			return false;
		}
		// The host is appended to the package name as it stands, so "Custompage583683" resolves to
		// that class in this package.
		final Class<?> activityClass = ActivityLauncher.loadActivityClass(activity, activity.getPackageName() + "." + activityName);
		if (activityClass == null) {
			return false;
		}
		final Intent intent = new Intent(activity, activityClass);
		final String path = uri.getPath();
		if (path != null && path.length() > 1) {
			intent.putExtra(NAVIGATION_PAGE, path);
		}
		try {
			activity.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/**
	 * True when this device has no wallpaper or does not let this app set it.
	 */
	public static boolean isWallpaperUnsupported() {
		final WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
		return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
	}
}
