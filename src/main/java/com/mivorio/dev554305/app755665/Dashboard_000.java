/*
 * A dashboard screen that shows a grid of items and opens another activity when one is tapped.
 * Most overrides return fixed settings for the base activity: layout spans, decoration, toolbar,
 * ads and analytics labels. A tap on an item maps its position to a class name from the
 * activity_000_classes string array, which is also returned by getClassNamesArray and
 * getParentClassNamesArray. When shared elements are enabled, onItemClick names the item's views
 * and puts them in the static ActivityTransitionState before ActivityNavigator starts the target.
 * That state is reset right after the start call.
 */
package com.mivorio.dev554305.app755665;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

import com.mivorio.dev554305.app755665.databinding.DashboardItemBinding;

import java.util.ArrayList;
import java.util.List;

public class Dashboard_000 extends DashboardActivity implements ItemClickListener, ItemBindingProvider {
	private final static boolean rootDashboard = true;
	private boolean ready = true;
	private boolean selected = true;

	private static MivorioActivity.MivorioActivityHelper navigationHelper = new MivorioActivity.MivorioActivityHelper();
	private static DashboardItemBindingUtils itemBindingUtils;

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP makes an instance already in the task come to the front, with the
	 * activities above it cleared, instead of a second copy being stacked.
	 */
	public static Intent createIntent(Context context) {
		final Intent intent = new Intent(context, Dashboard_000.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title uses the same string resource that getActivityTitleForAnalytics reports.
		setToolbarTitle(R.string.Dashboard_000_activity_title);
	}

	/**
	 * Walks the view tree depth first and detaches each background drawable's callback so the
	 * drawable stops pointing at its view. Children are visited before removeAllViews, because
	 * removing them first would make getChildCount zero and skip the recursion.
	 */
	private void unbindDrawables(View view) {
		if (view != null) {
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					unbindDrawables(((ViewGroup) view).getChildAt(i));
				}
				((ViewGroup) view).removeAllViews();
			}
		}
	}

	/**
	 * Set the content view during onCreate. Override to set a custom content view.
	 */
	@Override
	protected void setContentView() {
		setContentView(R.layout.material_dashboard_vertical_main);
	}

	@Override
	protected boolean isRootDashboard() {
		return rootDashboard;
	}

	@Override
	protected int getBackgroundImageDrawableId() {
		// Zero stands for no drawable and goes with getBackgroundImageEnabled returning false.
		return 0;
	}

	@Override
	protected boolean getBackgroundImageEnabled() {
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isHiddenActivity() {
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Dashboard";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Dashboard_000_activity_title);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return true;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isShareActionEnabled() {
		return true;
	}

	@Override
	public String[] getClassNamesArray(final Context context) {
		return context.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected int getDecorationType() {
		return 1;
	}

	@Override
	protected float getDecorationSize() {
		return 4.0f;
	}

	@Override
	protected int getLayoutStyle() {
		return 0;
	}

	@Override
	protected int getLayoutColumns() {
		return 4;
	}

	@Override
	protected int getLayoutMinSpans() {
		return 4;
	}

	@Override
	protected int getLayoutMaxSpansPortrait() {
		// Portrait's maximum equals the minimum of 4 spans, while landscape allows one more.
		return 4;
	}

	@Override
	protected int getLayoutMaxSpansLandscape() {
		return 5;
	}

	@Override
	protected float getLayoutMinSpanSize() {
		return 180.0f;
	}

	@Override
	protected float getLayoutMaxSpanSize() {
		return 0.0f;
	}

	@Override
	protected boolean getLayoutMatchNaturalSpanSize() {
		return true;
	}

	/**
	 * Called to set up the adapter
	 *
	 * @return The adapter for the dashboard.
	 */
	@Override
	protected DashboardAdapter createAdapter() {
		// This activity is passed for two arguments because it implements both ItemClickListener
		// and ItemBindingProvider.
		return new DashboardAdapter(this, this, "16:9");
	}

	@Override
	protected boolean getShowAdsOnDashboard() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		// rootDashboard is always true, so this always returns false and isParentReachable is never
		// reached because of the short circuit.
		return !isRootDashboard() && navigationHelper.isParentReachable(this, "material");
	}

	@Override
	public void onItemClick(final View view, ItemClickViewHolder viewHolder) {
		// Unpacks the holder into its adapter position, stable item id and data binding for the
		// overload below.
		onItemClick(view, viewHolder.getAdapterPosition(), viewHolder.getItemId(), viewHolder.binding);
	}

	/**
	 * Navigates to the activity of a clicked dashboard item.
	 *
	 * @param view The clicked view.
	 * @param position The 0-based position of the item.
	 * @param dbId The id of the item.
	 * @param binding The binding of the clicked item.
	 */
	public void onItemClick(final View view, final int position, final long dbId, final ViewDataBinding binding) {
		final String[] titles = getResources().getStringArray(R.array.activity_000_titles);
		final String[] classes = getResources().getStringArray(R.array.activity_000_classes);
		// Positions past the class list start nothing; with 3 classes, a tap at position 3 is
		// ignored.
		if (position < classes.length) {
			String className;

			if (sharedElementsEnabled) {
				// The target's app-bar layout decides the shared-element names.
				// collapsing_app_bar_no_image makes both noImage and collapsingToolbar true, and
				// standard_app_bar_no_image makes only noImage true.
				final Class<?> activityClass = ActivityLauncher.loadActivityClass(this, classes[position]);
				final int appBarLayout = ActivityLauncher.resolveAppBarLayout(activityClass, R.attr.app_bar_layout);
				final boolean noImage = appBarLayout == R.layout.collapsing_app_bar_no_image
						|| appBarLayout == R.layout.standard_app_bar_no_image;
				final boolean collapsingToolbar = appBarLayout == R.layout.collapsing_app_bar_no_image
						|| appBarLayout == R.layout.collapsing_app_bar_with_image;

				// The cast throws ClassCastException if the adapter supplies any other binding
				// type.
				final DashboardItemBinding runtimeBinding = (DashboardItemBinding) binding;
				List<Pair<View, String>> shares = null;

				if (runtimeBinding.itemRoot != null) {
					// The database id is part of each transition name, so views of different items
					// never share a name.
					ViewCompat.setTransitionName(runtimeBinding.itemRoot, "item_root_" + dbId);
				}
				if (runtimeBinding.itemImage != null) {
					ViewCompat.setTransitionName(runtimeBinding.itemImage, "item_image_" + dbId);
				}

				// Shared elements for the transition, including the decor backgrounds and the toolbar.
				final View statusBackground = findViewById(android.R.id.statusBarBackground);
				final View navigationBackground = findViewById(android.R.id.navigationBarBackground);

				shares = new ArrayList<>(8);

				if (runtimeBinding.itemImage != null) {
					// The image becomes "activity_image" only when it shows a real picture (not a
					// plain ColorDrawable) and the target's app bar has an image. Otherwise it
					// morphs into "app_bar_layout".
					shares.add(Pair.create(runtimeBinding.itemImage, (!(runtimeBinding.itemImage.getDrawable() instanceof ColorDrawable) && !noImage) ? "activity_image" : "app_bar_layout"));
				}
				if (runtimeBinding.itemTitle != null) {
					ViewCompat.setTransitionName(runtimeBinding.itemTitle, "item_title_" + dbId);
					// The title maps onto whichever toolbar the target uses, collapsing or
					// standard.
					shares.add(Pair.create(runtimeBinding.itemTitle, collapsingToolbar ? "collapsing_toolbar" : "toolbar"));
				}
				shares.add(Pair.create(statusBackground, "android:status:background"));
				shares.add(Pair.create(navigationBackground, "android:navigation:background"));
				shares.add(Pair.create(this.toolbar, "toolbar"));

				className = classes[position];

				// The shared elements go into static fields and are cleared right after
				// startActivity returns, so a later launch does not reuse them.
				ActivityTransitionState.sharedElements = shares.toArray(new Pair[shares.size()]);
				ActivityTransitionState.enabled = true;
			} else {
				className = classes[position];
			}
			ActivityNavigator.startActivity(this, className);
			// The reset also runs on the path without shared elements, so ActivityTransitionState
			// always returns to disabled, mode 0 and no elements.
			ActivityTransitionState.enabled = false;
			ActivityTransitionState.mode = 0;
			ActivityTransitionState.sharedElements = null;
		}
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	public DashboardItemBinding getBinding(ViewDataBinding binding) {
		// Class.cast passes null through and throws ClassCastException for any other binding
		// class.
		return DashboardItemBinding.class.cast(binding);
	}

	public Class<DashboardItemBinding> getItemBindingClass() {
		return DashboardItemBinding.class;
	}

	@Override
	public ItemBindingUtils getItemBindingUtils() {
		// Created lazily once and kept in a static field, so all instances of this activity share
		// one helper.
		if (itemBindingUtils == null) {
			itemBindingUtils = new DashboardItemBindingUtils();
		}
		return itemBindingUtils;
	}
}
