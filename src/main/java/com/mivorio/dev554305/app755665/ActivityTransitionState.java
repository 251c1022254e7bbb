/*
 * Mutable static fields that every screen shares; ActivityNavigator reads enabled and
 * sharedElements when it builds launch options.
 */
package com.mivorio.dev554305.app755665;

import android.support.v4.util.Pair;
import android.view.View;

/**
 * The transition asked for the next activity start; reset after every launch.
 */
public class ActivityTransitionState {
	public static boolean enabled = false;
	public static int mode = 0;
	public static Pair<View, String>[] sharedElements = null;
}
