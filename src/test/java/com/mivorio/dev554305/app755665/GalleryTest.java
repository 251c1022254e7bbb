/*
 * Robolectric tests of the photo gallery Gallery173760, its pager viewer Gallery173760_Content,
 * the FileAssetProvider content provider and ImageLoadCallback. Every test starts with
 * LegacyMediaStore installed, so "set as" copies can be inserted into the media store and read
 * back. Every test ends by loading each photo once more and waiting for it, so no image load is
 * left pending. The helpers act as a user would: a long-press opens a context menu, an item is
 * chosen by its group id, toolbar items are tapped, and permission requests are answered. The
 * tests then read the started intents, toasts and files in Pictures. Within one test, repeated
 * wallpaper copies pile up in the same folder, which is what the copy numbering is checked
 * against.
 */
package com.mivorio.dev554305.app755665;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	/**
	 * One relative path serves three uses: as the asset path for AssetManager.open, as the key for
	 * ImageLoader, and as the path part of the provider URI.
	 */
	private static final String DIR = "Gallery173760/gallery_755665_554305_173760/";
	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	/**
	 * These are context-menu group ids, as the "1:" and "3:" prefixes in
	 * contextMenusHoldWallpaperAndShareGroups show; choose finds the item to click by them.
	 */
	private static final int WALLPAPER = 1;
	private static final int SHARE = 3;

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void legacyStorage() {
		// setupContentProvider builds a new provider instance, so each test starts with an empty
		// list of media rows.
		LegacyMediaStore.install();
	}

	/**
	 * Robolectric drops the main looper's messages after each test, while Glide lives on: a load
	 * whose result is dropped would hang every later load of that photo. Each load ends here.
	 */
	@After
	public void finishImageLoads() throws InterruptedException {
		// photo1 to photo3 are the three photos the gallery lists. Each view is tagged with its
		// own path because ImageLoadCallback ignores a view whose tag names another photo.
		for (int i = 1; i <= 3; i++) {
			final String path = DIR + "photo" + i + ".jpg";
			final ImageView view = new ImageView(app);
			view.setTag(path);
			// When the photo is already cached, the drawable is set at once; otherwise the
			// callback sets it later. waitForImage covers both cases.
			view.setImageDrawable(ImageLoader.getInstance(app).loadImage(path, new ImageLoadCallback(view, path)));
			waitForImage(view);
		}
	}

	@Test
	public void galleryShowsThumbnailsAndOpensTheTappedPhoto() throws Exception {
		final Gallery173760 gallery = gallery();
		assertEquals(3, ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildCount());
		for (int i = 0; i < 3; i++) {
			final ImageView thumbnail = (ImageView) entry(gallery, i).findViewById(R.id.thumbnail);
			waitForImage(thumbnail);
			final String path = DIR + "photo" + (i + 1) + ".jpg";
			// After the thumbnail has loaded, a second loadImage of the same path returns the very
			// drawable the thumbnail shows, which means the loaded image is cached and reused.
			assertSame(ImageLoader.getInstance(app).loadImage(path, new ImageLoadCallback(thumbnail, path)), thumbnail.getDrawable());
		}

		// Position 2 is photo3, and the viewer is expected to open on the same index, page
		// "Autumn".
		entry(gallery, 2).performClick();
		final Intent started = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery173760_Content.class.getName(), started.getComponent().getClassName());
		assertEquals(2, started.getIntExtra("index_position", -1));
		// The viewer is built from the captured intent itself, so it receives the index_position
		// the gallery put there.
		final Gallery173760_Content viewer = Robolectric.buildActivity(Gallery173760_Content.class, started).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(2, viewer.viewPager.getCurrentItem());
		final View page = page(viewer, "Autumn");
		assertEquals("Layers and warm tones for cooler evenings.", caption(viewer, "Autumn").getText().toString());
		assertEquals(View.VISIBLE, caption(viewer, "Autumn").getVisibility());
		// Waits for the page's photo so that this load does not outlive the test.
		waitForImage((ImageView) page.findViewById(R.id.photo));
	}

	@Test
	public void withoutSetAsActivityTheWallpaperIsSetDirectlyAndItsChangeToasted() throws Exception {
		shadowOf(app).grantPermissions(STORAGE);
		// With checkActivities on, Robolectric refuses to start an intent that no registered
		// activity resolves. This is the case the test name describes: with no set-as activity
		// available, the wallpaper is set directly.
		shadowOf(app).checkActivities(true);
		final WallpaperManager wallpaperManager = WallpaperManager.getInstance(app);
		final Gallery173760 gallery = gallery();
		// The id is read before the action, so a change of wallpaper shows up as a new id.
		int wallpaper = wallpaperManager.getWallpaperId(WallpaperManager.FLAG_SYSTEM);
		choose(entry(gallery, 0), WALLPAPER);
		assertNotEquals(wallpaper, wallpaperManager.getWallpaperId(WallpaperManager.FLAG_SYSTEM));
		// No toast yet, because the toast comes only from the ACTION_WALLPAPER_CHANGED broadcast.
		assertEquals(0, ShadowToast.shownToastCount());
		wallpaperChanged();
		assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());

		final Gallery173760_Content viewer = startViewer(1).get();
		wallpaper = wallpaperManager.getWallpaperId(WallpaperManager.FLAG_SYSTEM);
		tap(viewer, R.id.set_as_wallpaper);
		assertNotEquals(wallpaper, wallpaperManager.getWallpaperId(WallpaperManager.FLAG_SYSTEM));
		wallpaperChanged();
		// Worked sequence: the gallery set plus its broadcast gives 1 toast; the viewer set plus
		// its broadcast gives 2; a further broadcast with no set pending leaves the count at 2.
		assertEquals(2, ShadowToast.shownToastCount());
		wallpaperChanged();
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void permissionAnswerDecidesWhetherThePhotoIsSet() throws Exception {
		shadowOf(app).denyPermissions(STORAGE);
		final Gallery173760 gallery = gallery();
		choose(entry(gallery, 2), WALLPAPER);
		// After a denial, nothing is started and not even the Pictures folder is created.
		answerPermissionRequest(gallery, PackageManager.PERMISSION_DENIED);
		assertNull(shadowOf(gallery).getNextStartedActivity());
		assertFalse(pictures().exists());
		// Granting later completes the choice that is still pending, photo3. Its copy is
		// wallpaper.jpg because it is the first copy made in this test.
		answerPermissionRequest(gallery, PackageManager.PERMISSION_GRANTED);
		assertSetAs(gallery, "wallpaper.jpg", "photo3.jpg");

		final Gallery173760_Content viewer = startViewer(1).get();
		tap(viewer, R.id.set_as_wallpaper);
		answerPermissionRequest(viewer, PackageManager.PERMISSION_DENIED);
		assertNull(shadowOf(viewer).getNextStartedActivity());
		// The viewer's copy would be wallpaper1.jpg, because wallpaper.jpg already exists from the
		// gallery step.
		assertFalse(new File(pictures(), "wallpaper1.jpg").exists());
		answerPermissionRequest(viewer, PackageManager.PERMISSION_GRANTED);
		assertSetAs(viewer, "wallpaper1.jpg", "photo2.jpg");
	}

	@Test
	public void storageRationaleDialogsAskWithOkAndCancel() {
		shadowOf(app).denyPermissions(STORAGE);
		// With rationale on, a dialog is shown before any permission request is made, in both the
		// gallery and the viewer.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		final Gallery173760 gallery = gallery();
		choose(entry(gallery, 0), WALLPAPER);
		assertRationaleRequestsOnOk(gallery);
		final Gallery173760_Content viewer = startViewer(0).get();
		tap(viewer, R.id.set_as_wallpaper);
		assertRationaleRequestsOnOk(viewer);
	}

	@Test
	public void shareSendsTheProviderUriOfThePhoto() {
		final Gallery173760 gallery = gallery();
		// Entry 1 is photo2.jpg.
		choose(entry(gallery, 1), SHARE);
		assertShares(gallery, "photo2.jpg");
		final Gallery173760_Content viewer = startViewer(2).get();
		tap(viewer, R.id.share);
		assertShares(viewer, "photo3.jpg");
		// A long-press on the viewer's photo shares the same photo as the toolbar item does.
		choose(page(viewer, "Autumn").findViewById(R.id.photo), SHARE);
		assertShares(viewer, "photo3.jpg");
	}

	@Test
	public void captionsItemHidesEveryCaptionSwipesFollowAndRecreationKeepsIt() {
		// The controller is kept so the same viewer can be recreated later in the test.
		final ActivityController<Gallery173760_Content> controller = startViewer(0);
		Gallery173760_Content viewer = controller.get();
		assertEquals(View.VISIBLE, caption(viewer, "Spring").getVisibility());
		tap(viewer, R.id.captions);
		assertEquals(View.GONE, caption(viewer, "Spring").getVisibility());
		assertEquals(View.GONE, caption(viewer, "Summer").getVisibility());

		// A page whose caption is out of step is brought in line when the user swipes to it.
		((PhotoViewerFragment) fragment(viewer, "Summer")).setCaptionVisible(true, false);
		// Switches to page 1 without smooth scrolling; the looper idle lets the page-change
		// callback run.
		viewer.viewPager.setCurrentItem(1, false);
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, caption(viewer, "Summer").getVisibility());

		// Recreation destroys and rebuilds the viewer, so the hidden setting must survive through
		// saved state.
		controller.recreate();
		ShadowLooper.idleMainLooper();
		viewer = controller.get();
		assertEquals(View.GONE, caption(viewer, "Summer").getVisibility());
		((PhotoViewerFragment) fragment(viewer, "Autumn")).setCaptionVisible(true, false);
		viewer.viewPager.setCurrentItem(2, false);
		// There is no looper idle here, unlike after the first swipe, so the caption must already
		// be in line when setCurrentItem returns.
		assertEquals(View.GONE, caption(viewer, "Autumn").getVisibility());
	}

	@Test
	public void providerOpensTheAssetAndReportsItsNameSizeAndType() throws Exception {
		final ContentResolver resolver = app.getContentResolver();
		final Uri uri = Uri.parse("content://com.mivorio.dev554305.app755665.provider.FileAssetProvider/" + DIR + "photo1.jpg");
		try (AssetFileDescriptor descriptor = resolver.openAssetFileDescriptor(uri, "r");
				InputStream in = descriptor.createInputStream()) {
			// The provider must return exactly the asset's bytes.
			assertArrayEquals(asset("photo1.jpg"), in.readAllBytes());
		}
		try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals("photo1.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
			assertEquals(asset("photo1.jpg").length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
		}
		assertEquals("image/jpeg", resolver.getType(uri));
		try {
			// A missing asset must throw FileNotFoundException; if it returns normally, the test
			// fails.
			resolver.openAssetFileDescriptor(Uri.parse("content://com.mivorio.dev554305.app755665.provider.FileAssetProvider/" + DIR + "missing.jpg"), "r");
			fail("a missing asset opened");
		} catch (FileNotFoundException expected) {
		}
	}

	@Test
	public void galleryAndViewerMenusSetWallpaperThroughTheSetAsChooserNumberingEachCopy() throws Exception {
		shadowOf(app).grantPermissions(STORAGE);
		final Gallery173760 gallery = gallery();
		choose(entry(gallery, 0), WALLPAPER);
		// Worked numbering: photo1 is copied three times, as wallpaper.jpg, then wallpaper1.jpg,
		// then wallpaper2.jpg, and no earlier copy is overwritten.
		assertSetAs(gallery, "wallpaper.jpg", "photo1.jpg");
		choose(entry(gallery, 0), WALLPAPER);
		assertSetAs(gallery, "wallpaper1.jpg", "photo1.jpg");
		final Gallery173760_Content viewer = startViewer(0).get();
		tap(viewer, R.id.set_as_wallpaper);
		assertSetAs(viewer, "wallpaper2.jpg", "photo1.jpg");
	}

	@Test
	public void imageLoadCallbackSkipsAViewThatWaitsForAnotherPhoto() {
		final ImageView view = new ImageView(app);
		// A 2x2 bitmap is used only to have a distinct drawable to pass in.
		final BitmapDrawable image = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
		view.setTag(DIR + "photo2.jpg");
		// The view's tag names photo2, so a result for photo1 is dropped and the tag is kept.
		new ImageLoadCallback(view, DIR + "photo1.jpg").onImageLoaded(image);
		assertNull(view.getDrawable());
		assertEquals(DIR + "photo2.jpg", view.getTag());
		// When the paths match, the drawable is set and the tag is cleared to null.
		new ImageLoadCallback(view, DIR + "photo2.jpg").onImageLoaded(image);
		assertSame(image, view.getDrawable());
		assertNull(view.getTag());
	}

	@Test
	public void contextMenusHoldWallpaperAndShareGroups() {
		// Each item reads "group:item id:title". In the gallery the item id is the entry's
		// position, 2 here; indexesOutOfRangeAreLeftAlone sends NO_POSITION in that slot.
		assertMenu(contextMenu(entry(gallery(), 2)), "1:2:Set as wallpaper", "3:2:Share");
		final Gallery173760_Content viewer = startViewer(1).get();
		assertMenu(contextMenu(page(viewer, "Summer").findViewById(R.id.photo)), "1:0:Set as wallpaper", "3:0:Share");
		assertTrue(viewer.toolbar.getMenu().findItem(R.id.set_as_wallpaper).isVisible());

		// Only viewers started after this call lose the wallpaper entries, both from the context
		// menu and from the toolbar.
		shadowOf(WallpaperManager.getInstance(app)).setIsWallpaperSupported(false);
		final Gallery173760_Content noWallpaper = startViewer(1).get();
		assertMenu(contextMenu(page(noWallpaper, "Summer").findViewById(R.id.photo)), "3:0:Share");
		assertNull(noWallpaper.toolbar.getMenu().findItem(R.id.set_as_wallpaper));
	}

	@Test
	public void indexesOutOfRangeAreLeftAlone() {
		final Gallery173760 gallery = gallery();
		// The item id is NO_POSITION, -1, in the share group. The gallery must return false and
		// start nothing.
		final RoboMenuItem item = new RoboMenuItem(RecyclerView.NO_POSITION);
		item.setGroupId(SHARE);
		assertFalse(gallery.onContextItemSelected(item));
		assertNull(shadowOf(gallery).getNextStartedActivity());

		// Come to rest on the last page, the pager may report it scrolled, naming the page after it.
		final Gallery173760_Content viewer = startViewer(2).get();
		((PhotoViewerFragment) fragment(viewer, "Autumn")).setCaptionVisible(false, false);
		// Position 2 with offset 0 is the last page. As the comment above notes, the pager may
		// name the page after it, 3, which does not exist. The call must not fail on that, and it
		// still brings Autumn's caption, hidden just before, back in line with the captions-on
		// setting.
		viewer.onPageScrolled(2, 0f, 0);
		assertEquals(View.VISIBLE, caption(viewer, "Autumn").getVisibility());
	}

	private static Gallery173760 gallery() {
		final Gallery173760 gallery = Robolectric.buildActivity(Gallery173760.class).setup().get();
		ShadowLooper.idleMainLooper();
		return gallery;
	}

	private static ActivityController<Gallery173760_Content> startViewer(final int index) {
		// "index_position" is the same extra key the gallery puts when a thumbnail is tapped.
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery173760_Content.class).putExtra("index_position", index);
		final ActivityController<Gallery173760_Content> controller = Robolectric.buildActivity(Gallery173760_Content.class, intent).setup();
		ShadowLooper.idleMainLooper();
		return controller;
	}

	private static View entry(final Gallery173760 gallery, final int position) {
		// findViewHolderForAdapterPosition returns null for a position that is not laid out. The
		// callers rely on all three entries being on screen.
		return ((RecyclerView) gallery.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView;
	}

	/** The built page fragment that shows the photo with that title. */
	private static Fragment fragment(final Gallery173760_Content viewer, final String title) {
		// Pages are found by their title text, because the fragment list's order is not tied to
		// page order. Fragments without a view are skipped.
		for (final Fragment fragment : viewer.getSupportFragmentManager().getFragments()) {
			final View view = fragment.getView();
			if (view != null && title.equals(((TextView) view.findViewById(R.id.photo_title)).getText().toString())) {
				return fragment;
			}
		}
		throw new AssertionError("no page " + title);
	}

	private static View page(final Gallery173760_Content viewer, final String title) {
		return fragment(viewer, title).getView();
	}

	private static TextView caption(final Gallery173760_Content viewer, final String title) {
		return (TextView) page(viewer, title).findViewById(R.id.photo_caption);
	}

	/** Taps the options item in the viewer's toolbar menu. */
	private static void tap(final Gallery173760_Content viewer, final int id) {
		// The assertion fails when the item is missing or its action is not handled. The idle then
		// runs any work the action posted.
		assertTrue(viewer.toolbar.getMenu().performIdentifierAction(id, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Long-presses the view, as a user does, and returns the list of the context menu it opens. */
	private static ListView contextMenu(final View view) {
		// Robolectric shows the context menu as a platform AlertDialog whose list entries are
		// MenuItem objects, so it is read from the latest dialog.
		assertTrue(view.performLongClick());
		ShadowLooper.idleMainLooper();
		return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
	}

	private static void choose(final View view, final int group) {
		final ListView menu = contextMenu(view);
		for (int i = 0; i < menu.getCount(); i++) {
			// The first item with a matching group id is the one clicked.
			if (((MenuItem) menu.getItemAtPosition(i)).getGroupId() == group) {
				assertTrue(shadowOf(menu).performItemClick(i));
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no menu group " + group);
	}

	private static void assertMenu(final ListView menu, final String... items) {
		assertEquals(items.length, menu.getCount());
		for (int i = 0; i < items.length; i++) {
			final MenuItem item = (MenuItem) menu.getItemAtPosition(i);
			assertEquals(items[i], item.getGroupId() + ":" + item.getItemId() + ":" + item.getTitle());
		}
	}

	/** Answers the storage request that the activity made, as the system's permission dialog does. */
	private static void answerPermissionRequest(final Activity activity, final int answer) {
		// Discards one entry from the started-activity queue, so the checks that follow the answer
		// see only what the answer itself starts.
		shadowOf(activity).getNextStartedActivity();
		assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		// The request code is taken from the shadow, so it matches whatever code the activity
		// used, and it is passed back unchanged.
		activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, new String[]{STORAGE}, new int[]{answer});
	}

	private static void assertRationaleRequestsOnOk(final Activity activity) {
		// The rationale is the support-library AlertDialog, unlike the platform dialog that
		// carries the context menu.
		final android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.file_save_permission_request), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// No permission has been requested while the dialog is up; the request is made only after
		// OK is pressed.
		assertNull(shadowOf(activity).getLastRequestedPermission());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	/** The intent inside the chooser that the activity started last. */
	private static Intent chooserTarget(final Activity activity) {
		final Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private static void assertShares(final Activity activity, final String photo) {
		final Intent send = chooserTarget(activity);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.parse("content://com.mivorio.dev554305.app755665.provider.FileAssetProvider/" + DIR + photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** The photo was copied to Pictures under that name and offered, as a MediaStore image, to "set as". */
	private static void assertSetAs(final Activity activity, final String copy, final String photo) throws IOException {
		// The copy in Pictures must be byte-identical to the asset.
		assertArrayEquals(asset(photo), Files.readAllBytes(new File(pictures(), copy).toPath()));
		final Intent setAs = chooserTarget(activity);
		assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
		assertEquals("image/*", setAs.getType());
		// removeId strips the trailing row id, which leaves the external images URI. Under
		// LegacyMediaStore, that id is the list position plus one.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentUris.removeId(setAs.getData()));
		// Opening the URI goes through LegacyMediaStore.openFile to the copied file.
		try (InputStream in = activity.getContentResolver().openInputStream(setAs.getData())) {
			assertArrayEquals(asset(photo), in.readAllBytes());
		}
	}

	private static File pictures() {
		// The folder is named after the app title, the same text the dashboard shows in its action
		// bar.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Imagen Personal. Modas");
	}

	private static byte[] asset(final String photo) throws IOException {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(DIR + photo)) {
			return in.readAllBytes();
		}
	}

	private static void wallpaperChanged() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		ShadowLooper.idleMainLooper();
	}

	private static void waitForImage(final ImageView view) throws InterruptedException {
		// Polls for up to 10 seconds, idling the main looper every 20 ms so that a load result
		// posted to it is delivered. The test fails if no BitmapDrawable arrives by then.
		final long end = System.currentTimeMillis() + 10000;
		while (view.getDrawable() == null && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(view.getDrawable() instanceof BitmapDrawable);
	}
}
