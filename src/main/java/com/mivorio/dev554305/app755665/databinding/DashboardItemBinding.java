/*
 * Inflates dashboard_item and finds its image and title views once, exposing them as public fields
 * for DashboardItemBindingUtils. DashboardAdapter calls inflate by reflection, using this exact
 * signature.
 */
package com.mivorio.dev554305.app755665.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivorio.dev554305.app755665.R;

/**
 * Binding of layout dashboard_item, as the data-binding compiler makes it: one field per view
 * with an id.
 */
public class DashboardItemBinding extends ViewDataBinding {
	public final View itemRoot;
	public final ImageView itemImage;
	public final TextView itemTitle;

	protected DashboardItemBinding(final View root) {
		super(root);
		itemRoot = root;
		itemImage = root.findViewById(R.id.item_image);
		itemTitle = root.findViewById(R.id.item_title);
	}

	public static DashboardItemBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
		// The view is always inflated unattached and then added by hand, so the constructor
		// receives the item view itself and never the parent that an attaching inflate would
		// return.
		final View view = inflater.inflate(R.layout.dashboard_item, root, false);
		if (attachToRoot) {
			root.addView(view);
		}
		return new DashboardItemBinding(view);
	}
}
