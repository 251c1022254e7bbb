/*
 * Stores itself in a static field in onCreate. getInstance() returns null until then, so callers
 * must run after the application has been created.
 */
package com.mivorio.dev554305.app755665;

import android.app.Application;

/**
 * The application object. Classes that have no context of their own, such as FileAssetProvider
 * and the helpers, reach the app through getInstance().
 */
public class MivorioApplication extends Application {
	private static MivorioApplication instance;

	public static MivorioApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
