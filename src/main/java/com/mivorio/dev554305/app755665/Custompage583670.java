/*
 * Hosts a WebView screen that loads a page named by an intent extra, restores saved WebView state,
 * or falls back to a default URL from resources. PageViewClient decides per link whether the
 * WebView loads it or an external intent handles it, and records the last handled URL in lastUrl.
 * It tracks the current page in currentUrl so that refresh and the error dialog's Retry can reload
 * it. ChromeClient answers geolocation prompts, parking the WebView callback in geoCallback and
 * geoOrigin until onRequestPermissionsResult or its own dialog resolves it. The lifecycle methods
 * pause and resume the WebView and cookie syncing, and keep the resumed flag that gates error
 * dialogs.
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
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
import java.lang.reflect.Method;

public class Custompage583670 extends MivorioActivity
{
    /**
     * -1 means not yet chosen; onCreate fills it from AppIdProvider only while it still holds -1.
     */
    int themeStyle = -1;
    WebView webView;
    private int resultCode = -1;
    /**
     * Set true in onResume and false in onPause; the error handler reads it so a dialog is only
     * built while the activity is in the foreground.
     */
    private boolean resumed;
    /**
     * URL of the last page load that started, ignoring about:blank. The error handler compares it
     * with the failing URL, and Retry and refresh reload it.
     */
    private String currentUrl;
    /**
     * Selects between the two routing paths at the end of handleUrlOverride. It also decides
     * whether sms and smsto links go through openUriInApp or fall through to the general branch.
     */
    private boolean externalAppsEnabled = true;
    
    /**
     * True between onPageStarted and onPageFinished, so a menu built mid-load can start the
     * refresh animation at once.
     */
    private boolean pageLoading = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and ChromeClient's prompt handling;
     * while false, every prompt is answered with a denial.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives five zoom and viewport settings in onCreate at once.
     */
    private boolean zoomEnabled = true;
    /**
     * Pending geolocation request, held between the prompt and the permission result;
     * onRequestPermissionsResult clears both fields after answering.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    /**
     * Both permissions are always requested together under request code 1, the code
     * onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = new String[]{ Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    /**
     * Null until onCreateOptionsMenu runs, which is why every use of it is null-checked.
     */
    MenuItem refreshItem;

    /**
     * Looks up a public no-argument WebView method by name through reflection and invokes it. A
     * missing method or a failed call is silently ignored, and nothing happens while webView is
     * null.
     */
    private void callWebViewMethod(String name) {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) { }
        }
    }

    /**
     * Expands the refresh item's action view as a loading indicator; onPageFinished collapses it
     * again.
     */
    protected final void startRefreshAnimation() {
        if (refreshItem != null)
            MenuItemCompat.expandActionView(refreshItem);
    }

    /**
     * Routes link clicks: returning true means the activity consumed the URL, and false lets the
     * WebView load it itself.
     */
    private final class PageViewClient extends WebViewClient
    {
        /**
         * Last URL this client handled, launched or let load. Starts empty and is read by the
         * about:blank branch to decide what to redo.
         */
        String lastUrl = "";

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // A null or empty URL is consumed so the WebView loads nothing, and lastUrl takes that
            // value.
            if (url == null || url.equals(""))
            {
                lastUrl = url;
                return true;
            }
            return handleUrlOverride(view, Uri.parse(url));
        }
        /**
         * Newer-API overload; it feeds the request's URI into the same routing as the string
         * overload.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            return handleUrlOverride(view, request.getUrl());
        }
        private boolean handleUrlOverride(WebView view, Uri uri)
        {
            String scheme = uri.getScheme();
            String url = uri.toString();
            if (UriChecks.isAppLink(uri))
            {
                // If the app link cannot be opened, a toast shows its display form; the method
                // returns true either way, so the WebView never loads an app link.
                if (!DeviceCapabilities.openAppLink (Custompage583670.this, uri))
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            }
            if("tel".equals(scheme))
            {
                // The URI is converted by UriChecks.toDialUri and sent with ACTION_DIAL, which
                // opens the dialer with the number filled in rather than placing a call.
                Uri newUri = UriIntentFactory.prepareUri(UriChecks.toDialUri(uri), 5432);
                launchIntent(Intent.ACTION_DIAL, newUri, R.string.dialer_not_available);
                return true;
            }
            // While external apps are enabled, sms links skip this check and reach the general
            // branch below.
            if(!externalAppsEnabled && ("sms".equals(scheme) || "smsto".equals(scheme)))
            {
                Uri newUri = UriIntentFactory.prepareUri(uri, 5432);
                openUriInApp(newUri, scheme);
                return true;
            }
            if("mailto".equals(scheme))
            {
                Uri newUri = UriIntentFactory.prepareUri(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, newUri, R.string.no_email_clients_configured);
                return true;
            }
            if("geo".equals(scheme))
            {
                Uri newUri = UriIntentFactory.prepareUri(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, newUri, R.string.no_app_found_to_open_map_location);
                return true;
            }
            if("market".equals(scheme))
            {
                Uri newUri = UriIntentFactory.prepareUri(uri, 5432);
                launchIntent(Intent.ACTION_VIEW, newUri, R.string.no_app_found_to_open_market_link);
                return true;
            }
            if("vnd.youtube".equals(scheme))
            {
                Uri newUri = UriIntentFactory.prepareUri(uri, 5383);
                launchIntent(Intent.ACTION_VIEW, newUri, R.string.no_app_found_to_open_url);
                return true;
            }
            // Web links return false so the WebView loads them in place. Any other URI is
            // normalized and handed to DeviceCapabilities.openUrl, and a missing handler only
            // produces a toast.
            if(externalAppsEnabled) {
                Uri newUri = null;
                String newUrl = null;
                try {
                    if (UriChecks.isWebLink (uri))
                    {
                        lastUrl = url;
                        return false;
                    }
                    newUri = UriIntentFactory.normalizeUri (uri);
                    newUrl = newUri.toString ();
                    try
                    {
                        DeviceCapabilities.openUrl (view.getContext (), newUrl);
                    }
                    catch (android.content.ActivityNotFoundException anf)
                    {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = newUrl;
                    return true;
                }
                catch (Exception ex) {

                    // The toast text depends on how far the code got: the formatted original for a
                    // web link, the normalized URI once newUri exists (then lastUrl becomes
                    // newUrl), and otherwise the original. Every path here returns true.
                    if (UriChecks.isWebLink (uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.formatForDisplay (UriChecks.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                    } else if (newUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(newUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = newUrl;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecks.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = url;
                    return true;
                }
            }
            else
            {
                // This asset URL is always left to the WebView to load.
                if("file:///android_asset/webkit/".equals(url))
                {
                    return false;
                }
                // an about:blank load right after an app link: handle that link again or reload the last URL
                if("about:blank".equalsIgnoreCase(url))
                {
                    // The listed schemes are the ones routed to intents above, plus "mivorio".
                    // When lastUrl used one of them, that link is routed again; otherwise lastUrl
                    // is reloaded. For example, with lastUrl "tel:123" the dialer opens again.
                    Uri lastUri = Uri.parse(lastUrl);
                    boolean isWrongAppLink = false;
                    if (lastUri != null)
                    {
                        String cameFromScheme = lastUri.getScheme ();
                        isWrongAppLink =
                            "mivorio".equals (cameFromScheme) ||
                            "tel".equals (cameFromScheme) ||
                            "mailto".equals (cameFromScheme) ||
                            "geo".equals (cameFromScheme) ||
                            "market".equals (cameFromScheme) ||
                            "vnd.youtube".equals (cameFromScheme) ||
                            "sms".equals (cameFromScheme) ||
                            "smsto".equals (cameFromScheme)
                        ;
                    }
                    if (isWrongAppLink)
                    {
                        // handle the previous app link again
                        handleUrlOverride(view, lastUri);
                    }
                    else
                    {
                        view.loadUrl (lastUrl);
                    }
                    return true;
                }
                // Any other URL is recorded and loaded by the WebView.
                lastUrl = url;
                return false;
            }
        }
        /**
         * Records lastUrl before trying, so the about:blank branch sees the link even if the
         * launch fails. Any exception from building or starting the intent becomes a toast and a
         * false result, which the caller does not use.
         */
        private boolean openUriInApp(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent intent = DeviceCapabilities.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            }
            catch(Exception ex) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }

            return false;
        }

        /**
         * Records lastUrl first, like openUriInApp. An errorMsgResourceId of 0 suppresses the
         * toast, and every caller ignores the boolean result.
         */
        private boolean launchIntent(String action, Uri uri, int errorMsgResourceId)
        {
            lastUrl = uri.toString();
            try
            {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            }
            catch(Exception ex){
                if (errorMsgResourceId != 0)
                    Toast.makeText(getApplicationContext(), errorMsgResourceId, Toast.LENGTH_SHORT).show ();
            }
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url)
        {
            // Hands each request to the default WebViewClient behaviour, with no interception.
            return super.shouldInterceptRequest(view, url);
        }
        
        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Clears the loading flag and stops the refresh animation, then flushes cookies.
            pageLoading = false;
            if (refreshItem != null) {
                MenuItemCompat.collapseActionView(refreshItem);
            }
            CookieSyncManager.getInstance ().sync ();
            // History is cleared after about:blank, the page the error handler loads, so Back does
            // not step back to the blank page.
            if(url.equals("about:blank"))
            {
                view.clearHistory ();
            }
        }
        @Override
        public void onPageStarted (WebView view, String url, Bitmap favicon)
        {
            // Skipping about:blank keeps currentUrl on the real page after the error handler
            // blanks the view, so Retry and refresh still know what to reload.
            if (!url.equals ("about:blank"))
            {
                currentUrl = url;
            }
            pageLoading = true;
            startRefreshAnimation ();
        }

        /**
         * Forwards the error code and URL to the older overload so both API paths share one
         * handler; the description is passed as null.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            // Redirect to deprecated method, so you can use it in all SDK versions
            onReceivedError(view, rerr.getErrorCode(), null, req.getUrl().toString());
        }
        
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
        {
            // only prompt when the current page failed
            if (currentUrl != null && currentUrl.equals (failingUrl))
            {
                // The failed page is replaced by about:blank; onPageStarted skips that URL, so
                // currentUrl still names the page that failed.
                view.loadUrl ("about:blank");
                
                if (resumed && !isFinishing ()) {
                    // show the dialog only while resumed
                    AlertDialog.Builder errDialog;
                    // Retry reloads currentUrl, and Cancel only closes the dialog, leaving the
                    // blank page shown.
                    errDialog = new AlertDialog.Builder (Custompage583670.this);

                    errDialog.setTitle ("No Internet connection");
                    errDialog.setMessage ("Please check your connection and try again.");

                    DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener ()
                    {

                        public void onClick (DialogInterface dialogInterface, int i)
                        {
                            if (currentUrl != null)
                            {
                                view.loadUrl (currentUrl);
                            }
                        }
                    };
                    errDialog.setPositiveButton ("Retry", btnListener);
                    errDialog.setNegativeButton ("Cancel", new DialogInterface.OnClickListener ()
                    {
                        public void onClick (DialogInterface dialog, int which)
                        {
                            dialog.dismiss ();
                        }
                    });

                    errDialog.create ().show ();
                }
            }
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Defers to the default WebViewClient handling of SSL errors.
            super.onReceivedSslError(view, handler, error);
        }
        @Override
        public void onLoadResource(WebView view, String url)
        {
        }
    }
    
    private final class ChromeClient extends WebChromeClient
    {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
        {
            // Grants twice the estimated size; for example, an estimate of 5 MB is answered with a
            // 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }
        
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // When both location permissions are already held, the origin is allowed straight
            // away; otherwise the callback is stored and the user is asked.
            if (geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Custompage583670.this, Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage583670.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)  {
                    // we have required permission
                    callback.invoke(origin, true, false);
                    return;
                } else {
                    // ask the user for permission
                    geoCallback = callback;
                    geoOrigin = origin;
                    // Asks the system directly when neither permission needs a rationale.
                    // Otherwise a dialog explains first: OK re-requests the permissions, while
                    // Cancel or dismissing it denies through the stored callback.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage583670.this, Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage583670.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // no explanation needed; request the permission
                        ActivityCompat.requestPermissions(Custompage583670.this, locationPermissions, 1);
                        return;
                        // callback.invoke is done in app onRequestPermissionsResult
                    } else {
                        // Show an explanation to the user *asynchronously* -- don't block
                        // this thread waiting for the user's response! After the user
                        // sees the explanation, try again to request the permission.
                        String locationMessage = getString(R.string.location_permission_request);

                        DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
	                            switch (which) {
		                            case DialogInterface.BUTTON_POSITIVE:
			                            ActivityCompat.requestPermissions(Custompage583670.this, locationPermissions, 1);
			                            break;

		                            case DialogInterface.BUTTON_NEGATIVE:
			                            geoCallback.invoke(geoOrigin, false, false);
			                            break;
	                            }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
                        {
                            public void onCancel (DialogInterface dialog) {
	                            geoCallback.invoke(geoOrigin, false, false);
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(Custompage583670.this);
                        builder.setMessage(locationMessage).setPositiveButton(android.R.string.ok, btnListener).setNegativeButton(android.R.string.cancel, btnListener).setOnCancelListener(cancelListener);
                        AlertDialog dialog = builder.create();

                        dialog.show();
                        return;
                    }
                }
            }
            // not enabled
            callback.invoke(origin, false, false);
        }
    }
    
    // Event Handlers
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back first walks the WebView's history, and only reaches the superclass once there is no
        // page left to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Only delegates; any WebView history handling happens in onKeyDown.
        super.onBackPressed();
    }
    
    // Creation, Initialization, and Destruction
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Order matters here: the CookieSyncManager instance is created before onResume and
        // onPageFinished call getInstance. The clients and settings are applied before any URL is
        // loaded.
        super.onCreate(savedInstanceState);

        if(themeStyle == -1)
            themeStyle = AppIdProvider.getThemeId(this);

        setToolbarTitle (R.string.Custompage583670_activity_title);

        CookieSyncManager.createInstance(this);
        
        webView = findViewById (R.id.webView1);

        webView.setWebChromeClient(new ChromeClient());

        if (geolocationEnabled) {
            webView.getSettings ().setGeolocationEnabled (true);
        }

        webView.setWebViewClient(new PageViewClient());
        webView.getSettings ().setJavaScriptEnabled(true);
        webView.getSettings ().setJavaScriptCanOpenWindowsAutomatically (true);
        webView.getSettings ().setLightTouchEnabled (true);
        webView.getSettings ().setDatabaseEnabled (true);
        // Database files go under the app's own data directory, built from the package name.
        webView.getSettings ().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings ().setDomStorageEnabled (true);
        // Mixed-content mode and third-party cookies are applied only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings ().setMixedContentMode (android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance ().setAcceptThirdPartyCookies (webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings ().setPluginState (WebSettings.PluginState.ON);
        }

        // With zoomEnabled true, pinch zoom works but the on-screen zoom buttons stay hidden.
        webView.getSettings ().setBuiltInZoomControls (zoomEnabled);
        webView.getSettings ().setDisplayZoomControls (false);
        webView.getSettings ().setSupportZoom (zoomEnabled);
        webView.getSettings ().setLoadWithOverviewMode (zoomEnabled);
        webView.getSettings ().setUseWideViewPort (zoomEnabled);
        // A download opens as a VIEW intent carrying the URL and MIME type. If no activity accepts
        // it, the URL goes to DeviceCapabilities.openUrl instead.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart (String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try
                {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    DeviceCapabilities.openUrl (webView.getContext (), url);
                }
            }
        });
        String page = "";
        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getStringExtra(DeviceCapabilities.NAVIGATION_PAGE);
        }
        if (page != null && !page.equals("")) {
            String url = "file:///android_asset/Custompage583670" + page;
            webView.loadUrl (url);
        }
        else if( savedInstanceState != null )
        {
            // Saved state is used only when no page extra was given; with neither, the default URL
            // from resources loads.
            webView.restoreState( savedInstanceState );
        }
        else
        {
            // load the default URL
            webView.loadUrl (getString (R.string.Custompage583670_webview_content));
        }

        // Fills the content ad slot; onDelayedAdLoad repeats this for the same container.
        AdHelper.loadAd (this, findViewById (R.id.contentAdLayout), AdLayoutType.CONTENT);
    }

    @Override
    public void onSaveInstanceState( Bundle outState ){
        super.onSaveInstanceState( outState );
        // Pairs with restoreState in onCreate, so the WebView's history survives recreation.
        webView.saveState(outState);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the WebView by reflection, restarts cookie syncing, then marks the activity
        // resumed for the error dialog check.
        callWebViewMethod("onResume");
        CookieSyncManager.getInstance ().startSync ();
        resumed = true;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: pauses the WebView and cookie syncing and clears the resumed flag.
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance ().stopSync ();
        resumed = false;
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setContentView () {
            // The layout must supply the webView1 and contentAdLayout views that onCreate and the
            // ad loading look up.
            setContentView(R.layout.webview_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);

        // Kept for the loading animation; if a page is already loading, the animation starts as
        // soon as the menu exists.
        this.refreshItem = menu.findItem(R.id.refresh);

        if (pageLoading)
            startRefreshAnimation();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId())
        {
            // Reloads currentUrl when one is known and otherwise asks the WebView to reload. The
            // item counts as handled even while webView is null.
            case R.id.refresh:
                if (webView != null)
                {
                    if (currentUrl != null)
                    {
                        webView.loadUrl (currentUrl);
                    }
                    else
                    {
                        webView.reload ();
                    }
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    
    protected boolean isParentReachable()
    {
        // Delegates to the shared helper with the "material" argument.
        return helper.isParentReachable (this, "material");
    }

    /**
     * Static, so one helper instance serves all instances of this activity.
     */
    private static MivorioActivityHelper helper = new MivorioActivityHelper ();
    public String[] getParentClassNamesArray ()
    {
        // Reads the parent activity class names from a string array resource.
        return getResources ().getStringArray (R.array.activity_000_classes);
    }

    protected boolean isDetailActivity ()
    {
        return false;
    }
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the geolocation request made in ChromeClient. Every entry must be
        // granted: [GRANTED, DENIED] denies, and an empty array from a cancelled request denies
        // too. The pending callback is cleared on both paths, and the superclass is only reached
        // when nothing was pending.
        switch (requestCode) {
            case 1: {
                if (geoCallback != null && geoOrigin != null) {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0) {
                        boolean allGranted = true;
                        for (int res : grantResults) {
                            if (res != PackageManager.PERMISSION_GRANTED) {
                                allGranted = false;
                                break;
                            }
                        }
                        if (allGranted) {
                            // permission was granted
                            geoCallback.invoke(geoOrigin, true, false);
                            geoCallback = null;
                            geoOrigin = null;
                            return;
                        }
                    }
                    // permission denied
                    geoCallback.invoke(geoOrigin, false, false);
                    geoCallback = null;
                    geoOrigin = null;
                    return;
                }
                break;

            }
        }
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        // Returns false, so this activity does not take the custom window color path.
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed type label reported to analytics for this screen.
        return "Custom Page";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // Reports the same title string resource used for the toolbar.
        return getString(R.string.Custompage583670_activity_title);
    }

    @Override
    public void onDelayedAdLoad ()
    {
        // After the superclass runs, the content ad is loaded again into the same container used
        // in onCreate.
        super.onDelayedAdLoad ();
        AdHelper.loadAd (this, findViewById (R.id.contentAdLayout), AdLayoutType.CONTENT);
    }
}
