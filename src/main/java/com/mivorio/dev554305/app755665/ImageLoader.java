package com.mivorio.dev554305.app755665;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads the app's asset images through Glide and keeps them in a memory cache by asset path.
 * Glide decodes off the main thread and hands the bitmap back on it.
 */
public class ImageLoader {
	private static ImageLoader instance;

	private final Context context;
	private final Resources resources;
	private final LruCache<String, BitmapDrawable> cache;

	private ImageLoader(final Context context) {
		// Glide.with on the application context ties loads to the application's lifetime instead
		// of to one screen.
		this.context = context.getApplicationContext();
		resources = context.getResources();
		// An eighth of the heap, counted in bytes.
		cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(final String key, final BitmapDrawable value) {
				// Example: a 1000x800 ARGB_8888 bitmap counts 3,200,000 bytes against the budget.
				return value.getBitmap().getByteCount();
			}
		};
	}

	public static synchronized ImageLoader getInstance(final Context context) {
		if (instance == null) {
			// The first caller's context builds the loader for the whole process; later contexts
			// are ignored.
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/**
	 * Returns the cached image of the asset at once, or null after starting its load; the loaded
	 * image is cached and handed to the callback on the main thread.
	 */
	public BitmapDrawable loadImage(final String assetPath, final ImageLoadCallback callback) {
		final BitmapDrawable cached = cache.get(assetPath);
		if (cached != null) {
			// A cache hit never calls the callback, so the caller must set the returned image
			// itself.
			return cached;
		}
		Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap()
				.into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(final Bitmap bitmap, final GlideAnimation<? super Bitmap> animation) {
						final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
						cache.put(assetPath, drawable);
						callback.onImageLoaded(drawable);
					}
				});
		return null;
	}
}
