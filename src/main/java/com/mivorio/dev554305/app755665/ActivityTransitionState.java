package com.mivorio.dev554305.app755665;

/**
 * The transition asked for the next activity start; reset after every launch.
 */
public class ActivityTransitionState {
	public static boolean enabled = false;
	public static int mode = 0;
}
