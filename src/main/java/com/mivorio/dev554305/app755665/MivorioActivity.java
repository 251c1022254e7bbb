/*
 * Base of every screen, with a fixed onCreate order: the detail overrides go on the theme, the
 * platform onCreate runs, the subclass sets its layout, and then the Toolbar becomes the action
 * bar when enabled. Up always starts the root dashboard through Dashboard_000.createIntent.
 * Subclasses answer the abstract flags and the analytics names.
 */
package com.mivorio.dev554305.app755665;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * Base of every screen. onCreate applies the detail overrides, sets the screen's layout through
 * setContentView() and makes the layout's Toolbar the action bar, with Up back to the dashboard
 * when the parent can be reached.
 */
public abstract class MivorioActivity extends AppCompatActivity {
	/**
	 * The dashboard style of the parent, Dashboard_000, whose layout is
	 * material_dashboard_vertical_main.
	 */
	private static final String PARENT_DASHBOARD_STYLE = "material";

	protected Toolbar toolbar;
	/**
	 * Lollipop (API 21) is the first level with activity scene transitions.
	 */
	protected boolean sharedElementsEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

	/**
	 * Tells whether an activity is one that its parent dashboard lists, and whether that dashboard
	 * has the given style.
	 */
	public static class MivorioActivityHelper {
		/**
		 * True only when the parent list exists, the style is exactly "material", and the
		 * activity's fully qualified class name is in that list.
		 */
		public boolean isParentReachable(final MivorioActivity activity, final String style) {
			final String[] parentClassNames = activity.getParentClassNamesArray();
			return parentClassNames != null && PARENT_DASHBOARD_STYLE.equals(style)
					&& Arrays.asList(parentClassNames).contains(activity.getClass().getName());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The overrides choose the app bar that the layout includes, so they go on the theme
		// before the layout is inflated.
		if (isDetailActivity()) {
			getTheme().applyStyle(getDetailOverridesResId(), true);
		}
		super.onCreate(savedInstanceState);
		setContentView();
		if (isToolbarEnabled()) {
			// The layout set just above must contain a Toolbar with the id R.id.toolbar.
			toolbar = findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			final ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up starts the dashboard as a new launch and does not finish this screen; the
			// intent's flags come from Dashboard_000.createIntent.
			startActivity(Dashboard_000.createIntent(this));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void setToolbarTitle(final int titleResId) {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(titleResId);
		}
		// setTitle runs even when there is no action bar, so the activity title is always updated.
		setTitle(titleResId);
	}

	/**
	 * Called when an ad is to be loaded after the screen was shown. Screens extend it to load
	 * their ads.
	 */
	public void onDelayedAdLoad() {
	}

	/**
	 * The style applied over the theme of a detail screen.
	 */
	protected int getDetailOverridesResId() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	/**
	 * Sets the screen's layout; called once from onCreate.
	 */
	protected abstract void setContentView();

	protected abstract boolean isToolbarEnabled();

	protected abstract boolean isParentReachable();

	protected abstract boolean isDetailActivity();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract String getActivityTitleForAnalytics();
}
