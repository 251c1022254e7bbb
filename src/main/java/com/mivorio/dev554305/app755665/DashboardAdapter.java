/*
 * Builds dashboard grid items without knowing their binding class. The context, cast to
 * ItemBindingProvider, names that class; the adapter calls its static inflate by reflection and
 * fills each item through the provider's ItemBindingUtils. Every item gets the title at its
 * position and a plain colour placeholder shaped by the aspect ratio.
 */
package com.mivorio.dev554305.app755665;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * One dashboard item per entry of R.array.activity_000_titles: the title over an image area of
 * the given aspect ratio, such as "16:9". The context is the dashboard, which provides the item
 * binding.
 */
public class DashboardAdapter extends RecyclerView.Adapter<ItemClickViewHolder> {
	private static final int IMAGE_COLOR = 0xFFB0BEC5;

	private final LayoutInflater inflater;
	private final ItemBindingProvider bindingProvider;
	private final ItemClickListener listener;
	private final String[] titles;
	private final int ratioWidth;
	private final int ratioHeight;

	public DashboardAdapter(final Context context, final ItemClickListener listener, final String aspectRatio) {
		inflater = LayoutInflater.from(context);
		// Throws ClassCastException unless the context implements ItemBindingProvider.
		bindingProvider = (ItemBindingProvider) context;
		this.listener = listener;
		titles = context.getResources().getStringArray(R.array.activity_000_titles);
		// The ratio must be two integers joined by a colon: "16:9" gives ratioWidth 16 and
		// ratioHeight 9. A missing side or a non-number throws here.
		final String[] sides = aspectRatio.split(":");
		ratioWidth = Integer.parseInt(sides[0]);
		ratioHeight = Integer.parseInt(sides[1]);
		// Item ids are positions, so a holder's getItemId() is its item's position.
		setHasStableIds(true);
	}

	@Override
	public ItemClickViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		try {
			// Every binding class has the static inflate(LayoutInflater, ViewGroup, boolean).
			final ViewDataBinding binding = (ViewDataBinding) bindingProvider.getItemBindingClass()
					.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
					.invoke(null, inflater, parent, false);
			return new ItemClickViewHolder(bindingProvider.getBinding(binding), listener);
		} catch (ReflectiveOperationException e) {
			// A binding class without that inflate method fails when the first holder is created,
			// as an unchecked exception.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onBindViewHolder(final ItemClickViewHolder holder, final int position) {
		final ItemBindingUtils utils = bindingProvider.getItemBindingUtils();
		utils.setTitle(holder.binding, titles[position]);
		// A new drawable is made on every bind, so items never share one drawable's bounds or
		// state.
		utils.setImage(holder.binding, createImage());
	}

	/**
	 * A plain colour whose intrinsic size has the aspect ratio, so that the item's image view,
	 * which adjusts its bounds, takes that shape at its full width.
	 */
	private Drawable createImage() {
		return new ColorDrawable(IMAGE_COLOR) {
			@Override
			public int getIntrinsicWidth() {
				return ratioWidth;
			}

			@Override
			public int getIntrinsicHeight() {
				return ratioHeight;
			}
		};
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		return titles.length;
	}
}
