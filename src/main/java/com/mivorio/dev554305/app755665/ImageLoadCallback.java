/*
 * Called by ImageLoader when a load finishes. It compares its own asset path with the view's tag
 * and sets the image only when they match. It then clears the tag, so a repeat delivery for the
 * same path is ignored.
 */
package com.mivorio.dev554305.app755665;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded image into its view, unless the view has been given another image to wait for
 * since: the view's tag names the asset path it still waits for.
 */
public class ImageLoadCallback {
	private final ImageView imageView;
	private final String assetPath;

	public ImageLoadCallback(final ImageView imageView, final String assetPath) {
		this.imageView = imageView;
		this.assetPath = assetPath;
	}

	public void onImageLoaded(final BitmapDrawable image) {
		if (assetPath.equals(imageView.getTag())) {
			imageView.setImageDrawable(image);
			imageView.setTag(null);
		}
	}
}
