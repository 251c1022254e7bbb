/*
 * Turns a dp space into pixels once and gives every item the same half-space offset on all four
 * sides; outer edges therefore get only half the space.
 */
package com.mivorio.dev554305.app755665;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Even spacing around grid items: half the space on each side of every item, so that two
 * neighbours are the whole space apart.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
	private final int halfSpace;

	public SpaceItemDecoration(final Context context, final float spaceDp) {
		// Example: 8 dp at density 2.0 is 16 px, so halfSpace is 8. 5 dp at density 1.5 is 7.5 px,
		// which halves to 3.75 and rounds to 4.
		halfSpace = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp,
				context.getResources().getDisplayMetrics()) / 2);
	}

	@Override
	public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
		outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
	}
}
