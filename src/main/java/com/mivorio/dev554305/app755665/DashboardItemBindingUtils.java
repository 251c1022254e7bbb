/*
 * Casts each binding to DashboardItemBinding and sets its title text or its image drawable; any
 * other binding type throws ClassCastException.
 */
package com.mivorio.dev554305.app755665;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;

import com.mivorio.dev554305.app755665.databinding.DashboardItemBinding;

/**
 * Fills a dashboard item: its title and its image.
 */
public class DashboardItemBindingUtils implements ItemBindingUtils {
	@Override
	public void setTitle(final ViewDataBinding binding, final String title) {
		((DashboardItemBinding) binding).itemTitle.setText(title);
	}

	@Override
	public void setImage(final ViewDataBinding binding, final Drawable image) {
		((DashboardItemBinding) binding).itemImage.setImageDrawable(image);
	}
}
