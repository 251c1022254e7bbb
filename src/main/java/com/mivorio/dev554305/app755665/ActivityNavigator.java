package com.mivorio.dev554305.app755665;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens of this app.
 */
public class ActivityNavigator {
	/**
	 * Starts the activity of that class name; an unknown name starts nothing.
	 */
	public static void startActivity(final Activity activity, final String className) {
		final Class<?> activityClass = ActivityLauncher.loadActivityClass(activity, className);
		if (activityClass != null) {
			startActivity(activity, new Intent(activity, activityClass));
		}
	}

	public static void startActivity(final Activity activity, final Intent intent) {
		activity.startActivity(intent);
	}
}
