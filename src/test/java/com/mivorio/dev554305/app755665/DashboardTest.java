/*
 * Robolectric tests of the launcher dashboard Dashboard_000 and the screens it opens. Each test
 * builds a fresh dashboard through the same launcher intent the system would use, acts on it, and
 * reads what it started from Robolectric's queue of started intents. The checks cover the list
 * rows, taps on them, up navigation from a section, the share item, and the static helpers that
 * decide parent reachability and the app bar layout. Nothing is shared between tests except the
 * image loads that some of them leave running, which the after-test hook drains.
 */
package com.mivorio.dev554305.app755665;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
	/**
	 * Entry i is the activity that tapping row i must start, in row order. Its length, 4, is also
	 * the first position past the list, which positionPastTheListStartsNothing sends.
	 */
	private static final String[] SECTIONS = {
			Custompage583670.class.getName(), Custompage583683.class.getName(),
			Custompage724319.class.getName(), Gallery173760.class.getName()};

	/**
	 * The dashboard is started as the launcher would start it. The resolve check fails the test if
	 * the manifest's launcher entry stops pointing at Dashboard_000. setup() then runs the
	 * activity through create, start and resume.
	 */
	private static Dashboard_000 startDashboard() {
		final Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(Dashboard_000.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name);
		final Dashboard_000 dashboard = Robolectric.buildActivity(Dashboard_000.class, main).setup().get();
		// Runs the work posted to the main looper during start-up, so the list rows exist before a
		// test counts them or clicks them.
		ShadowLooper.idleMainLooper();
		return dashboard;
	}

	/** Some tests start the gallery or the viewer: their photo loads end here, as in GalleryTest. */
	@After
	public void finishImageLoads() throws InterruptedException {
		// A throwaway GalleryTest instance is made only to borrow its method. Its app field is
		// read from RuntimeEnvironment when the instance is built, so it is the application of
		// this test.
		new GalleryTest().finishImageLoads();
	}

	@Test
	public void launcherShowsTitleAndOneItemPerSection() {
		final Dashboard_000 dashboard = startDashboard();
		assertEquals("Imagen Personal. Modas", dashboard.getSupportActionBar().getTitle().toString());
		final RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
		final String[] titles = {"Welcome", "Style Tips", "Contact", "Gallery"};
		// Counts the laid-out child views, not the adapter's items. The check therefore holds only
		// while all four rows fit on screen.
		assertEquals(titles.length, recycler.getChildCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) recycler.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
		}
	}

	@Test
	public void tappingAnItemStartsItsSection() {
		final Dashboard_000 dashboard = startDashboard();
		// The clicks below run with this flag on, so they exercise the start path taken when
		// shared elements are enabled.
		assertTrue(dashboard.sharedElementsEnabled);
		final RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
		for (int i = 0; i < SECTIONS.length; i++) {
			// getNextStartedActivity removes the intent it returns. Each loop turn therefore reads
			// only what its own click started.
			recycler.getChildAt(i).performClick();
			assertEquals(SECTIONS[i], shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void positionPastTheListStartsNothing() {
		final Dashboard_000 dashboard = startDashboard();
		// Position and id are both 4, one past the last row, with a null parent and null view. The
		// expected result is that nothing is started and nothing is thrown.
		dashboard.onItemClick(null, SECTIONS.length, SECTIONS.length, null);
		assertNull(shadowOf(dashboard).getNextStartedActivity());
	}

	@Test
	public void upInASectionReturnsToTheDashboard() {
		final Custompage583683 page = Robolectric.buildActivity(Custompage583683.class).setup().get();
		assertTrue((page.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
		// A RoboMenuItem with android.R.id.home stands in for the user tapping the up arrow.
		page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		final Intent up = shadowOf(page).getNextStartedActivity();
		assertEquals(Dashboard_000.class.getName(), up.getComponent().getClassName());
		// With CLEAR_TOP set, the existing dashboard is brought back and the activities above it
		// are cleared, instead of a second dashboard being stacked on top.
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void shareOffersTheAppLinkThroughAChooser() {
		final Dashboard_000 dashboard = startDashboard();
		assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
		final Intent chooser = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real ACTION_SEND intent in its EXTRA_INTENT extra.
		final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The check is contains rather than equals, so other text around the store link does not
		// fail it.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("market://details?id=com.mivorio.dev554305.app755665"));
	}

	@Test
	public void parentIsReachableOnlyFromListedSectionsOfTheMaterialDashboard() {
		// The helper is built directly; it needs no activity of its own.
		final MivorioActivity.MivorioActivityHelper helper = new MivorioActivity.MivorioActivityHelper();
		final Gallery173760 gallery = Robolectric.buildActivity(Gallery173760.class).setup().get();
		// The same gallery activity is reachable with "material" and not with "classic", so the
		// second argument alone decides the answer.
		assertTrue(helper.isParentReachable(gallery, "material"));
		assertFalse(helper.isParentReachable(gallery, "classic"));
		// The viewer is not listed on the dashboard.
		final Gallery173760_Content viewer = Robolectric.buildActivity(Gallery173760_Content.class).setup().get();
		assertFalse(helper.isParentReachable(viewer, "material"));
		// The viewer, which is not reachable, also shows no up arrow.
		assertFalse((viewer.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
	}

	@Test
	public void activityClassesAndTheirAppBarLayouts() {
		// An unknown class name yields null rather than an exception.
		assertNull(ActivityLauncher.loadActivityClass(RuntimeEnvironment.getApplication(), "com.mivorio.dev554305.app755665.NoSuchPage"));
		// A null class yields 0, meaning no layout resource.
		assertEquals(0, ActivityLauncher.resolveAppBarLayout(null, R.attr.app_bar_layout));
		final Class<?> page = ActivityLauncher.loadActivityClass(RuntimeEnvironment.getApplication(), SECTIONS[0]);
		// Worked case: SECTIONS[0] is Custompage583670, and its attribute resolves to
		// standard_app_bar_no_image.
		assertEquals(R.layout.standard_app_bar_no_image, ActivityLauncher.resolveAppBarLayout(page, R.attr.app_bar_layout));
		// The viewer is a detail screen: its pinned overrides choose the standard app bar.
		final Gallery173760_Content viewer = Robolectric.buildActivity(Gallery173760_Content.class).setup().get();
		final TypedValue value = new TypedValue();
		// With resolveRefs true, the lookup follows references, so resourceId holds the final
		// layout and not an intermediate attribute.
		viewer.getTheme().resolveAttribute(R.attr.app_bar_layout, value, true);
		assertEquals(R.layout.standard_app_bar_no_image, value.resourceId);
	}
}
