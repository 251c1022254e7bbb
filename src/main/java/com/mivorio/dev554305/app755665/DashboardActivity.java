/*
 * Base for dashboard screens. Its onCreate runs after MivorioActivity has set the layout: it sizes
 * a grid from the screen width, optionally adds spacing, attaches the subclass's adapter and may
 * load a content ad. Subclasses supply the layout numbers, item names and flags through the
 * abstract getters. The Share action is added and handled here when the subclass enables it.
 */
package com.mivorio.dev554305.app755665;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.Menu;
import android.view.MenuItem;

import com.mivorio.dev554305.app755665.ads.AdLayoutType;

/**
 * Base of a dashboard: its items in a grid, the optional Share action and the ad layout.
 */
public abstract class DashboardActivity extends MivorioActivity {
	/**
	 * Assigned in onCreate from R.id.recycler; it stays null until then.
	 */
	protected DetachingRecyclerView recyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run first, because the base class sets the content view there and the findViewById
		// calls below depend on it.
		super.onCreate(savedInstanceState);
		recyclerView = findViewById(R.id.recycler);
		recyclerView.setLayoutManager(new GridLayoutManager(this, getSpanCount()));
		// Only decoration type 1 adds spacing; any other value leaves the grid without offsets.
		if (getDecorationType() == 1) {
			recyclerView.addItemDecoration(new SpaceItemDecoration(this, getDecorationSize()));
		}
		recyclerView.setAdapter(createAdapter());
		if (getShowAdsOnDashboard()) {
			AdHelper.loadAd(this, findViewById(R.id.contentAdLayout), AdLayoutType.CONTENT);
		}
	}

	/**
	 * As many spans of at least getLayoutMinSpanSize() dp as the screen is wide, kept between
	 * getLayoutMinSpans() and the maximum for the orientation.
	 */
	private int getSpanCount() {
		final Configuration configuration = getResources().getConfiguration();
		final int maxSpans = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
				? getLayoutMaxSpansLandscape() : getLayoutMaxSpansPortrait();
		// The cast truncates. Example: a 411 dp wide screen with a 120 dp minimum span gives
		// 3.425, so 3 spans.
		final int spans = (int) (configuration.screenWidthDp / getLayoutMinSpanSize());
		// The maximum is applied first and the minimum last, so the minimum wins if they conflict.
		// Min 2 with max 1 gives 2; min 1, max 4 and 3 spans gives 3.
		return Math.max(getLayoutMinSpans(), Math.min(maxSpans, spans));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (isShareActionEnabled()) {
			// The item is built in code rather than inflated, and its R.id.share id is what
			// onOptionsItemSelected matches.
			final MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			item.setIcon(R.drawable.ic_share_black_24dp);
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.share) {
			// Shares the app's name and its store link.
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " market://details?id=" + getPackageName());
			// A chooser shows the share targets every time, titled with share_using.
			startActivity(Intent.createChooser(intent, getString(R.string.share_using)));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Called once in onCreate, after the layout manager and any decoration are in place.
	 */
	protected abstract DashboardAdapter createAdapter();

	public abstract String[] getClassNamesArray(Context context);

	protected abstract boolean isRootDashboard();

	protected abstract boolean isHiddenActivity();

	protected abstract boolean isShareActionEnabled();

	protected abstract boolean getShowAdsOnDashboard();

	protected abstract int getBackgroundImageDrawableId();

	protected abstract boolean getBackgroundImageEnabled();

	protected abstract int getDecorationType();

	protected abstract float getDecorationSize();

	protected abstract int getLayoutStyle();

	protected abstract int getLayoutColumns();

	protected abstract int getLayoutMinSpans();

	protected abstract int getLayoutMaxSpansPortrait();

	protected abstract int getLayoutMaxSpansLandscape();

	protected abstract float getLayoutMinSpanSize();

	protected abstract float getLayoutMaxSpanSize();

	protected abstract boolean getLayoutMatchNaturalSpanSize();
}
