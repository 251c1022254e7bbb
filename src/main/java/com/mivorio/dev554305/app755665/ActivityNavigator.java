/*
 * Starts screens by class name or by intent. When ActivityTransitionState is enabled, it builds
 * scene-transition options from that state's shared elements. It reads that state but never resets
 * it.
 */
package com.mivorio.dev554305.app755665;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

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

	/**
	 * Starts the intent, with the shared elements of ActivityTransitionState when it is enabled.
	 */
	public static void startActivity(final Activity activity, final Intent intent) {
		Bundle options = null;
		// While enabled is true, sharedElements must be set, because the loop below walks it
		// directly.
		if (ActivityTransitionState.enabled) {
			// A view that this window lacks, such as a missing navigation bar background, is left out.
			final List<Pair<View, String>> shares = new ArrayList<>();
			for (final Pair<View, String> share : ActivityTransitionState.sharedElements) {
				if (share.first != null) {
					shares.add(share);
				}
			}
			// makeSceneTransitionAnimation takes a Pair array, so the filtered list is copied into
			// one. If every entry was filtered out, the array is empty and no view is shared.
			options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, shares.toArray(new Pair[shares.size()])).toBundle();
		}
		// options stays null when transitions are off, so the activity starts with the default
		// window animation.
		activity.startActivity(intent, options);
	}
}
