package com.mivorio.dev554305.app755665;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivorio.dev554305.app755665.ads.AdLayoutType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/*
 * Photo Gallery activity.  This shows an RecyclerView arranged in a grid with the thumbnails
 * for all the photos in the gallery.  Clicking on any entry starts the detail activity
 * for that photo.
 */
public class Gallery173760 extends MivorioActivity implements ItemClickListener {
    /*
     * Adapter supplying the thumbnail entries for the gallery grid.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        /*
         * String array holding the list of photo file names shown in the gallery, loaded in the constructor
         * from the resource referenced by photoArrayResId.
         */
        String[] photoFiles;

        /*
         * int that references the string array resource with the list of the photo names to show in the grid.
         */
        int photoArrayResId = R.array.Gallery173760_photo_index_files;

        /*
         * Our LayoutInflater, created from the Context passed in the constructor.
         */
        private final LayoutInflater inflater;

        /*
         * Our ImageLoader instance, retrieved in the constructor, used for loading thumbnail images from assets.
         */
        private ImageLoader imageLoader = null;

        /*
         * The size to create thumbnails, the width/height in pixels.  This is set in the constructor, and
         * used when creating the view holders.
         */
        private int thumbnailSize;

        private ItemClickListener itemClickListener;

        /*
         * The Resources instance from the Context passed in the constructor.
         */
        Resources resources;



        /*
         * Constructor.
         * Arguments:
         *
         * context: any valid Context, used to create the LayoutInflater, the ImageLoader and to
         *   read the photo array resource.
         *
         * thumbnailSize:  The size in pixels for thumbnail images.  Each thumbnail for
         *   the grid entries will be this exact height/width.
         *
         * itemClickListener: The ItemClickListener responsible for handling click events on grid entries.
         */
        public PhotoAdapter(final Context context, final int thumbnailSize, final ItemClickListener itemClickListener) {
            super();
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            // Read once here. The grid's item count follows this array for the adapter's whole
            // life.
            photoFiles = resources.getStringArray(photoArrayResId);
            this.thumbnailSize = thumbnailSize;
            this.itemClickListener = itemClickListener;
        }

        /*
         * Returns the number of items in the grid.
         */
        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(final PhotoViewHolder photoViewHolder, final int i) {
            // Retrieve the viewholder for the entry, and update the image resource
            // for the thumbnail based on the index int that was passed
            if (photoViewHolder != null) {
                if (photoViewHolder.thumbnail != null) {
                    // Prefix the array entries for the index files with the directory for the photos
                    final String fullAssetPath = "Gallery173760/gallery_755665_554305_173760/" + photoFiles[i];
                    // Create a new ImageLoadCallback using this entry's ImageView and asset path, in
                    //  case we get a cache miss
                    final ImageLoadCallback imageLoadCallback = new ImageLoadCallback(photoViewHolder.thumbnail,
                            fullAssetPath);
                    // The tag records the asset path this view is waiting for. A cache hit clears
                    // it below, as no load remains pending.
                    photoViewHolder.thumbnail.setTag(fullAssetPath);

                    // Call ImageLoader to load the image, passing in the ImageLoadCallback instance
                    final BitmapDrawable bitmap = imageLoader.loadImage(fullAssetPath, imageLoadCallback);
                    // Check if the image was already loaded and cached, if so go ahead and immediately set
                    //  it as the drawable for this ImageView
                    if (bitmap != null) {
                        photoViewHolder.thumbnail.setImageDrawable(bitmap);
                        photoViewHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
            // attachToRoot is false because RecyclerView adds the view itself. The parent is still
            // passed so layout parameters from the XML apply.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(view, thumbnailSize, itemClickListener);
        }

        /*
         * ViewHolder for the individual entries in the grid.  Used to prevent the need to look up child views
         * each time an entry is bound.
         */
        public final static class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private ItemClickListener clickListener;

            // ImageView instance that holds the thumbnail image for the grid entry.
            ImageView thumbnail = null;

            public PhotoViewHolder(final View view, final int thumbnailSize, final ItemClickListener listener) {
                super(view);
                clickListener = listener;
                view.setOnClickListener(this);

                // Create context menu event listener (if our app uses context menus)
                if (canSetWallpaper || canShare) {
                    // The listener is only registered when at least one menu entry can appear, so
                    // a long press never opens a menu holding only a title.
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                // LinearLayout.LayoutParams assumes the thumbnail's parent in index_grid_entry is
                // a LinearLayout.
                if (thumbnail != null) {
                    // Adjust the height/width to fit the calculated thumbnail size for the grid
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(final View view) {
                if (clickListener != null) {
                    // May be RecyclerView.NO_POSITION (-1) if the item is being removed. It is
                    // passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The adapter position doubles as the menu item id so onContextItemSelected can
                // tell which photo was pressed. It is RecyclerView.NO_POSITION (-1) if the data
                // changed and the item cannot be located.
                int position = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    // Group 1: set as wallpaper
                    contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    // Group 3: share
                    contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
}

    /*
     * The RecyclerView showing the grid, and its layout manager
     */
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /*
     * Flag to track whether the device can set the wallpaper
     */
    private static boolean canSetWallpaper = !DeviceCapabilities.isWallpaperUnsupported();
    /*
     * Flag to track whether the device supports sharing
     */
    private static boolean canShare = true;

    PhotoAdapter adapter;

    /*
     * Helper used to check whether the parent activity is reachable
     */
    private static MivorioActivity.MivorioActivityHelper activityHelper = new MivorioActivity.MivorioActivityHelper();
    int themeId = -1;

    // Variables to track the currently selected index position, and wallpaper pending status
    private int selectedIndex = -1;
    /**
     * Set just before a direct WallpaperManager.setStream call. It is cleared by WallpaperReceiver
     * or when that call fails.
     */
    private boolean wallpaperPending = false;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    // Variables used to track a pending set as wallpaper call that needs to wait
    //   for permissions to be granted
    int pendingRequestCode;
    /**
     * Photo position waiting for the storage-permission result.
     */
    private int pendingPosition;

    private int thumbnailSize = 0;
    private int columnCount = 0;

    private int layoutMode = 1;

    /*
     * Method to copy the specified asset to a new location in external storage
     */
    private Uri copyAssetToGallery(final int index, boolean forWallpaper) {
        // Retrieve the asset path for this resource, then retrieve the file name from the resulting Uri
        String assetPath = getPhotoPath(index);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                String suffix = fileName.substring(fileName.lastIndexOf("."));
                final String fileTitle;
                // Naming example: for the wallpaper, an asset named beach.png is copied as
                // wallpaper.png. uniqueFileUri turns it into wallpaper1.png, wallpaper2.png and so
                // on if earlier copies exist.
                if (forWallpaper) {
                    // For the wallpaper the file is named "wallpaper" with the original extension
                    if (fileName == null || "".equals(fileName)) {
                        // No file name, fall back to a .jpg extension
                        fileTitle = "wallpaper";
                        suffix = ".jpg";
                    }
                    else {
                        // We have a file name, keep its extension
                        fileTitle = "wallpaper";
                        suffix = fileName.substring(fileName.lastIndexOf("."));
                    }
                }
                else if (fileName == null || "".equals(fileName)) {
                    // Not for a wallpaper, and we could not get info from the file name
                    fileTitle = "image";
                    suffix = ".jpg";
                }
                else {
                    fileTitle = fileName;
                }
                final File dirPath;
                // Environment.getExternalStoragePublicDirectory exists from API level 8. Older
                // versions build the same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dirPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Imagen Personal. Modas");
                }
                else {
                    dirPath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                        + File.separator + "Imagen Personal. Modas");
                }
                if (!dirPath.exists()) {
                    // Create the directory, or as much of it as possible
                    dirPath.mkdirs();
                }

                // Check for a non-null dirPath, and if we have one generate a unique file name
                String outputPath = dirPath.getAbsolutePath();
                if (outputPath != null) {
                    outputPath = uniqueFileUri(outputPath, fileTitle, suffix);
                }

                Uri resultUri = null;
                File fileToCopy = null;
                if (outputPath != null) {
                    resultUri = Uri.parse(outputPath);
                    if (resultUri != null) {
                        fileToCopy = new File(resultUri.getPath());
                    }
                }
                if (fileToCopy != null) {
                    // AssetManager.openFd only works for assets stored uncompressed in the
                    // package. A compressed asset throws here and ends in the catch below.
                    try {
                        // We created our Uri for the new location, and have a valid File reference to use
                        //  Copy the asset to the File destination
                        AssetFileDescriptor assetFd = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(assetFd, fileToCopy);
                        // The media scanner broadcast makes the new file visible to gallery apps
                        // and MediaStore queries. The scan runs asynchronously, which is why
                        // setAsWallpaper can still find no row and insert one itself.
                        final Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri);
                        sendBroadcast(scanIntent);
                        return resultUri;
                    }
                    catch (IOException e) {
                        // Error copying to external storage: drop any partial copy and report no Uri
                        e.printStackTrace();
                        fileToCopy.delete();
                        return null;
                    }
                }
                // Reached only if no destination could be made, with null.
                return resultUri;
            }
        }

        // Failed to get either the asset path or asset URI, so return null
        return null;
    }

    /*
     * Method to generate a unique file Uri based on the specified outputDir, file name and file suffix.
     * Appends incrementing numbers to the file name until it finds one that doesn't exist, then returns it.
     *
     * It's static as it doesn't need a reference to the containing activity
     */
    private static String uniqueFileUri(final String dirPath, String fileName, final String suffix) {
        String outputName = fileName + suffix;
        File outputFile = new File(dirPath, outputName);
        int uniqueIndex = 0;
        while (outputFile.exists()) {
            uniqueIndex++;
            outputName = fileName + uniqueIndex + suffix;
            // Recreate outputFile with the pending name, so we can check if the file exists
            outputFile = new File(dirPath, outputName);
        }
        // If we get this far, then we have a unique path for our output file
        return "file://" + dirPath + File.separator + outputName;
    }

    /*
     * Method to copy from the specified asset file descriptor to the destination location passed in
     */
    private static void copyAssetToFile(final AssetFileDescriptor assetFd, final File destination) throws IOException {
        // Both streams are closed in finally. Any IOException from copying or closing is printed
        // and rethrown, so the caller's catch sees the failure.
        InputStream is = null;
        OutputStream os = null;
        try {
            // Copies in 8 KB chunks. read returns -1 only at the end of the asset.
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(assetFd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destination));
            int readCount;
            while ((readCount = is.read(buffer)) != -1) {
                os.write(buffer, 0, readCount);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private String getPhotoPath(final int position) {
        // The position comes from the grid, which is sized by Gallery173760_photo_index_files, so
        // this array needs an entry at every such position. An empty entry yields "", meaning
        // there is no photo for that position.
        final String[] files = getResources().getStringArray(R.array.Gallery173760_photo_files);
        if (!"".equals(files[position])) {
            return "Gallery173760/gallery_755665_554305_173760/" + files[position];
        }
        else {
            return "";
        }
    }

    /*
     * Method to set the selected photo as the device wallpaper
     */
    private void setAsWallpaper(final int position) {
        if (canSetWallpaper) {
            // From API level 9, or where the helper reports support, the photo is copied out and
            // offered to a "set as" chooser. Otherwise the asset is streamed straight to
            // WallpaperManager below, without any copy.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.canUseSetAsIntent()) {
                // Check if this device can even set as wallpaper...
                if (canSetWallpaper) {
                    final String assetPath = getPhotoPath(position);
                    if (assetPath != "") {
                        // Copy the photo to the gallery, then offer it to a "set as" activity
                        Uri imageUri = copyAssetToGallery(position, canSetWallpaper);
                        if (imageUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File imageFile = new File(imageUri.getPath());
                        final String path = imageFile.getAbsolutePath();
                        Uri uri = null;
                        // Looks up an existing MediaStore row for this exact file path. If the
                        // media scanner has not indexed the new copy yet, the row is inserted
                        // below from the path alone.
                        Cursor cursor = getContentResolver().query(MediaStore
                                .Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                                MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[] {
                                        path }, null);

                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor
                                    .getColumnIndex(MediaStore.MediaColumns._ID));
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        }
                        else if (imageFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, path);

                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (uri != null) {
                            // ACTION_ATTACH_DATA with an image Uri lets the user pick a "set as"
                            // target. The read and write grants let that target open the
                            // MediaStore Uri.
                            Intent setIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            setIntent.setDataAndType(uri, "image/*");
                            setIntent.putExtra("mimeType", "image/*");
                            setIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // Set the chooser title for the Intent, then call startActivity using the chooser Intent
                            final Intent chooserIntent = Intent.createChooser(setIntent, getString(R.string.set_as_chooser_title));
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooserIntent);
                            }
                            catch (ActivityNotFoundException e) {
                                // We couldn't start an activity to set the wallpaper, so use the helper's
                                //  fallback if it has one, otherwise call setStream directly
                                if (WallpaperHelper.hasFallbackWallpaperSetter()) {
                                    // Only reached when no installed activity accepts the
                                    // ACTION_ATTACH_DATA chooser.
                                    WallpaperHelper.setWallpaperFallback(this);
                                }
                                else {
                                    // Set the flag to track that the wallpaper is pending,
                                    // then call setStream for the correct asset
                                    try {
                                        if (assetPath != "") {
                                            try (InputStream is = getResources().getAssets().open(assetPath)) {
                                                // The flag must be true before setStream so
                                                // WallpaperReceiver shows the success toast when the
                                                // system reports the change. It is reset on failure
                                                // so a later unrelated change shows nothing.
                                                wallpaperPending = true;
                                                WallpaperManager.getInstance(this).setStream(is);
                                                getActivityTitleForAnalytics();
                                            }
                                            catch (IOException e2) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                    catch (NullPointerException npe) {
                                        // Ignore failures to set the wallpaper here
                                    }
                                }
                            }

                        }
                    }
                }
            }
            else {
                if (canSetWallpaper) {
                    // Set the flag to track that the wallpaper is pending,
                    // then call setStream for the correct asset
                    final String assetPath = getPhotoPath(position);
                    if (assetPath != "") {
                        try (InputStream is = getResources().getAssets().open(assetPath)) {
                            // Older Android versions without a "set as" activity, so call setStream directly
                            wallpaperPending = true;
                            WallpaperManager.getInstance(this).setStream(is);
                            getActivityTitleForAnalytics();
                        }
                        catch (IOException e) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onItemClick(final int position) {
        // The detail class is looked up by name. If it is absent, the click does nothing.
        try {
            // Look up the class for the detail activity to launch
            final Class detailClass = Class.forName("com.mivorio.dev554305.app755665.Gallery173760_Content");
            // Detail class existed, so launch the detail activity Intent
            final Intent detailIntent = new Intent(this, detailClass);
            // CLEAR_TOP removes any activities above an existing detail activity in the task. The
            // position travels as the "index_position" extra, and the receiving side must read the
            // same key.
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Adding the position as an "index_position" Integer extra value to the detail Intent we're starting
            detailIntent.putExtra("index_position", position);
            // Call to the ActivityNavigator to start the detail Intent
            ActivityNavigator.startActivity(this, detailIntent);
        }
        catch (ClassNotFoundException cnfe) {
            // We failed to find the detail activity class, and therefore there is
            //  nothing to do here
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery173760_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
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
        return activityHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        int index;
        switch (item.getItemId()) {
            // RecyclerView.NO_POSITION from onCreateContextMenu: no photo can be identified.
            case RecyclerView.NO_POSITION:
                // No valid item id, pass it on to the superclass implementation
                return super.onContextItemSelected(item);
        }

        // Group ids match those set in PhotoViewHolder.onCreateContextMenu: 1 is set as wallpaper
        // and 3 is share. Group 2 is consumed without any action.
        switch (item.getGroupId()) {
            case 1:
                // We were called from a Wallpaper context menu entry, if we have the ability to set as wallpaper
                //  then go ahead and call our helper to set the wallpaper
                if (canSetWallpaper) {
                    // Requesting the permission at this point to save to external storage
                    //  on Android 6 and up, setting for request ID 2 for set as wallpaper
                    pendingRequestCode = 2;
                    // The position is kept in a field because the permission answer arrives later
                    // in onRequestPermissionsResult, which reads it back. Request code 2 must stay
                    // equal to the case handled there. The rationale path sends pendingRequestCode
                    // and the direct path a literal 2.
                    index = item.getItemId();
                    pendingPosition = index;
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Need to request the specified permission
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Show an explanation to the user *asynchronously* -- don't block
                            // this thread waiting for the user's response! After the user
                            // sees the explanation, try again to request the permission.
                            final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(final DialogInterface dialog, final int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            //Yes button clicked so show the standard permission dialog
                                            ActivityCompat.requestPermissions(Gallery173760.this,
                                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    pendingRequestCode);
                                            break;

                                        case DialogInterface.BUTTON_NEGATIVE:
                                            // This is the No option, so do nothing
                                            break;
                                    }
                                }
                            };
                            String message = getString(R.string.file_save_permission_request);
                            // Create and build the dialog
                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, dialogClickListener)
                                    .setNegativeButton(android.R.string.cancel, dialogClickListener)
                                    .create().show();
                        } else {
                            // No need to show an explanation, request the permission directly
                            ActivityCompat.requestPermissions(this,
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    }
                    else {
                        // WRITE_EXTERNAL_STORAGE permission is already granted, so call setAsWallpaper
                        setAsWallpaper(pendingPosition);
                    }
                }
                // Returns true even when wallpaper is unavailable or the permission is still
                // pending, so the selection is never passed on.
                return true;
            case 2:
                return true;
            case 3:
                // We were called from a Share context menu entry, if we have the ability to share
                //  then go ahead and launch a share
                if (canShare) {
                    index = item.getItemId();
                    Intent shareIntent = null;
                    if (canShare) {
                        final Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        final String photoPath = getPhotoPath(index);
                        if (photoPath != "") {
                            // The photo is shared through the app's content provider straight from
                            // the asset path. Nothing is written to external storage, so sharing
                            // requests no storage permission.
                            final Uri imageUri = Uri.parse("content://com.mivorio.dev554305.app755665.provider.FileAssetProvider/" + photoPath);
                            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
                        }
                    }
                    if (shareIntent != null) {
                        // Call startActivity for the selected index, and then return true to prevent
                        // the click/long press from being handled by anything else
                        startActivity(shareIntent);
                        return true;
                    }
                }
                // Default return true so we don't allow the context menu click to get propagated
                return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Add the receiver (and a filter for the intent we're checking for) just after our call to super
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the lifetime of the activity and unregistered in onDestroy. The two calls
        // must stay paired, since unregistering a receiver that was never registered throws.
        registerReceiver(wallpaperReceiver, intentFilter);

        // -1 marks the theme as not yet looked up, so it is fetched only once.
        if (themeId == -1) {
            themeId = AppIdProvider.getThemeId(this);
        }
        setToolbarTitle(R.string.Gallery173760_activity_title);

        // Get a reference to the RecyclerView and set its layout manager and adapter,
        //  according to the device width/number of columns
        recyclerView = findViewById(R.id.recycler);
        // Need null check on the recycler here, in case the layout has none
        if (recyclerView != null) {
            // Thumbnail size and column count come from the display size. Example, 1080x1920
            // portrait: min(360, 640) gives 360, 1080/360 is exactly 3 columns, and the size stays
            // 1080/3 = 360. Example, 1920x1080 landscape: min(640, 360) gives 360, 1920/360
            // truncates to 5, which is below 5.33, so it becomes 6 columns of 1920/6 = 320 pixels.
            final Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

            // Calculate the default thumbnail height/width (we use that size for both)
            // First check which is smaller, height/width, and divide that one by 3 (normal
            //  number of columns)
            thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            // Calculate the number of columns that we will fit within the current display width given the
            //  column width dimension configured above
            columnCount = display.getWidth()/thumbnailSize;
            // Rounds the column count up whenever the width is not an exact multiple of the first
            // estimate, so the recalculated size below is never larger than that estimate.
            if (columnCount < (display.getWidth()/(double)thumbnailSize)) {
                columnCount++;
            }
            // Need to recalculate the thumbnailSize now
            thumbnailSize = display.getWidth() / columnCount;

            // The RecyclerView's own size does not depend on its contents, which lets it skip
            // relayout when items change.
            recyclerView.setHasFixedSize(true);
            // Set our layoutManager as either a list (0) or grid (1) layout manager
            // depending upon the layout mode set
            switch (layoutMode) {
                // layoutMode 1, the default, gives a grid of columnCount columns. 0 or any other
                // value gives a single-column list.
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // The adapter receives the recalculated thumbnailSize, so each cell is exactly that
            // many pixels square.
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            // Update the divider
            if (layoutMode == 1) {
                // Use 4dp for the divider spacing with a grid layout
                recyclerView.addItemDecoration(new SpaceItemDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        LinearLayout mainLayout = findViewById (R.id.contentAdLayout);
        AdHelper.loadAd(this, mainLayout, AdLayoutType.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Call ad helper to load the ads into the content ad layout
        LinearLayout mainLayout = findViewById (R.id.contentAdLayout);
        AdHelper.loadAd(this, mainLayout, AdLayoutType.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] results) {
        switch (requestCode) {
            case 2:
                // An empty results array means the request was interrupted. In that case, as with
                // a denial, nothing happens and the wallpaper is not set.
                if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted, just call our setAsWallpaper method for the current
                    // image index
                    setAsWallpaper(pendingPosition);
                }
                break;

            default:
                // This was not a request we were expecting, so pass it on up to the
                // superclass implementation
                super.onRequestPermissionsResult(requestCode, permissions, results);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Receiver to handle the system broadcast sent when the wallpaper has changed
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // The flag is only set on the direct setStream paths, so changes made through the
            // chooser or by other apps never show this toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Set the flag to false so later wallpaper changes don't show the toast
                wallpaperPending = false;
            }
        }
    }
}
