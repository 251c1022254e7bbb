/*
 * Stand-in for the data-binding runtime's ViewDataBinding, which no registry here serves. It only
 * holds the root view of a binding, the one member this app calls.
 */
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {
	private final View root;

	/**
	 * Takes only the root view, unlike the library's constructor, which also takes a binding
	 * component and a local field count.
	 */
	protected ViewDataBinding(final View root) {
		this.root = root;
	}

	public View getRoot() {
		return root;
	}
}
