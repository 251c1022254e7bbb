/*
 * Makes the binding's root view clickable, with this holder as its listener. Each tap is
 * forwarded, together with the holder, to the view-holder form of ItemClickListener. The listener
 * can then read the tapped item's position or id from the holder. A null listener turns taps into
 * no-ops.
 */
package com.mivorio.dev554305.app755665;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds one item's binding and reports a tap on the item to the listener.
 */
public class ItemClickViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	public final ViewDataBinding binding;
	private final ItemClickListener listener;

	public ItemClickViewHolder(final ViewDataBinding binding, final ItemClickListener listener) {
		super(binding.getRoot());
		this.binding = binding;
		this.listener = listener;
		binding.getRoot().setOnClickListener(this);
	}

	@Override
	public void onClick(final View view) {
		if (listener != null) {
			listener.onItemClick(view, this);
		}
	}
}
