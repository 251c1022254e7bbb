/*
 * Each check is run over all three page activities. A page is opened, its WebView's shadow is used
 * to reach the WebViewClient, WebChromeClient and DownloadListener that the page installed, and
 * those callbacks are called directly. Started intents, toasts, dialogs and the last loaded URL
 * are then read. Clearing the started-intent queue between steps relies on getNextStartedActivity
 * removing what it returns. The last tests call UriChecks and DeviceCapabilities statically with
 * no WebView involved.
 */
package com.mivorio.dev554305.app755665;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The three web pages (jobs 3, 4 and 5), each driven as the WebView drives it, and the link
 * helpers' rules that they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
	private static final List<Class<? extends Activity>> PAGES = Arrays.asList(Custompage583670.class, Custompage583683.class, Custompage724319.class);
	/**
	 * An ordinary https page. It counts as a web link, so the page lets the WebView load it
	 * instead of handling it.
	 */
	private static final String PAGE = "https://example.com/news.html";

	/** A link, the action and data of the intent it starts, and the toast when no app takes it. */
	private static final Object[][] LINKS = {
		{ "tel:+1%20(555)%20010-9999", Intent.ACTION_DIAL, "tel:+15550109999", R.string.dialer_not_available },
		{ "mailto:info@example.com", Intent.ACTION_VIEW, "mailto:info@example.com", R.string.no_email_clients_configured },
		{ "geo:40.4,-3.7?q=Madrid", Intent.ACTION_VIEW, "geo:40.4,-3.7?q=Madrid", R.string.no_app_found_to_open_map_location },
		{ "market://details?id=com.example", Intent.ACTION_VIEW, "market://details?id=com.example", R.string.no_app_found_to_open_market_link },
		{ "vnd.youtube:abc123", Intent.ACTION_VIEW, "vnd.youtube:abc123", R.string.no_app_found_to_open_url },
		{ "sms:5550100", Intent.ACTION_VIEW, "sms:5550100", R.string.no_app_found_to_open_url },
		{ "Spotify:track:1", Intent.ACTION_VIEW, "spotify:track:1", R.string.no_app_found_to_open_url },
	};

	private static Activity open(Class<? extends Activity> page, Intent intent) {
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	private static Activity open(Class<? extends Activity> page) {
		return Robolectric.buildActivity(page).setup().get();
	}

	private static String asset(Class<?> page, String file) {
		return "file:///android_asset/" + page.getSimpleName() + "/" + file;
	}

	private static WebView web(Activity activity) {
		return activity.findViewById(R.id.webView1);
	}

	private static ShadowWebView shadowWeb(Activity activity) {
		return shadowOf(web(activity));
	}

	private static WebViewClient client(Activity activity) {
		return shadowWeb(activity).getWebViewClient();
	}

	private static boolean follow(Activity activity, String url) {
		// Sends a main-frame request for the URL. true means the page handled the link itself;
		// false leaves it for the WebView to load.
		return client(activity).shouldOverrideUrlLoading(web(activity), request(url, true));
	}

	private static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void checkActivities() {
		// With checkActivities on, Robolectric refuses to start an intent that no registered
		// activity resolves, and the pages report that refusal with a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	private static MenuItem refreshItem(Activity activity) {
		// The idle lets any menu rebuild the activity posted finish before the item is read.
		ShadowLooper.idleMainLooper();
		return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.refresh);
	}

	private static void clickRefresh(Activity activity) {
		ShadowLooper.idleMainLooper();
		((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.refresh, 0);
	}

	private static WebResourceRequest request(final String url, final boolean mainFrame) {
		return new WebResourceRequest() {
			public Uri getUrl() { return Uri.parse(url); }
			public boolean isForMainFrame() { return mainFrame; }
			public boolean isRedirect() { return false; }
			public boolean hasGesture() { return false; }
			public String getMethod() { return "GET"; }
			public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
		};
	}

	private static final WebResourceError HOST_LOOKUP = new WebResourceError() {
		public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
		public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
	};

	@Test
	public void eachPageShowsItsShippedDefaultContent() throws Exception {
		for (Class<? extends Activity> page : PAGES) {
			Activity activity = open(page);
			assertEquals(asset(page, "index.html"), shadowWeb(activity).getLastLoadedUrl());
			// open throws if the asset is not shipped, so this step checks that the page's
			// index.html exists.
			activity.getAssets().open(page.getSimpleName() + "/index.html").close();
		}
	}

	@Test
	public void appLinkInAPageOpensTheNamedPageAtItsAssetOrToastsWhenUnknown() throws Exception {
		for (Class<? extends Activity> page : PAGES) {
			Activity activity = open(page);
			// the link that the page's shipped index.html holds
			InputStream in = activity.getAssets().open(page.getSimpleName() + "/index.html");
			Matcher link = Pattern.compile("href=\"(mivorio://([^/\"]+)/index.html)\"").matcher(new Scanner(in).useDelimiter("\\A").next());
			assertTrue(link.find());
			assertTrue(follow(activity, link.group(1)));
			Intent intent = started(activity);
			assertEquals(activity.getPackageName() + "." + link.group(2), intent.getComponent().getClassName());
			assertEquals("/index.html", intent.getStringExtra(DeviceCapabilities.NAVIGATION_PAGE));

			assertTrue(follow(activity, "mivorio://" + page.getSimpleName() + "/tips/colours.html"));
			// A page started with the path /tips/colours.html loads that file from under its own
			// asset folder.
			assertEquals(asset(page, "tips/colours.html"), shadowWeb(open(page, started(activity))).getLastLoadedUrl());

			// An unknown page is still reported as handled, but nothing starts and a toast names
			// the link.
			assertTrue(follow(activity, "mivorio://NoSuchPage/index.html"));
			assertNull(started(activity));
			assertEquals("Failed to open mivorio://NoSuchPage/index.html", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void page583683RefusesAParentSegmentAndLoadsItsDefault() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Custompage583683.class)
				.putExtra(DeviceCapabilities.NAVIGATION_PAGE, "/../Custompage583670/index.html");
		// The "/.." path is refused and the page falls back to its own index.html.
		assertEquals(asset(Custompage583683.class, "index.html"), shadowWeb(open(Custompage583683.class, intent)).getLastLoadedUrl());
	}

	@Test
	public void linksGoToTheirAppsOrToastWhenNoAppTakesThemAndWebLinksStay() {
		for (Class<? extends Activity> page : PAGES) {
			Activity activity = open(page);
			assertFalse(follow(activity, PAGE));
			assertNull(started(activity));
			for (Object[] link : LINKS) {
				assertTrue(follow(activity, (String) link[0]));
				Intent intent = started(activity);
				assertEquals((String) link[0], link[1], intent.getAction());
				// Uri.decode turns %xx escapes back into characters, so the comparison is made on
				// the text.
				assertEquals(link[2], Uri.decode(intent.getDataString()));
			}
		}
		// The second pass runs with no app available to take the links, so every link ends in its
		// toast.
		checkActivities();
		for (Class<? extends Activity> page : PAGES) {
			Activity activity = open(page);
			for (Object[] link : LINKS) {
				assertTrue(follow(activity, (String) link[0]));
				assertNull(started(activity));
				assertEquals((String) link[0], activity.getString((Integer) link[3]), ShadowToast.getTextOfLatestToast());
			}
		}
	}

	@Test
	public void mainPageErrorBlanksThePageAndRetryReloadsIt() {
		for (Class<? extends Activity> page : PAGES) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(page).setup();
			WebView view = web(controller.get());
			WebViewClient client = client(controller.get());
			client.onPageStarted(view, PAGE, null);
			// An error on a sub-resource (not the main frame) changes nothing; the last loaded URL
			// stays the asset.
			client.onReceivedError(view, request("https://example.com/logo.png", false), HOST_LOOKUP);
			assertEquals(asset(page, "index.html"), shadowOf(view).getLastLoadedUrl());

			// A main-frame error loads about:blank.
			client.onReceivedError(view, request(PAGE, true), HOST_LOOKUP);
			assertEquals("about:blank", shadowOf(view).getLastLoadedUrl());
			client.onPageStarted(view, "about:blank", null);
			// Once about:blank has finished loading, history is cleared so Back does not return to
			// the page that failed.
			client.onPageFinished(view, "about:blank");
			assertTrue(shadowOf(view).wasClearHistoryCalled());

			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals("No Internet connection", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
			assertEquals("Please check your connection and try again.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
			assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
			Button retry = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			assertEquals("Retry", retry.getText().toString());
			retry.performClick();
			ShadowLooper.idleMainLooper();
			// Retry loads the page that was in progress when the error came, not about:blank.
			assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());

			// While paused, an error still blanks the page, but no new dialog is shown: the latest
			// dialog is still the old one.
			controller.pause();
			client.onReceivedError(view, request(PAGE, true), HOST_LOOKUP);
			assertEquals("about:blank", shadowOf(view).getLastLoadedUrl());
			assertSame(dialog, ShadowDialog.getLatestDialog());
		}
	}

	@Test
	public void refreshReloadsTheCurrentPageWithASpinnerWhileItLoads() {
		for (Class<? extends Activity> page : PAGES) {
			Activity activity = open(page);
			WebView view = web(activity);
			WebViewClient client = client(activity);
			// before any page has started, Refresh reloads whatever the WebView holds
			clickRefresh(activity);
			// Before any page has started, Refresh calls reload() exactly once.
			assertEquals(1, shadowOf(view).getReloadInvocations());
			client.onPageFinished(view, asset(page, "index.html"));
			assertFalse(refreshItem(activity).isActionViewExpanded());

			client.onPageStarted(view, PAGE, null);
			assertTrue(refreshItem(activity).isActionViewExpanded());
			assertTrue(refreshItem(activity).getActionView() instanceof ProgressBar);
			// a menu built while the page loads shows the spinner too
			activity.invalidateOptionsMenu();
			assertTrue(refreshItem(activity).isActionViewExpanded());
			client.onPageFinished(view, PAGE);
			assertFalse(refreshItem(activity).isActionViewExpanded());

			clickRefresh(activity);
			// Once a page has started, Refresh loads that page's URL by name.
			assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());
		}
	}

	@Test
	public void backWalksThePageHistoryThenLeaves() {
		for (Class<? extends Activity> page : PAGES) {
			Activity activity = open(page);
			shadowWeb(activity).pushEntryToHistory(asset(page, "index.html"));
			shadowWeb(activity).pushEntryToHistory(PAGE);
			// The first Back goes to the previous history entry. At the first entry, the second
			// Back finishes the activity.
			pressBack(activity);
			assertEquals(asset(page, "index.html"), web(activity).getUrl());
			assertFalse(activity.isFinishing());
			pressBack(activity);
			assertTrue(activity.isFinishing());
		}
	}

	private static void pressBack(Activity activity) {
		// A down event followed by an up event makes one full Back press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void downloadGoesToAViewerAppOrTheBrowserOrElseToasts() throws Exception {
		checkActivities();
		addApp("com.example.pdfviewer", new IntentFilter(Intent.ACTION_VIEW, "application/pdf"));
		// The PDF viewer's filter names a type; the browser's names none, and a filter without a
		// type only matches intents without one. The PDF download is therefore sent typed, while
		// the zip, which no app takes by its type, is sent untyped so the browser gets it.
		addApp("com.example.browser", new IntentFilter(Intent.ACTION_VIEW));
		for (Class<? extends Activity> page : PAGES) {
			Activity activity = open(page);
			DownloadListener listener = shadowWeb(activity).getDownloadListener();
			listener.onDownloadStart("https://example.com/lookbook.pdf", "UA", "attachment", "application/pdf", 1024);
			Intent intent = started(activity);
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("https://example.com/lookbook.pdf", intent.getDataString());
			assertEquals("application/pdf", intent.getType());

			listener.onDownloadStart("https://example.com/look.zip", "UA", "attachment", "application/zip", 1024);
			intent = started(activity);
			assertEquals("https://example.com/look.zip", intent.getDataString());
			assertNull(intent.getType());
		}
	}

	/** Installs an app whose activity takes https links that match the filter. */
	private static void addApp(String packageName, IntentFilter filter) {
		// Implicit startActivity adds CATEGORY_DEFAULT, so a filter without it never matches.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("https");
		ComponentName app = new ComponentName(packageName, packageName + ".Main");
		ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packageManager.addActivityIfNotPresent(app);
		packageManager.addIntentFilterForActivity(app, filter);
	}

	@Test
	public void locationRequestIsDeniedWhileGeolocationIsOff() {
		// Both location permissions are granted, yet the prompt is still refused, so the answer
		// depends on the page's own setting and not on the app's permissions.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
		for (Class<? extends Activity> page : PAGES) {
			WebChromeClient chrome = shadowWeb(open(page)).getWebChromeClient();
			List<String> answers = new ArrayList<>();
			// The expected single answer is the origin with allow false and retain false.
			chrome.onGeolocationPermissionsShowPrompt("https://example.com", (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain));
			assertEquals(Arrays.asList("https://example.com false false"), answers);
		}
	}

	@Test
	public void storageQuotaRequestGetsTwiceItsEstimate() {
		for (Class<? extends Activity> page : PAGES) {
			WebChromeClient chrome = shadowWeb(open(page)).getWebChromeClient();
			long[] quota = new long[1];
			// Worked case: the estimated size is 5,000,000, so the new quota is 10,000,000, twice
			// the estimate. The current and total quotas of 1,000,000 do not enter the result.
			chrome.onExceededDatabaseQuota(PAGE, "db", 1_000_000, 5_000_000, 1_000_000, newQuota -> quota[0] = newQuota);
			assertEquals(10_000_000, quota[0]);
		}
	}

	@Test
	public void webLinksAreTheSchemesTheWebViewShows() {
		// http and https (in any letter case), file, about and data count as web links. mivorio,
		// tel, intent and a relative path do not.
		for (String url : new String[] { "http://a.com", "HTTPS://a.com", "file:///android_asset/a.html", "about:blank", "data:text/html,hi" }) {
			assertTrue(url, UriChecks.isWebLink(Uri.parse(url)));
		}
		for (String url : new String[] { "mivorio://Custompage583670", "tel:123", "intent://a#Intent;end", "index.html" }) {
			assertFalse(url, UriChecks.isWebLink(Uri.parse(url)));
		}
	}

	@Test
	public void dialUriKeepsOnlyTheDialableCharacters() {
		// Worked case: after decoding, "+1 (555) 010-9999,2#" keeps only +, digits, the comma and
		// # and becomes +15550109999,2#.
		assertEquals("+15550109999,2#", UriChecks.toDialUri(Uri.parse("tel:+1%20(555)%20010-9999,2%23")).getSchemeSpecificPart());
	}

	@Test
	public void displayTextIsShortenedWithAnEllipsisPastItsLimit() {
		// A string of exactly MAX_DISPLAY_LENGTH 'a's comes back unchanged. One more character
		// makes the result still that length, ending in the ellipsis.
		String limit = new String(new char[UriChecks.MAX_DISPLAY_LENGTH]).replace('\0', 'a');
		assertEquals(limit, UriChecks.formatForDisplay(limit));
		String shortened = UriChecks.formatForDisplay(limit + "b");
		assertEquals(UriChecks.MAX_DISPLAY_LENGTH, shortened.length());
		assertTrue(shortened.endsWith("\u2026"));
	}

	@Test
	public void appLinkGivesAPageOnlyWhenItNamesOneAndOpensOnlyActivities() {
		checkActivities();
		Activity activity = open(Custompage583670.class);
		// The link has no path beyond "/", so no NAVIGATION_PAGE extra is added.
		assertTrue(DeviceCapabilities.openAppLink(activity, Uri.parse("mivorio://Custompage724319/")));
		Intent intent = started(activity);
		assertEquals(Custompage724319.class.getName(), intent.getComponent().getClassName());
		assertFalse(intent.hasExtra(DeviceCapabilities.NAVIGATION_PAGE));
		// no name, and a class of this app that is no activity
		for (String link : new String[] { "mivorio:///index.html", "mivorio://UriChecks/index.html" }) {
			assertFalse(link, DeviceCapabilities.openAppLink(activity, Uri.parse(link)));
			assertNull(link, started(activity));
		}
	}
}
