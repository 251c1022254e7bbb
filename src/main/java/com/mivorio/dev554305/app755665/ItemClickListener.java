/*
 * Both forms do nothing by default, so a tap that reaches a form the implementer did not override
 * is silently ignored.
 */
package com.mivorio.dev554305.app755665;

import android.view.View;

/**
 * Receives taps on list and grid items, by view holder (the dashboard) or by position (the
 * gallery). Each implementer overrides the form its adapter calls.
 */
public interface ItemClickListener {
	default void onItemClick(View view, ItemClickViewHolder viewHolder) {
	}

	default void onItemClick(int position) {
	}
}
