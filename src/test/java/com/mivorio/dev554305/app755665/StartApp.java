/*
 * Resolves the launcher activity as the system would, builds it through Robolectric, and prints
 * its class name, its title and each text found in the dashboard list. Nothing is asserted, so the
 * run fails only if resolving or starting the activity throws.
 */
package com.mivorio.dev554305.app755665;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host, Robolectric, as the launcher does, and prints what its first
 * screen shows: `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		final Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		final ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		// asSubclass throws ClassCastException when the resolved class is not an Activity.
		final Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		final Activity activity = Robolectric.buildActivity(activityClass, main).setup().get();
		ShadowLooper.idleMainLooper();
		System.out.println("Started " + launcher.activityInfo.name);
		System.out.println("Title: " + activity.getTitle());
		print(activity.findViewById(R.id.recycler));
	}

	/**
	 * Walks the views depth-first, printing each TextView. A view that is neither a TextView nor a
	 * ViewGroup is skipped, and so is a null view, because instanceof is false for null.
	 */
	private static void print(final View view) {
		if (view instanceof TextView) {
			System.out.println("Item: " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
