/*
 * Shows one web page inside a WebView with a toolbar, a refresh action, back navigation through
 * page history and a bottom banner ad. onCreate sets up the WebView and picks what to load: an
 * asset page named in the launching intent, else saved state, else a default URL from resources.
 * The inner WebClient passes navigations through handleUrlScheme, which sends phone, mail, map,
 * store, video, SMS and app links to other apps and records the last URL so a blank page can be
 * resolved or reloaded. The inner ChromeClient answers geolocation prompts and keeps the pending
 * callback in fields that onRequestPermissionsResult later completes and clears. Lifecycle methods
 * pause and resume the WebView and cookie syncing and track whether the activity is resumed, so
 * the offline dialog appears only while it is visible.
 */
package com.mivorio.dev554305.app755665;

import android.Manifest;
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
import android.widget.Toast;

import com.mivorio.dev554305.app755665.ads.AdLayoutType;

import java.lang.reflect.InvocationTargetException;

public class Custompage724319 extends MivorioActivity {
	/**
	 * Static, so one helper is shared by every instance; isParentReachable delegates to it with
	 * the "material" key.
	 */
	private static MivorioActivity.MivorioActivityHelper parentChecker = new MivorioActivity.MivorioActivityHelper();

	/**
	 * Request code that lets onRequestPermissionsResult tell a geolocation request from any other
	 * result, which it passes to super instead.
	 */
	private static final int PERMISSIONS_REQUEST_GEOLOCATION = 1;

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage724319_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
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
	protected boolean isParentReachable() {
		return parentChecker.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	/**
	 * -1 means not yet resolved; onCreate fills it from AppIdProvider only while it still holds
	 * -1.
	 */
	int windowColor = -1;
	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set custom window color
		if (windowColor == -1)
			windowColor = AppIdProvider.getWindowColor(this);

		setToolbarTitle(R.string.Custompage724319_activity_title);

		// CookieSyncManager.getInstance, used in onPause, onResume and onPageFinished, needs this
		// instance to exist first.
		CookieSyncManager.createInstance(this);

		webView = findViewById(R.id.webView1);  
		webView.setWebChromeClient(new ChromeClient());
		
		// Geolocation is switched on in the WebView only when the field allows it; ChromeClient
		// checks the same flag before granting a prompt.
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new WebClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// Mixed content mode and third-party cookie settings are Lollipop APIs, so they are set
		// only on those releases and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);	
		}
		
		// All zoom settings follow zoomEnabled; hiding the display controls removes the on-screen
		// buttons while pinch zoom still works when zoom is on.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Downloads are handed to another app as a VIEW intent with the server's MIME type; if no
		// activity accepts it, the raw URL goes to DeviceCapabilities.openUrl instead.
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long size) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				i.setDataAndType(uri, mimetype);
				try {
					startActivity(i);
				} catch (ActivityNotFoundException ex) {
					DeviceCapabilities.openUrl(webView.getContext(), url);
				}
			}
		});

		// A null intent or a missing extra leaves page null, and an empty extra counts as absent,
		// so both fall through to saved state or the default URL.
		String page = "";
		Intent i = this.getIntent();
		if (i != null) {
			page = i.getStringExtra(DeviceCapabilities.NAVIGATION_PAGE);
		}

		if (page != null && !page.equals("")) {
			String url = "file:///android_asset/Custompage724319"
					+ page;
			webView.loadUrl(url);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			// Load the initial page
			webView.loadUrl(getString(R.string.Custompage724319_webview_content));
		}


		AdHelper.loadAd(this, this.findViewById(R.id.contentAdLayout), AdLayoutType.BANNER_BOTTOM);
	}
	
	@Override
	protected void setContentView() {
		this.setContentView(R.layout.webview_main);
	}

	/**
	 * Null until the options menu is created; startRefreshAnimation and onPageFinished both check
	 * for that.
	 */
	MenuItem refreshItem;
	/**
	 * URL of the last page that started loading other than about:blank; refresh and the offline
	 * dialog use it to reload the real page.
	 */
	private String pageUrl;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu); 
		refreshItem = menu.findItem(R.id.refresh);

		// A page may already be loading before the menu exists, so the loading indicator is
		// started here to catch up.
		if (loading) {
			startRefreshAnimation();
		} 
		
		return super.onCreateOptionsMenu(menu);
	}
 
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		AdHelper.loadAd(this, this.findViewById(R.id.contentAdLayout), AdLayoutType.BANNER_BOTTOM);
	}

	/**
	 * The expanded refresh action view serves as the loading indicator; onPageFinished collapses
	 * it again.
	 */
	protected final void startRefreshAnimation() {
		if (refreshItem != null) {
			android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
		}
	} 
	
	private final class ChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size, so a 5 MB estimate yields a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }
        
        @Override
    	public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
      	  // By default, we don't allow geolocation to be granted
      	  if (geolocationEnabled) {
      		if (android.support.v4.content.ContextCompat.checkSelfPermission(Custompage724319.this,
      			Manifest.permission.ACCESS_FINE_LOCATION) 
      			== PackageManager.PERMISSION_GRANTED &&
      			android.support.v4.content.ContextCompat.checkSelfPermission(Custompage724319.this,
      		  			Manifest.permission.ACCESS_COARSE_LOCATION) 
      		  		== PackageManager.PERMISSION_GRANTED) {
      			// Both permissions are already held, so access is granted at once; the third
      			// argument false means the grant is not remembered for the origin.
      			callback.invoke(origin, true, false);
      		} else {
      			// Set up to request permissions if needed
      			pendingGeoCallback = callback;
      			pendingGeoOrigin = origin;
      			
      			// When the system needs no rationale for either permission, the request goes out
      			// directly; otherwise an explanation dialog comes first.
      			if (!android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(Custompage724319.this,
      						Manifest.permission.ACCESS_FINE_LOCATION) &&
      				!android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(Custompage724319.this,
        					Manifest.permission.ACCESS_COARSE_LOCATION) ) {
        			// Request permission to geolocate
        			android.support.v4.app.ActivityCompat.requestPermissions(Custompage724319.this, locationPermissions,
        					PERMISSIONS_REQUEST_GEOLOCATION);        			
      			} else {
      				// Display an AlertDialog with an explanation and a button to trigger the request.
      				String rationale = getString(R.string.location_permission_request);
  					DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

  						@Override
  						public void onClick(DialogInterface dialog, int which) {
  							// OK requests the permissions again, which routes the answer through
  							// onRequestPermissionsResult; Cancel denies the stored origin at once.
  							switch (which) {
  							case DialogInterface.BUTTON_POSITIVE:
        					android.support.v4.app.ActivityCompat.requestPermissions(Custompage724319.this, locationPermissions,
        							PERMISSIONS_REQUEST_GEOLOCATION);
  								break;

  							case DialogInterface.BUTTON_NEGATIVE:
  								pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
  							}
  						}
  					};
  					// Dismissing the dialog by back or an outside touch also denies, so the page's
  					// prompt is still answered.
  					DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {

  						@Override
  						public void onCancel(DialogInterface dialog) {
  							pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
  						}
  					};
  					
  					new android.support.v7.app.AlertDialog.Builder(Custompage724319.this).setMessage(rationale)
  					.setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener)
  					.setOnCancelListener(onCancelListener).create().show();
      				
      			}
      		}
      		
      	  } else {
      		  // With geolocation off, every prompt is denied without asking the user.
      		  callback.invoke(origin, false, false);
      	  }
    	}  
	}

	private final class WebClient extends WebViewClient {
		
		
		/**
		 * Acts only when the failing URL is the main page in pageUrl, so a failed image or script
		 * leaves the page alone; the page is blanked even when the dialog is then skipped.
		 */
		private void showOfflineDialog(final WebView view, String url) {
			if (pageUrl != null && pageUrl.equals(url)) {
				// Blank the page
				view.loadUrl("about:blank");
				
				// Avoids attaching a dialog to an activity that is paused or finishing.
				if (!resumed || isFinishing())
					return;

				android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(Custompage724319.this);
				dialogBuilder.setTitle("No Internet connection");
				dialogBuilder.setMessage("Please check your connection and try again.");
				dialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {		
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Refresh page (using original URL)
						if (pageUrl != null) {
							// onPageStarted skips about:blank, so pageUrl still holds the failed
							// page and Retry reloads it rather than the blank page.
							view.loadUrl(pageUrl);
						}
					}
				});
				dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {		
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Dismiss dialog
						dialog.dismiss();
					}
				});
				dialogBuilder.create().show();
			}
		}

		/**
		 * Last URL this client saw or handed off; an about:blank navigation uses it to re-open or
		 * reload what came before.
		 */
		String lastUrl = "";

		/**
		 * Returns true when the app has dealt with the URL and the WebView must not load it, false
		 * to let the WebView load it. App links are checked first, then fixed schemes, then the
		 * external-handling branch, else normal handling.
		 */
		private boolean handleUrlScheme(WebView view, Uri uri) {

			String scheme = uri.getScheme();
			String uriString = uri.toString();

			if (UriChecks.isAppLink(uri)) {
				if (!DeviceCapabilities.openAppLink(Custompage724319.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}

				lastUrl = uri.toString();
				return true;
			}

			if ("tel".equals(scheme)) {
				// tel links are converted by UriChecks.toDialUri and opened with ACTION_DIAL,
				// which shows the dialer without placing a call.
				startIntentWithFallback(Intent.ACTION_DIAL, UriIntentFactory.prepareUri(UriChecks.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			} else if (!externalHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				launchExternalIntent(UriIntentFactory.prepareUri(uri, 5432), scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_VIEW, UriIntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_VIEW, UriIntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_VIEW, UriIntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_VIEW, UriIntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			} else if (externalHandling) {

				String finalUrl = null;
				Uri parsedUri = null;
				try {
					// Web links stay in the WebView even when external handling is on.
					if (UriChecks.isWebLink(uri)) {
						lastUrl = uriString;
						return false;
					}

					parsedUri = UriIntentFactory.normalizeUri(uri);
					finalUrl = parsedUri.toString();
					try {
						DeviceCapabilities.openUrl(view.getContext(), finalUrl);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}

					lastUrl = finalUrl;
					return true;
				} catch (Exception e) {
					if (UriChecks.isWebLink(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.formatForDisplay(UriChecks.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
					} else if (parsedUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(parsedUri)), Toast.LENGTH_SHORT).show();
						lastUrl = finalUrl;
						return true;
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
					}

					lastUrl = uriString;
					return true;
				}
			} else {
				// Normal handling 

				if ("file:///android_asset/webkit/".equals(uriString)) {
					return false;
				}

				// Check for about:blank
				if ("about:blank".equalsIgnoreCase(uriString)) {
					// See if the previous page had a scheme that we can handle
					boolean handled = false;
					Uri lastParsed = Uri.parse(lastUrl);
					if (lastParsed != null) {
						String lastScheme = lastParsed.getScheme();
						if ("mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme)
								|| "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme)
								|| "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
							handled = true;
						}
					}
					if (handled) {
						// For every listed scheme except mivorio, an earlier branch returns before
						// reaching here, so this call does not come back to this point.
						handleUrlScheme(view, lastParsed);
						return true;
					} else {
						// Reload the last page 
						view.loadUrl(lastUrl);
						return true;
					}
				}

				// Ordinary URLs are recorded and then loaded by the WebView.
				lastUrl = uriString;
				return false;
			}
		}

		private boolean launchExternalIntent(Uri parsedUri, String originalScheme) {
			// Recorded before the attempt, so lastUrl changes even when no app can take the
			// intent.
			lastUrl = parsedUri.toString();

			try {
				Intent intent = DeviceCapabilities.createIntent(parsedUri, originalScheme);
				startActivity(intent);

				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * A failMessageRes of 0 suppresses the toast; any exception from startActivity, not only a
		 * missing activity, counts as failure and returns false.
		 */
		private boolean startIntentWithFallback(String action, Uri uri, int failMessageRes) {
			lastUrl = uri.toString();

			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
				if (failMessageRes != 0) {
					Toast.makeText(getApplicationContext(), failMessageRes, Toast.LENGTH_SHORT).show();
				}
			}

			return false;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest (WebView view, String url) {  
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// Used from Android N onwards; older releases call the String variant below.
			return handleUrlScheme(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
			// A null or empty URL is blocked, and that value is stored as lastUrl.
			if (urlString == null || urlString.equals("")) {
				lastUrl = urlString;
				return true;
			}

			return handleUrlScheme(view, Uri.parse(urlString));
		}

		@Override
		public void onPageFinished(WebView view, String url) { 
			// Stops the loading indicator; onPageStarted sets the flag again for the next load.
			loading = false;    
			if (refreshItem != null) android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);

			// Flush any cookies
			CookieSyncManager.getInstance().sync();

			// Clearing history after the blank page means the back key does not return to the
			// blank page or the failed page before it.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is not recorded, so pageUrl keeps the real page for Retry and refresh.
			if (!url.equals("about:blank")) {
				pageUrl = url;
			}
			
			loading = true;
			startRefreshAnimation();
		}

		@Override
		@SuppressWarnings("deprecation")
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Both error callbacks, for older and newer releases, lead to the same offline dialog.
			showOfflineDialog(view, failingUrl);
		}
		
		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			showOfflineDialog(view, request.getUrl().toString());
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
		  }

		@Override
		public void onLoadResource(WebView view, String url) { 
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history and leaves the activity only when there
		// is none left.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {   
			webView.goBack();   
			return true;   
		}   

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null) {
				// Loading pageUrl instead of calling reload means a page blanked after an error is
				// fetched again instead of reloading about:blank.
				if (pageUrl != null) {
					webView.loadUrl(pageUrl);
				} else {
					webView.reload();
				}
				
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private static String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, 
		Manifest.permission.ACCESS_COARSE_LOCATION };

	private boolean resumed;

	/**
	 * Calls a public no-argument WebView method by name through reflection; a missing method or a
	 * failure inside it is silently ignored.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// Handles the result only while a geolocation callback is pending; any other request code
		// goes to super.
		if (requestCode == PERMISSIONS_REQUEST_GEOLOCATION &&
				pendingGeoCallback != null && pendingGeoOrigin != null) {
			// Granted only when every requested permission was granted
			boolean granted = false;
			// An empty result array, as when the request is interrupted, counts as denied;
			// otherwise every entry must be granted.
			if (grantResults.length > 0) {
				granted = true;
				for (int i : grantResults) {
					if (i != PackageManager.PERMISSION_GRANTED) {
						granted = false;
						break;
					}
				}
			}
			// Call the callback to allow the page to access geolocation
	        pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
	        // Cleared so a later result cannot invoke the same callback twice.
	        pendingGeoCallback = null;
	        pendingGeoOrigin = null;
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pauses the WebView and stops cookie syncing; clearing resumed stops showOfflineDialog
		// from showing its dialog.
		invokeWebViewMethod("onPause");

		CookieSyncManager.getInstance().stopSync();

		this.resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		invokeWebViewMethod("onResume");

		CookieSyncManager.getInstance().startSync();

		this.resumed = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the WebView's history so onCreate can restore it when no page extra is given.
		webView.saveState(outState);
	}

	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	/**
	 * On by default, so non-web schemes open outside the app and SMS links reach the external
	 * branch of handleUrlScheme.
	 */
	private boolean externalHandling = true;
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
	private boolean loading = false;
	private int pendingFlag = -1;

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
