/*
 * Test class path only. Robolectric 4.18.1's shadow of WallpaperManager names this Android 16
 * class in a method signature, and the SDK 35 runtime that the tests run on lacks it, so
 * WallpaperManager could not be loaded in a test. This empty class of that name lets it load.
 */
package android.app.wallpaper;

/**
 * Sits in the platform's own package, android.app.wallpaper, under the exact name the shadow's
 * signature refers to; moving or renaming it would leave that name unresolved again.
 */
public final class WallpaperDescription {
}
