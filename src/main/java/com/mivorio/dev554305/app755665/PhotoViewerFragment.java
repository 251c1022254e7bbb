/*
 * One page of the photo viewer, built from the arguments set in newInstance. onCreateView tags the
 * photo view with its asset path and asks ImageLoader for the image. A cached image is shown at
 * once; otherwise ImageLoadCallback fills the view later. setCaptionVisible updates the argument
 * bundle and, while the view exists, the caption view too.
 */
package com.mivorio.dev554305.app755665;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo with its title and caption. A long press on the photo
 * opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
	private static final String ARG_ASSET_PATH = "asset_path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTION_VISIBLE = "caption_visible";

	private ImageLoader imageLoader;
	private TextView captionView;

	public static PhotoViewerFragment newInstance(final String assetPath, final String title, final String caption, final boolean captionVisible, final ImageLoader imageLoader) {
		final PhotoViewerFragment fragment = new PhotoViewerFragment();
		final Bundle args = new Bundle();
		args.putString(ARG_ASSET_PATH, assetPath);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
		fragment.setArguments(args);
		// Only this field carries the loader; the arguments hold just strings and a flag.
		fragment.imageLoader = imageLoader;
		return fragment;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment recreated by the system has no loader handed in.
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance(getActivity());
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
		final Bundle args = getArguments();
		final String assetPath = args.getString(ARG_ASSET_PATH);
		final ImageView photoView = view.findViewById(R.id.photo);
		((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
		captionView = view.findViewById(R.id.photo_caption);
		captionView.setText(args.getString(ARG_CAPTION));
		captionView.setVisibility(args.getBoolean(ARG_CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);

		// The tag is set before loadImage, so a callback that arrives later finds the path it is
		// waiting for.
		photoView.setTag(assetPath);
		final BitmapDrawable image = imageLoader.loadImage(assetPath, new ImageLoadCallback(photoView, assetPath));
		if (image != null) {
			photoView.setImageDrawable(image);
			// A cache hit is set here because ImageLoader never calls the callback for one;
			// clearing the tag keeps any pending callback from replacing it.
			photoView.setTag(null);
		}
		getActivity().registerForContextMenu(photoView);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the reference so the old view is not kept alive, and so setCaptionVisible only
		// writes the argument while there is no view.
		captionView = null;
	}

	/**
	 * Shows or hides the caption, fading it when animate is set. The state is kept in the
	 * arguments, so a page whose view is not built yet, or that is recreated, shows it too.
	 */
	public void setCaptionVisible(final boolean visible, final boolean animate) {
		getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
		if (captionView == null) {
			return;
		}
		if (animate) {
			// The fade only animates; setVisibility below sets the final state, so without animate
			// the change is instant.
			captionView.startAnimation(AnimationUtils.loadAnimation(getActivity(), visible ? android.R.anim.fade_in : android.R.anim.fade_out));
		}
		captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
