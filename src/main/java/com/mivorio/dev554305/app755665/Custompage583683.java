/*
 * Hosts one web page in a toolbar activity with a content ad. The page is a bundled asset named by
 * the launching intent, the saved history, or a URL from a string resource. onCreate configures
 * the WebView and attaches ChromeClient for geolocation prompts and storage quota, and PageClient
 * for load progress, load errors and link routing. PageClient writes currentUrl and loading, which
 * the refresh menu and the error dialog read. geoCallback and geoOrigin carry a pending
 * geolocation prompt across the system permission request to onRequestPermissionsResult.
 */
package com.mivorio.dev554305.app755665;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivorio.dev554305.app755665.ads.AdLayoutType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage583683 extends MivorioActivity {
	/**
	 * Assigned in onCreate; onKeyDown and onSaveInstanceState dereference it without a null check,
	 * so they rely on onCreate having run first.
	 */
	WebView webView;
	MenuItem refreshItem;
	/**
	 * Last non-blank URL whose load started; null until the first onPageStarted. It is the target
	 * for both the refresh item and the error dialog's Retry button.
	 */
	private String currentUrl;
	/**
	 * -1 means not yet resolved; onCreate fetches the id only while it still holds -1.
	 */
	int appId = -1;
	/**
	 * True between onResume and onPause; the connection-error dialog is shown only while this is
	 * true.
	 */
	private boolean resumed;
	private int requestCode = -1;
	private boolean useExternalSchemes = true;
	/**
	 * Set by PageClient. onCreateOptionsMenu reads it, so a load that began before the menu
	 * existed still shows the refresh indicator.
	 */
	private boolean loading = false;
	/**
	 * When false, onCreate leaves WebView geolocation off and ChromeClient denies every prompt at
	 * once.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * One switch for five zoom-related WebView settings applied in onCreate.
	 */
	private boolean zoomEnabled = true;

	/**
	 * Pending geolocation answer, held while the permission dialog or rationale dialog is open;
	 * cleared after onRequestPermissionsResult answers it.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;
	/**
	 * Requested together under request code 1, the code onRequestPermissionsResult matches.
	 */
	private static String[] locationPermissions = new String[]{
			android.Manifest.permission.ACCESS_FINE_LOCATION,
			android.Manifest.permission.ACCESS_COARSE_LOCATION
	};

	/**
	 * Static, so every instance of this activity shares one helper.
	 */
	private static MivorioActivity.MivorioActivityHelper helper = new MivorioActivity.MivorioActivityHelper();

    @Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	/**
	 * Tells whether the parent activity can be reached with the "material" navigation layout.
	 */
	@Override
	protected boolean isParentReachable() {
		return helper.isParentReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage583683_activity_title);
	}

	/**
	 * Marks the refresh menu item as loading while the web page is loading content.
	 */
	protected final void startRefreshing() {
		// refreshItem is null until onCreateOptionsMenu runs. That method calls here again if
		// loading is already true, so an early page start is not lost.
		if (refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);
		}
	}

	/**
	 * Looks up a public no-argument WebView method by name and invokes it. Any lookup or
	 * invocation failure is swallowed, so an absent method is simply a no-op. onPause and onResume
	 * use it.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				Method m = WebView.class.getMethod(methodName);
				m.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * Override of the {@link android.app.Activity#onCreate(Bundle)} method which initializes
	 * common internal variables and UI components.
	 */
    @Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 

		if (appId == -1) {
			// Resolves the id only on first use; a value already set is kept.
			appId = AppIdProvider.getId(this);
		}

		setToolbarTitle(R.string.Custompage583683_activity_title);

        // Creates the cookie sync singleton that onPause, onResume and onPageFinished later fetch
        // with getInstance().
        CookieSyncManager.createInstance(this);
        
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());
        // WebView geolocation is switched on only with the flag; prompts then reach ChromeClient.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageClient());  
        
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Database path built from the package name, e.g. package "a.b" gives
        // "/data/data/a.b/databases/".
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // Mixed-content mode and third-party cookie acceptance exist only from Lollipop, so they
        // are guarded by SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(android.webkit.WebSettings.PluginState.ON);
        }

        // With zoomEnabled true, pinch zoom works but no on-screen zoom buttons appear, and pages
        // open zoomed out to fit a wide viewport.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
	    webView.setDownloadListener(new DownloadListener() {
		    public void onDownloadStart(String url, String userAgent,
		                                String contentDisposition, String mimetype,
		                                long contentLength) {
			    // A download is handed to any app that views this URL with its MIME type. If no
			    // activity matches that pair, the bare URL is opened through DeviceCapabilities
			    // instead.
			    Intent i = new Intent(Intent.ACTION_VIEW);
			    i.setDataAndType(Uri.parse(url), mimetype);
			    try {
				    startActivity(i);
			    }
			    catch (ActivityNotFoundException e) {
				    DeviceCapabilities.openUrl(webView.getContext(), url);
			    }
		    }
	    });

		String url = "";
		Intent intent = getIntent();
		// The extra may be absent, leaving url null, which the next check treats like an empty
		// string.
		if (intent != null)
			url = intent.getStringExtra(DeviceCapabilities.NAVIGATION_PAGE);

		if (url != null && !url.equals("") && isInsideAssetFolder(url)) {
			webView.loadUrl("file:///android_asset/Custompage583683" + url);
		} else {
			if (savedInstanceState != null) {
				// Restores the history that onSaveInstanceState wrote into the bundle; otherwise a
				// first launch loads the URL from the string resource.
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(getString(R.string.Custompage583683_webview_content));
			}
		}

        final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // onDelayedAdLoad repeats this same load into the same layout.
        AdHelper.loadAd(this, adLayout, AdLayoutType.CONTENT);

	}

	private static boolean isInsideAssetFolder(String page) {
		// Builds the same URI onCreate will load and takes its decoded path. For example
		// "/%2e%2e/x" decodes to a ".." segment.
		String path = Uri.parse("file:///android_asset/Custompage583683" + page).getPath();
		if (path == null) {
			// An unparsable path is rejected.
			return false;
		}
		// Tabs, newlines and carriage returns are stripped and backslashes become slashes before
		// splitting. So "/a\..\b" becomes "/a/../b", yields a ".." segment, and is rejected.
		for (String segment : path.replaceAll("[\\t\\n\\r]", "").replace('\\', '/').split("/")) {
			if (segment.equals("..")) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Navigate back inside the web view before leaving the page
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			// Returning true consumes the key, so the activity is not finished while the WebView
			// still has history to go back through.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the WebView history in the same bundle that onCreate passes to restoreState.
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
        super.onStart(); 
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

	@Override
	protected void onPause() {
		super.onPause();

		// Pauses WebView processing by reflection; onResume undoes it the same way.
		invokeWebViewMethod("onPause");

        // Cookie syncing stops while paused and restarts in onResume.
        CookieSyncManager.getInstance().stopSync();

		// Stops handleLoadError from showing dialogs while the activity is not in front.
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();	
		
		invokeWebViewMethod("onResume");

        CookieSyncManager.getInstance().startSync();

		resumed = true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		// Kept so PageClient can expand and collapse its action view as pages start and finish.
		refreshItem = menu.findItem(R.id.refresh);
		if (loading) {
			startRefreshing();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.refresh:
				if (webView != null) {
					if (currentUrl != null) {
						// Reloads currentUrl rather than calling reload(). After a load error the
						// view shows about:blank, and reload() would only reload that blank page.
						// reload() is used only before any page has started.
						webView.loadUrl(currentUrl);
					} else {
						webView.reload();
					}
				}
				// Consumes the selection so the superclass does not handle refresh too.
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	private final class ChromeClient extends WebChromeClient {

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

				if (geolocationEnabled) {
					if (ContextCompat.checkSelfPermission(Custompage583683.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
							ContextCompat.checkSelfPermission(Custompage583683.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
						// Both location permissions are already granted, so the origin is allowed
						// immediately, and the third argument false means the choice is not
						// retained.
						callback.invoke(origin, true, false);
					} else {
						// Kept so the answer can be given later from the dialog or from
						// onRequestPermissionsResult.
						geoCallback = callback;
						geoOrigin = origin;
						if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage583683.this,
								android.Manifest.permission.ACCESS_FINE_LOCATION) ||
								ActivityCompat.shouldShowRequestPermissionRationale(Custompage583683.this,
										android.Manifest.permission.ACCESS_COARSE_LOCATION)) {

							String message = getString(R.string.location_permission_request);
							DialogInterface.OnClickListener locationListener = new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									// OK starts the system request; Cancel denies right away.
									// Dismissing by back or outside tap is handled by the cancel
									// listener below with the same denial.
									switch (whichButton) {
										case DialogInterface.BUTTON_POSITIVE:
											ActivityCompat.requestPermissions(Custompage583683.this, locationPermissions, 1);
											break;
										case DialogInterface.BUTTON_NEGATIVE:
											geoCallback.invoke(geoOrigin, false, false);
											break;
									}
								}
							};
							DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									geoCallback.invoke(geoOrigin, false, false);
								}
							};
							new AlertDialog.Builder(Custompage583683.this)
									.setMessage(message)
									.setPositiveButton(android.R.string.ok, locationListener)
									.setNegativeButton(android.R.string.cancel, locationListener)
									.setOnCancelListener(cancelListener)
									.create().show();
						} else {
							// No rationale is needed, so the system request starts directly.
							ActivityCompat.requestPermissions(Custompage583683.this, locationPermissions, 1);
						}
					}
				} else {
					// Geolocation is turned off for this page, so every origin is denied.
					callback.invoke(origin, false, false);
				}
		}
		
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier,
		        long currentQuota, long estimatedSize,
		        long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, e.g. an estimate of 5 MB allows 10 MB.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only code 1 with a pending callback is handled here; anything else goes to the
		// superclass.
		if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
			// Grant only if every requested permission has been granted
			if (grantResults.length > 0) {
				boolean result = true;
				// A single non-granted entry denies the origin; an empty result array is also
				// treated as a denial.
				for (int grantResult : grantResults) {
					if (grantResult != PackageManager.PERMISSION_GRANTED) {
						result = false;
						break;
					}
				}
				geoCallback.invoke(geoOrigin, result, false);
			} else {
				geoCallback.invoke(geoOrigin, false, false);
			}
			// Clearing the pending pair ensures a later result cannot answer the same prompt
			// twice.
			geoCallback = null;
			geoOrigin = null;
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		// Same ad load as in onCreate, repeated when a delayed load is requested.
		final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdHelper.loadAd(this, adLayout, AdLayoutType.CONTENT);
	}

	private final class PageClient extends WebViewClient {  
		/**
		 * Last URL this client handled or let load, starting as "". The about:blank branch of
		 * handleUrl replays it.
		 */
		String lastLoadedUrl = "";

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is excluded so currentUrl keeps the real page for refresh and Retry
			// after the error page replaces it.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			loading = true;
			startRefreshing();
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			loading = false;
			if (refreshItem != null) {
				// Ends the loading indicator started in onPageStarted.
				MenuItemCompat.collapseActionView(refreshItem);
			}
		    // Flushes cookies after each finished page.
		    CookieSyncManager.getInstance().sync();
		    if (url.equals("about:blank")) {
		    	// After the blank error page loads, history is cleared, so Back no longer steps
		    	// through earlier pages or the blank entry.
		    	view.clearHistory();
		    }
		}  
		
        @Override
        public void onLoadResource(WebView view, String url) {}   

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Leaves certificate errors to the default WebViewClient handling.
            super.onReceivedSslError(view, handler, error);
        }

        private void handleLoadError(final WebView view, String uri) {
            // Display warning only when error happens on reloading the main doc
            if ((currentUrl != null) && currentUrl.equals(uri)) {
                // Set content to "blank" to hide the "...can't display this web page..." error screen
                view.loadUrl("about:blank");
                // Only the main document's failure matches currentUrl, so failed images or scripts
                // do not blank the page. The view is blanked even when no dialog can be shown.
                if (resumed && (!isFinishing())) {
                    // Popup a dialog with retry/cancel options
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Custompage583683.this);
                    alertBuilder.setTitle("No Internet connection");
                    alertBuilder.setMessage("Please check your connection and try again.");
                    alertBuilder.setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // currentUrl still holds the failed page, because the
                                    // about:blank load is not recorded there.
                                    if (currentUrl != null) {
                                        view.loadUrl(currentUrl);
                                    }
                                }
                            });
                    alertBuilder.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            });
                    alertBuilder.create().show();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older callback with a URL string; the newer one below passes a request instead. Both
            // go to the same handler.
            handleLoadError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            handleLoadError(view, request.getUrl().toString());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
        
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer overload; the string overload below also ends in handleUrl.
            return handleUrl(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {   
        	// An empty or null URL is cancelled, and recorded as the last URL.
        	if ((url == null) || url.equals("")) {
        		lastLoadedUrl = url;
        		return true;
        	}
        	return handleUrl(view, Uri.parse(url));
        }
        
        private boolean handleUrl(WebView view, Uri uri) {
        	// Returns true when the link is handled outside the WebView, or cancelled, and false
        	// to let the WebView load it. App links are checked first, then the fixed schemes in
        	// order.
        	String scheme = uri.getScheme();
        	String url = uri.toString();

			if (UriChecks.isAppLink(uri)) {
                if (!DeviceCapabilities.openAppLink(Custompage583683.this, uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)),
                            Toast.LENGTH_SHORT)
                            .show();
                }
                // Recorded even if opening failed, so an about:blank replay retries it.
                lastLoadedUrl = uri.toString();
                return true;
            }
            else if ("tel".equals(scheme)) {
        		// Starts the dialer if a phone number is specified
                startIntent(Intent.ACTION_DIAL, UriIntentFactory.prepareUri(UriChecks.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
        	}
            else if ((!useExternalSchemes) && ("sms".equals(scheme) || "smsto".equals(scheme))) {
        		// Starts the SMS/MMS client
                launchUri(UriIntentFactory.prepareUri(uri, 5432), scheme);
                return true;
        	}
            else if ("mailto".equals(scheme)) {
        		// Starts the e-mail app
            	startIntent(Intent.ACTION_VIEW, UriIntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
            	return true;
        	}
            else if ("geo".equals(scheme)) {
        		// Starts the map app, if any
            	startIntent(Intent.ACTION_VIEW, UriIntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
            	return true;
        	}
            else if ("market".equals(scheme)) {
        		// Starts the Market app, if any
            	startIntent(Intent.ACTION_VIEW, UriIntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
            	return true;
        	}
            else if ("vnd.youtube".equals(scheme)) {
	            // Starts the YouTube app, if any
                startIntent(Intent.ACTION_VIEW, UriIntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            else if (useExternalSchemes) {
            	// Starts some other app based on the scheme
            	Uri handledUri = null;
            	String handledUrl = null;
            	try {
            		// Web links load inside the WebView; every other scheme is normalized and
            		// handed to another app.
            		if (UriChecks.isWebLink(uri)) {
                        lastLoadedUrl = url;
                        return false;
            		}
            		handledUri = UriIntentFactory.normalizeUri(uri);
                    handledUrl = handledUri.toString();
            		try {
						DeviceCapabilities.openUrl(view.getContext(), handledUrl);
            		}
            		catch (android.content.ActivityNotFoundException e) {
            			Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            		}
            		lastLoadedUrl = handledUrl;
            		return true;
            	}
            	catch (Exception e) {
	        		// report the URL that could not be opened
	            	if (UriChecks.isWebLink(uri)) {
	            		Toast.makeText(getApplicationContext(),
	            				getString(R.string.failed_to_open_url, UriChecks.formatForDisplay(UriChecks.toDisplayString(uri))),
	            				Toast.LENGTH_SHORT).show();
	            	}
	            	else if (handledUri != null) {
	            		Toast.makeText(getApplicationContext(),
	            				getString(R.string.failed_to_open_url, UriChecks.toDisplayString(handledUri)),
	            				Toast.LENGTH_SHORT).show();
	            		lastLoadedUrl = handledUrl;
	            		return true;
	            	}
	            	else {
	            		Toast.makeText(getApplicationContext(),
	            				getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)),
	            				Toast.LENGTH_SHORT).show();
	            	}
	                lastLoadedUrl = url;
	                return true;
            	}
            }
        	else if ("file:///android_asset/webkit/".equals(url)) {
        		// Let the WebView load its own asset page
        		return false;
            }
        	else if ("about:blank".equalsIgnoreCase(url)) {
				// Replays the last handled link. If its scheme is one of those listed below, it
				// goes through handleUrl again; any other link is loaded into the view.
				Uri pageUri = Uri.parse(lastLoadedUrl);
				boolean spuriousUri = false;
				if (pageUri != null) {
					// The last URL was handed to another app, so hand it over again
					String pageScheme = pageUri.getScheme();
					spuriousUri = "mivorio".equals(pageScheme) || "tel".equals(pageScheme)
							|| "mailto".equals(pageScheme) || "geo".equals(pageScheme)
							|| "market".equals(pageScheme) || "vnd.youtube".equals(pageScheme)
							|| "sms".equals(pageScheme) || "smsto".equals(pageScheme);
				}

				if (spuriousUri) {
					// The recursive result is ignored; the blank navigation itself is always
					// cancelled.
					handleUrl(view, pageUri);
				}
				else {
					view.loadUrl(lastLoadedUrl);
				}
        		return true;
        	}

        	// Any other URL loads in the WebView and becomes the replay target.
        	lastLoadedUrl = url;
        	return false;
        }

    	private boolean startIntent(String action, Uri uri, int failMessage) {
    		// Recorded before starting, so a later about:blank navigation can resend this URI even
    		// if the start fails.
    		lastLoadedUrl = uri.toString();
    		try {
                Intent i = new Intent(action, uri);
                startActivity(i);
                return true;
    		}
    		catch (Exception e) {
                // A failMessage of 0 suppresses the toast.
                if (failMessage != 0) {
        		    Toast.makeText(getApplicationContext(), failMessage, Toast.LENGTH_SHORT).show();
                }
    		}
    		return false;
    	}
        
    	private boolean launchUri(Uri uri, String scheme) {
    		lastLoadedUrl = uri.toString();
    		try {
    			// The intent is built from both the URI and its scheme. Any exception while
    			// building or starting it shows the generic no-app toast.
    			Intent i = DeviceCapabilities.createIntent(uri, scheme); 
                startActivity(i);
                return true;
    		}
    		catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
    		}
    		return false;
    	}

    }
    
}
