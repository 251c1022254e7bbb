/*
 * Finds an activity class by name without initializing it, and reads a layout reference from the
 * theme that an activity declares in the manifest. The other helpers here pass loadActivityClass's
 * result into resolveAppBarLayout or into intents. resolveAppBarLayout reaches the package manager
 * through MivorioApplication.getInstance(), so it only works after the application's onCreate.
 */
package com.mivorio.dev554305.app755665;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Looks up the activities of this app by class name, and what their declared themes say.
 */
public class ActivityLauncher {
	/**
	 * Returns the class of that name, or null when there is none.
	 */
	public static Class<?> loadActivityClass(final Context context, final String className) {
		try {
			// The false argument loads the class without running its static initializers, so
			// looking up a name has no side effects.
			return Class.forName(className, false, context.getClassLoader());
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/**
	 * Returns the layout that the theme declared for the activity in the manifest names in the
	 * given attribute, or 0 when there is no such activity or the theme names none.
	 */
	public static int resolveAppBarLayout(final Class<?> activityClass, final int attr) {
		if (activityClass == null) {
			return 0;
		}
		final Context context = MivorioApplication.getInstance();
		try {
			final ActivityInfo info = context.getPackageManager().getActivityInfo(new ComponentName(context, activityClass), 0);
			final Resources.Theme theme = context.getResources().newTheme();
			// A theme from newTheme() starts empty, so only the activity's declared style decides
			// the attribute, not the caller's current theme.
			theme.applyStyle(info.getThemeResource(), true);
			final TypedValue value = new TypedValue();
			// resolveAttribute also returns false when the style does not set the attribute, which
			// gives 0 as well.
			return theme.resolveAttribute(attr, value, true) ? value.resourceId : 0;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
