/*
 * Implemented by the screen that hosts a list; DashboardAdapter casts its context to this type and
 * uses all three methods to create and fill items.
 */
package com.mivorio.dev554305.app755665;

import android.databinding.ViewDataBinding;

/**
 * Names the binding class of a list's items, casts a binding to it, and gives the utilities that
 * fill an item.
 */
public interface ItemBindingProvider {
	Class<? extends ViewDataBinding> getItemBindingClass();

	ViewDataBinding getBinding(ViewDataBinding binding);

	ItemBindingUtils getItemBindingUtils();
}
