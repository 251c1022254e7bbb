/*
 * Shows the bundled asset photos of one gallery in a swipeable pager, with one fragment for each
 * entry of a string-array resource, and lets the user toggle captions, share the current photo, or
 * set it as wallpaper. For wallpaper, a menu or context item calls setWallpaperWithPermission,
 * which may wait for onRequestPermissionsResult, and then setAsWallpaper. That copies the asset
 * into a public Pictures folder, finds or inserts its MediaStore row, and opens an ATTACH_DATA
 * chooser, or falls back to WallpaperManager. captionsVisible is shared by the options menu, the
 * page callbacks, the adapter's getItem and the saved instance state. The receiver registered in
 * onCreate and unregistered in onDestroy shows a success toast only while waitingForWallpaper is
 * set.
 */
package com.mivorio.dev554305.app755665;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mivorio.dev554305.app755665.ads.AdLayoutType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery173760_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so all instances share it; only isParentReachable uses it.
     */
    private static MivorioActivity.MivorioActivityHelper activityHelper = new MivorioActivity.MivorioActivityHelper();
    private boolean shareEnabled;
    private boolean captionsAvailable;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    /**
     * Created once in the constructor so the same instance is registered in onCreate and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperChangedReceiver;
    /**
     * Set just before a direct WallpaperManager.setStream call and consumed by
     * WallpaperChangeReceiver, so only wallpaper changes this screen starts produce the success
     * toast.
     */
    private boolean waitingForWallpaper;
    private boolean captionsVisible;
    /**
     * Set to 2 before any permission request; the rationale dialog's listener reads it, and
     * onRequestPermissionsResult matches the same value.
     */
    private int storagePermissionRequestCode;
    private ImageLoader imageLoader;
    int pendingIndex;
    /**
     * When true, onCreate jumps to the page given by the "index_position" intent extra.
     */
    private boolean useIntentIndex;
    private boolean wallpaperEnabled;

    public Gallery173760_Content() {
        imageLoader = null;
        pendingIndex = -1;
        useIntentIndex = true;
        // False on devices DeviceCapabilities reports as unsupported, which hides the wallpaper
        // options and context items and makes setAsWallpaper do nothing.
        wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
        shareEnabled = true;
        captionsAvailable = true;
        // Only a default; onCreate replaces it from the saved state when there is one.
        captionsVisible = captionsAvailable;
        wallpaperChangedReceiver = new WallpaperChangeReceiver();
        waitingForWallpaper = false;
    }

    private Uri copyAssetToPictures(int index, boolean forWallpaper) {
        String fileName = null;
        String assetPath = this.getPhotoPath(index);
        Uri publicUri = null;
        if(assetPath != "") {
            Uri originalUri = Uri.parse(assetPath);
            if(originalUri != null) {
                String assetFileName = originalUri.getLastPathSegment();
                // The extension keeps its leading dot, e.g. ".png" from "b.png".
                String assetFileExt = assetFileName.substring(assetFileName.lastIndexOf("."));
                if(forWallpaper) {
                    if(assetFileName != null && !"".equals(assetFileName)) {
                        assetFileExt = assetFileName.substring(assetFileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        assetFileExt = ".jpg";
                        fileName = "wallpaper";
                    }
                } else if(assetFileName != null && !"".equals(assetFileName)) {
                    fileName = assetFileName;
                } else {
                    assetFileExt = ".jpg";
                    fileName = "image";
                }

                File imagesFolder;
                // From FROYO on the public Pictures directory comes from the platform; older
                // releases build the same path by hand from the storage root.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    imagesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Imagen Personal. Modas");
                } else {
                    imagesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Imagen Personal. Modas");
                }

                // The folder is created on first use; later calls reuse it.
                if(!imagesFolder.exists()) {
                    imagesFolder.mkdirs();
                }

                String outputPath = imagesFolder.getAbsolutePath();
                if(outputPath != null) {
                    outputPath = uniqueFileUri(outputPath, fileName, assetFileExt);
                }

                File assetFile = null;
                if(outputPath != null) {
                    // publicUri is set before the copy and is cleared if the copy fails.
                    publicUri = Uri.parse(outputPath);
                    if(publicUri != null) {
                        assetFile = new File(publicUri.getPath());
                    }
                }

                if(assetFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed; otherwise it throws an
                        // IOException, which is handled by the catch below like any other copy
                        // failure.
                        AssetFileDescriptor descriptor = this.getResources().getAssets().openFd(assetPath);
                        copyStream(descriptor, assetFile);
                        // The media scanner broadcast lets MediaStore index the new file, which
                        // setAsWallpaper then looks up by path.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, publicUri);
                        this.sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes a partly written file so a failed copy leaves nothing behind.
                        assetFile.delete();
                        publicUri = null;
                    }
                }
            }
        }

        return publicUri;
    }

    // Appends an increasing counter to the base name until no file with that name exists.
    private static String uniqueFileUri(String directory, String baseFileName, String suffix) {
        // Example: with wallpaper.jpg and wallpaper1.jpg present, count reaches 2 and the name
        // becomes wallpaper2.jpg.
        int count = 0;
        String fileName = baseFileName + suffix;
        File file = new File(directory, fileName);
        for(; file.exists(); file = new File(directory, fileName)) {
            ++count;
            fileName = baseFileName + count + suffix;
        }

        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Writing to shared storage needs WRITE_EXTERNAL_STORAGE, so this gate runs before every
     * wallpaper attempt from the menus.
     */
    private void setWallpaperWithPermission() {
        this.storagePermissionRequestCode = 2;
        // When granted, the wallpaper is set at once; otherwise the result arrives in
        // onRequestPermissionsResult.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // After an earlier denial, a dialog explains the request first; cancelling it requests
            // nothing.
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = this.getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        switch(which) {
                        // Only the positive button requests the permission.
                        case DialogInterface.BUTTON_POSITIVE:
                            ActivityCompat.requestPermissions(Gallery173760_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery173760_Content.this.storagePermissionRequestCode);
                        default:
                        }
                    }
                };
                (new AlertDialog.Builder(this)).setMessage(message).setPositiveButton(android.R.string.ok, buttonListener).setNegativeButton(android.R.string.cancel, buttonListener).create().show();
            } else {
                // Uses the same request code 2 as the dialog path, so both end up in the same
                // branch of onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }

        } else {
            this.setAsWallpaper(this.viewPager.getCurrentItem());
        }
    }

    protected void onStart() {
        super.onStart();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setToolbarTitle(R.string.Gallery173760_activity_title);
        if(savedInstanceState != null) {
            // "CaptionState" is written in onSaveInstanceState; a missing key defaults to showing
            // captions.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = this.captionsAvailable;
        }

        // The loader is handed to each page fragment in PhotoPagerAdapter.getItem.
        this.imageLoader = ImageLoader.getInstance(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        this.registerReceiver(this.wallpaperChangedReceiver, filter);
        this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.viewPager = this.findViewById(R.id.pager);
        // 16 dp, e.g. 32 px at density 2.0.
        int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics());
        this.viewPager.setPageMargin(pageMargin);
        // The adapter must be attached before setCurrentItem below, or there would be no pages to
        // jump to.
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        if(this.useIntentIndex) {
            Bundle extras = this.getIntent().getExtras();
            int index = -1;
            if(extras != null) {
                // -1 marks an absent extra, and the pager then stays on the first page.
                index = extras.getInt("index_position", -1);
            }

            if(index != -1) {
                this.viewPager.setCurrentItem(index, false);
            }
        }

        // Also called again from onDelayedAdLoad.
        AdHelper.loadAd(this, this.findViewById(R.id.contentAdLayout), AdLayoutType.CONTENT);
    }

    protected void setContentView() {
        this.setContentView(R.layout.photo_main);
    }
    /**
     * Items are told apart by group id (1 wallpaper, 3 share), as onContextItemSelected switches
     * on the group, not the item id.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if(this.wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if(this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }

    }
    /**
     * Toggling captions animates only the visible page; other live pages switch without animation,
     * and pages created later pick up captionsVisible in getItem.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
        case R.id.set_as_wallpaper:
            this.setWallpaperWithPermission();
            return true;
        case R.id.captions:
            this.captionsVisible = !this.captionsVisible;
            int currentIndex = this.viewPager.getCurrentItem();
            this.updateFragment(currentIndex, this.captionsVisible, true);
            for(int i = 0; i < this.pagerAdapter.getCount(); ++i) {
                Fragment fragment = null;
                // The entry is missing for pages never instantiated, and the reference is empty
                // once a fragment is destroyed or collected, so those pages are skipped.
                WeakReference<Fragment> fragmentRef = this.pagerAdapter.fragmentRefs.get(i);
                if(fragmentRef != null) {
                    fragment = fragmentRef.get();
                }
                PhotoViewerFragment photoFragment = (PhotoViewerFragment)fragment;
                if(i != currentIndex && photoFragment != null) {
                    photoFragment.setCaptionVisible(this.captionsVisible, false);
                }
            }

            return true;
        case R.id.share:
            Intent shareIntent = this.createShareIntent(this.viewPager.getCurrentItem());
            this.startActivity(shareIntent);
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * During a swipe two pages are on screen, position and position + 1; updateFragment ignores
     * position + 1 past the last page.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.updateFragment(position, this.captionsVisible, false);
        this.updateFragment(position + 1, this.captionsVisible, false);
    }

    public final void onPageSelected(int position) {
        this.viewPager.pageSelectionState = null;
        this.updateFragment(position, this.captionsVisible, false);
    }

    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Does nothing for indices outside 0 to getCount() - 1.
     */
    private void updateFragment(int index, boolean showCaption, boolean animate) {
        if(index >= 0 && index < this.pagerAdapter.getCount()) {
            // instantiateItem returns the existing fragment for the index or creates one through
            // getItem, and also refreshes its weak reference in fragmentRefs.
            PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.viewPager, index);
            if(fragment != null) {
                fragment.setCaptionVisible(showCaption, animate);
            }
        }

    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1, rethrowing any IOException so the
     * caller can delete the partial file.
     */
    private static void copyStream(AssetFileDescriptor inputAsset, File outputFile) throws IOException {
        BufferedInputStream is = null;
        BufferedOutputStream os = null;

        try {
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(inputAsset.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(outputFile));

            while(true) {
                int bytesRead = is.read(buffer);
                if(bytesRead == -1) {
                    break;
                }

                os.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if(is != null) {
                    is.close();
                }

                if(os != null) {
                    // Closing the buffered output stream flushes the last buffered chunk; a
                    // failure here is rethrown so the copy counts as failed.
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }

        }
    }

    /**
     * Wraps an ACTION_SEND for the photo at index in a chooser; the stream is a content URI on the
     * app's own asset provider authority followed by the asset path, so nothing is copied to
     * storage first. Returns null when sharing is off or the index has no path.
     */
    private Intent createShareIntent(int index) {
        if(!this.shareEnabled) {
            return null;
        } else {
            Intent shareIntent = null;
            if(this.shareEnabled) {
                shareIntent = new Intent(Intent.ACTION_SEND);
                // The MIME type is always image/jpeg, whatever the asset's actual format.
                shareIntent.setType("image/jpeg");
                String assetPath = this.getPhotoPath(index);
                if(assetPath != "") {
                    Uri assetUri = Uri.parse("content://com.mivorio.dev554305.app755665.provider.FileAssetProvider/" + assetPath);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, assetUri);
                } else {
                    shareIntent = null;
                }
            }

            if(shareIntent != null) {
                shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
            }

            return shareIntent;
        }
    }

    /**
     * Maps a pager index to an asset path by prefixing the gallery folder, e.g. entry "p1.jpg"
     * becomes "Gallery173760/gallery_755665_554305_173760/p1.jpg"; returns "" for an index out of
     * range.
     */
    private String getPhotoPath(int index) {
        String result = "";
        // The same array sizes the pager in getCount and names the pages in getItem, so indices
        // line up across all three.
        String[] photos = this.getResources().getStringArray(R.array.Gallery173760_photo_files);
        if(index >= 0 && index < photos.length && photos[index] != "") {
            result = "Gallery173760/gallery_755665_554305_173760/" + photos[index];
        }

        return result;
    }

    /**
     * Takes one of two routes: copy to Pictures and launch a "set as" chooser, or stream the asset
     * straight into WallpaperManager when neither GINGERBREAD nor WallpaperHelper allows the
     * chooser.
     */
    private void setAsWallpaper(int index) {
        if(this.wallpaperEnabled) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.canUseSetAsIntent()) {
                if(this.wallpaperEnabled) {
                    String path = this.getPhotoPath(index);
                    if(path != "") {
                        // wallpaperEnabled is true on this path, so the copy is saved under the
                        // "wallpaper" base name.
                        Uri savedUri = this.copyAssetToPictures(index, this.wallpaperEnabled);
                        if(savedUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File f = new File(savedUri.getPath());
                        String filePath = f.getAbsolutePath();
                        ContentResolver cr = this.getContentResolver();
                        // Looks up the copied file's MediaStore row by its absolute path in the
                        // DATA column, because the chooser target needs a content URI rather than
                        // a file path.
                        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{filePath}, null);
                        Uri imageUri = null;
                        if(cursor != null && cursor.moveToFirst()) {
                            int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                        } else if(f.exists()) {
                            // If the scanner has not indexed the file yet, a row is inserted with
                            // just its path so a content URI exists right away.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.ImageColumns.DATA, filePath);
                            imageUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if(cursor != null) {
                            cursor.close();
                        }

                        if(imageUri != null) {
                            Intent setIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            setIntent.setDataAndType(imageUri, "image/*");
                            setIntent.putExtra("mimeType", "image/*");
                            // The receiving app gets access to the MediaStore URI through these
                            // grant flags.
                            setIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooserIntent = Intent.createChooser(setIntent, this.getString(R.string.set_as_chooser_title));
                            // NEW_TASK lets the chosen app start in its own task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.getActivityTitleForAnalytics();

                            try {
                                this.startActivity(chooserIntent);
                                return;
                            } catch (ActivityNotFoundException e) {
                                // WallpaperHelper's fallback takes priority over setting the
                                // wallpaper directly.
                                if(WallpaperHelper.hasFallbackWallpaperSetter()) {
                                    WallpaperHelper.setWallpaperFallback(this);
                                    return;
                                }

                                // No activity can handle the chooser: set the wallpaper directly.
                                try {
                                    if(path != "") {
                                        try(InputStream stream = this.getResources().getAssets().open(path)) {
                                            // Set before setStream so the WALLPAPER_CHANGED
                                            // receiver shows the success toast; cleared again if
                                            // the wallpaper cannot be set.
                                            this.waitingForWallpaper = true;
                                            WallpaperManager.getInstance(this).setStream(stream);
                                            this.getActivityTitleForAnalytics();
                                        } catch (IOException ioException) {
                                            this.waitingForWallpaper = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                    return;
                                }
                            }
                        }
                    }
                }
            } else {
                String path = this.getPhotoPath(index);
                if(path != "") {
                    try(InputStream stream = this.getResources().getAssets().open(path)) {
                        // Same success-toast handshake as the direct fallback above: the flag is
                        // raised before setStream and lowered again on failure.
                        this.waitingForWallpaper = true;
                        WallpaperManager.getInstance(this).setStream(stream);
                        this.getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        this.waitingForWallpaper = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

    }

    /**
     * Acts on the current page; group 2 is consumed without any action, and unknown groups go to
     * the superclass.
     */
    public boolean onContextItemSelected(MenuItem item) {
        boolean result;
        int selectedIndex = this.viewPager.getCurrentItem();
        if(selectedIndex == -1) {
            return super.onContextItemSelected(item);
        }
        switch(item.getGroupId()) {
        case 1:
            if(this.wallpaperEnabled) {
                this.setWallpaperWithPermission();
            }

            result = true;
            break;
        case 2:
            result = true;
            break;
        case 3:
            if(this.shareEnabled) {
                Intent shareIntent = this.createShareIntent(selectedIndex);
                if(shareIntent != null) {
                    this.startActivity(shareIntent);
                }
            }

            result = true;
            break;
        default:
            result = super.onContextItemSelected(item);
        }

        return result;
    }

    /**
     * Removes options for disabled features and adds Share in code, always shown in the toolbar
     * with an icon.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if(menu != null) {
            if(!this.captionsAvailable) {
                menu.removeItem(R.id.captions);
            }

            if(!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        MenuItem item;
        if(this.shareEnabled && (item = menu.add(0, R.id.share, 0, R.string.options_menu_share)) != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if(item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdHelper.loadAd(this, this.findViewById(R.id.contentAdLayout), AdLayoutType.CONTENT);
    }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        this.unregisterReceiver(this.wallpaperChangedReceiver);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the caption toggle under "CaptionState", which onCreate and onRestoreInstanceState
     * read back.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState != null) {
            outState.putBoolean("CaptionState", this.captionsVisible);
        }

    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            // Defaults to true when the key is missing, matching onCreate.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Reuses the toolbar title string for analytics.
     */
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery173760_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected boolean isDetailActivity() {
        return true;
    }

    /**
     * Turns the two unpinned detail styles into their pinned counterparts; any other style id is
     * returned unchanged.
     */
    protected int getDetailOverridesResId() {
        int overridesResId = super.getDetailOverridesResId();
        if(overridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            overridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if(overridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            overridesResId = R.style.DetailOverrides_PinnedNoImage;
        }

        return overridesResId;
    }

    protected boolean isParentReachable() {
        return activityHelper.isParentReachable(this, "material");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
        case 2:
            // Only request code 2 is handled here; a denial or an empty result array does nothing
            // further.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.setAsWallpaper(this.viewPager.getCurrentItem());
            }
            break;
        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * fragmentRefs maps each position to a weak reference to the last fragment instantiated there,
     * so the caption toggle can reach live pages without keeping them in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Reads three parallel arrays by position, so the titles and captions arrays need at least
         * as many entries as the photos array that getCount counts.
         */
        public final Fragment getItem(int position) {
            PhotoViewerFragment pageFragment = null;
            Resources r = Gallery173760_Content.this.getResources();
            if(r != null) {
                String[] photos = r.getStringArray(R.array.Gallery173760_photo_files);
                String[] titles = r.getStringArray(R.array.Gallery173760_photo_titles);
                String[] captions = r.getStringArray(R.array.Gallery173760_photo_captions);
                if(photos != null && titles != null && captions != null) {
                    // Each new page starts with the activity's current caption state.
                    pageFragment = PhotoViewerFragment.newInstance("Gallery173760/gallery_755665_554305_173760/" + photos[position], titles[position], captions[position], Gallery173760_Content.this.captionsVisible, Gallery173760_Content.this.imageLoader);
                }
            }

            return pageFragment;
        }

        public final int getCount() {
            Resources r = Gallery173760_Content.this.getResources();
            // Re-reads the resource array on every call rather than caching its length.
            String[] photos = r.getStringArray(R.array.Gallery173760_photo_files);
            return photos.length;
        }

        /**
         * Only clears the reference; the map entry stays and is replaced on the next
         * instantiateItem for that position.
         */
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
            if(fragmentRef != null) {
                fragmentRef.clear();
            }

        }

        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if(obj != null) {
                // The cast assumes each page is a PhotoViewerFragment, which getItem guarantees.
                PhotoViewerFragment fragment = (PhotoViewerFragment)obj;
                WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
                if(fragmentRef != null) {
                    fragmentRef.clear();
                }

                // Replaces any earlier reference so the map always points at the newest fragment
                // for the position.
                this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return obj;
        }
    }

    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        public final void onReceive(Context context, Intent intent) {
            // Wallpaper changes made elsewhere arrive while the flag is false and show no toast;
            // clearing it limits each direct set to one toast.
            if(Gallery173760_Content.this.waitingForWallpaper) {
                Gallery173760_Content.this.waitingForWallpaper = false;
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            }

        }
    }
}
