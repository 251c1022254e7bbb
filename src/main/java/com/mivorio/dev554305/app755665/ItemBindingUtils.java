/*
 * DashboardAdapter calls setTitle and then setImage on every bind, and implementations cast the
 * binding to their own class.
 */
package com.mivorio.dev554305.app755665;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;

/**
 * Fills the views of an item binding.
 */
public interface ItemBindingUtils {
	void setTitle(ViewDataBinding binding, String title);

	void setImage(ViewDataBinding binding, Drawable image);
}
