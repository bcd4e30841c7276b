/*
 * Shows a grid of photo thumbnails taken from bundled assets, opens a detail screen on tap, and
 * offers set-as-wallpaper and share from a long-press context menu. PhotoAdapter builds the grid
 * and routes taps and menu creation back to the activity through PhotoClickListener and
 * onContextItemSelected. Setting a wallpaper goes from the menu through a WRITE_EXTERNAL_STORAGE
 * permission check, possibly via onRequestPermissionsResult, into setAsWallpaper. That method
 * either streams the asset into WallpaperManager or copies it to public storage and starts a "set
 * as" chooser. The wallpaperPending flag is shared with WallpaperReceiver, which is registered in
 * onCreate and unregistered in onDestroy, so a success toast appears after a direct wallpaper
 * write.
 */
package com.bririvo.app1;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.AlertDialog;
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

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery48480 extends AndromoActivity implements PhotoClickListener {

    /**
     * Static because the static nested PhotoViewHolder reads it, and a static nested class can
     * only reach static fields of this class.
     */
    private static boolean shareEnabled = true;
    /**
     * Computed once when the class loads; it gates the context-menu entry, the menu handler and
     * setAsWallpaper itself.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static AndromoActivity.NavigationHelper parentReachability = new AndromoActivity.NavigationHelper();


    /**
     * -1 means the color has not been read yet; onCreate fills it from AppPreferences only in that
     * case.
     */
    int themeColor = -1;
    PhotoAdapter adapter;

    /**
     * Set to true just before a direct WallpaperManager write, so the wallpaper-changed broadcast
     * that write causes can show the success toast; an IOException resets it.
     */
    private boolean wallpaperPending = false;
    /**
     * Holds the adapter position picked in the context menu, so it survives the asynchronous
     * permission request until onRequestPermissionsResult uses it.
     */
    private int pendingItemId;
    /**
     * Set to 2 before the rationale dialog requests the permission; onRequestPermissionsResult
     * handles only request code 2.
     */
    int permissionRequestCode;
    private int selectedIndex = -1;
    /**
     * itemSize and columnCount are derived from the display size in onCreate.
     */
    private int itemSize = 0;
    private int columnCount = 0;

    /**
     * An inner, non-static receiver, so it can read and clear this activity's wallpaperPending
     * flag.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value selects a vertical list.
     */
    private int layoutType = 1;
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Builds the asset-relative path for the entry at index in the photo_files array, for example
     * "a.jpg" becomes "Gallery48480/gallery_403482_385992_48480/a.jpg". A blank entry yields "",
     * which callers treat as having no photo; an index outside the array throws.
     */
    private String getPhotoAssetPath(int index) {
        Resources res = getResources();
        String[] filesList = res.getStringArray(R.array.Gallery48480_photo_files);
        String srcAsset = "";
        if (!"".equals(filesList[index])) {
            srcAsset = "Gallery48480" + File.separator + "gallery_403482_385992_48480"
                    + File.separator + filesList[index];
        }
        return srcAsset;
    }

    private Uri copyPhotoToGallery(int index, boolean autoGenerateName) {
        String srcAsset = getPhotoAssetPath(index);
        if (srcAsset != null && srcAsset != "") {
            Uri srcUri = Uri.parse(srcAsset);
            if (srcUri != null) {
                String fileNameAndExt = srcUri.getLastPathSegment();
                // Extension including the dot, for example "a.jpg" gives ".jpg".
                String fileNameExt = fileNameAndExt.substring(fileNameAndExt.lastIndexOf("."));
                String fileName;
                if (autoGenerateName) {
                    fileName = "wallpaper";
                    if (fileNameAndExt != null && !"".equals(fileNameAndExt)) {
                        fileNameExt = fileNameAndExt.substring(fileNameAndExt.lastIndexOf("."));
                    } else {
                        fileNameExt = ".jpg";
                    }
                } else {
                    fileName = fileNameAndExt;
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileNameExt = ".jpg";
                    } else {
                        fileNameExt = fileName.substring(fileName.lastIndexOf("."));
                    }
                }

                File storageDir;
                // From FROYO on, the platform API gives the public pictures directory; older
                // builds assemble the same location from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    storageDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Shellac Nails");
                } else {
                    storageDir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator + "Shellac Nails");
                }

                // Creates the folder tree on first use, so the FileOutputStream in copyStream has
                // a parent directory to write into.
                if (!storageDir.exists())
                    storageDir.mkdirs();

                Uri result = null;
                String tempfile = storageDir.getAbsolutePath();
                if (tempfile != null) {
                    tempfile = uniqueFileUri(tempfile, fileName, fileNameExt);
                }
                if (tempfile != null) {
                    result = Uri.parse(tempfile);
                }
                File destFile = null;
                if (result != null) {
                    destFile = new File(result.getPath());
                }
                if (destFile != null) {
                    try {

                        // AssetManager.openFd throws an IOException for assets it cannot open as a
                        // descriptor, such as compressed ones, and that lands in the catch below.
                        copyStream(getResources().getAssets().openFd(srcAsset), destFile);
                        // The scan broadcast lets MediaStore index the new file; setAsWallpaper
                        // later looks the file up in MediaStore by this path.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                result);
                        sendBroadcast(scanIntent);
                        return result;
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        // Removes the partly written file so no truncated image stays in the
                        // Pictures folder.
                        destFile.delete();
                    }

                }
                // The URI is also returned when the copy failed, and the partial file deleted, so
                // callers cannot assume the file exists. setAsWallpaper checks destFile.exists()
                // before inserting it.
                return result;
            }
        }
        return null;
    }

    private static String uniqueFileUri(String path, String namePart, String extPart) {
        String uniqueFileName = namePart + extPart;
        File f = new File(path, uniqueFileName);
        int cnt = 0;
        while (f.exists()) {
            cnt++;
            uniqueFileName = namePart + cnt + extPart;
            f = new File(path, uniqueFileName);
        }
        return "file://" + path + File.separator + uniqueFileName;
    }

    /**
     * Copies the asset in 8 KB chunks into f, logging and rethrowing any IOException; the finally
     * block closes the input first and then the output, and a failure while closing is rethrown
     * too.
     */
    private static void copyStream(AssetFileDescriptor inputFd, File f) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buffer = new byte[8192];
            int read;

            is = new BufferedInputStream(inputFd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(f));
            // read returns -1 at end of stream, and only the count actually read is written,
            // because the last chunk is usually shorter than the buffer.
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Sets the photo at index as wallpaper by one of two routes. Before GINGERBREAD, unless
     * WallpaperHelper prefers the chooser, the asset is streamed straight into WallpaperManager.
     * Otherwise the asset is copied to public storage, given a MediaStore content URI, and offered
     * through an ACTION_ATTACH_DATA chooser, with the fallbacks below if no activity can take it.
     * Nothing happens when wallpaperEnabled is false or the asset path is blank.
     */
    private void setAsWallpaper(int index) {
        String srcAsset;
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.preferSetAsChooser()) {
                srcAsset = getPhotoAssetPath(index);
                if (srcAsset != null && srcAsset != "") {
                    try {
                        // Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast caused by
                        // the write finds it true and WallpaperReceiver shows the success toast.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(srcAsset);
                        WallpaperManager wpManager = WallpaperManager.getInstance(this);
                        try {
                            wpManager.setStream(is);
                        } finally {
                            is.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                .show();
                    }
                }
            } else if (wallpaperEnabled) {
                srcAsset = getPhotoAssetPath(index);
                if (srcAsset != null && srcAsset != "") {
                    // wallpaperEnabled is true on this branch, so the copy is named "wallpaper",
                    // "wallpaper1" and so on.
                    Uri wpUri = copyPhotoToGallery(index, wallpaperEnabled);
                    File destFile = new File(wpUri.getPath());
                    String destPath = destFile.getAbsolutePath();
                    ContentResolver resolver = getContentResolver();
                    // Looks for an existing MediaStore row whose DATA column equals the copied
                    // file's path, since the scanner broadcast may already have added one; if none
                    // is found and the file exists, a new row is inserted instead.
                    String[] attach_projection = { MediaStore.Images.Media._ID };
                    Cursor attachCursor =
                            resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            attach_projection, MediaStore.Images.Media.DATA + "=? ",
                                            new String[] { destPath }, null);
                    Uri sourceUri = null;
                    if ((attachCursor != null) && attachCursor.moveToFirst()) {
                        int imageID =
                                attachCursor.getInt(attachCursor
                                        .getColumnIndex(MediaStore.Images.Media._ID));
                        // Builds a content URI from the row id, for example _ID 42 gives
                        // EXTERNAL_CONTENT_URI followed by "/42".
                        sourceUri =
                                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        String.valueOf(imageID));
                    } else if (destFile.exists()) {
                        ContentValues attachValues = new ContentValues();
                        attachValues.put(MediaStore.Images.Media.DATA, destPath);
                        sourceUri =
                                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        attachValues);
                    }
                    if (attachCursor != null) {
                        attachCursor.close();
                    }

                    if (sourceUri != null) {
                        Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        wallpaperIntent.setDataAndType(sourceUri, "image/*");
                        wallpaperIntent.putExtra("mimeType", "image/*");
                        // The chosen handler gets read and write access to the content URI through
                        // these grant flags.
                        wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent setAsIntent =
                                Intent.createChooser(wallpaperIntent,
                                        getString(R.string.set_as_chooser_title));
                        // FLAG_ACTIVITY_NEW_TASK starts the chooser in its own task.
                        setAsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();

                        try {
                            startActivity(setAsIntent);
                            return;
                        } catch (ActivityNotFoundException e) {
                            // no activity found to set wallpaper, fall back to old method
                            if (WallpaperHelper.hasFallbackHandler()) {
                                // A registered WallpaperHelper fallback takes precedence over
                                // writing the stream directly.
                                WallpaperHelper.runFallbackHandler(this);
                            } else {
                                try {
                                    if (srcAsset != null && srcAsset != "") {
                                        try {
                                            wallpaperPending = true;
                                            InputStream is =
                                                    getResources().getAssets().open(srcAsset);
                                            WallpaperManager wpManager =
                                                    WallpaperManager.getInstance(this);
                                            try {
                                                wpManager.setStream(is);
                                            } finally {
                                                is.close();
                                            }
                                            getActivityTitleForAnalytics();

                                        } catch (IOException e2) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e2) {
                                    // A NullPointerException in the direct fallback ends the
                                    // method without a toast.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // Returns the activity title string resource, also used as the toolbar title in onCreate.
        return getString(R.string.Gallery48480_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    public String[] getParentClassNamesArray() {
        Resources res = getResources();
        // Returns the activity_000_classes string array exactly as stored in resources.
        String[] parents = res.getStringArray(R.array.activity_000_classes);
        return parents;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static NavigationHelper, passing this activity and the string
        // "material".
        return parentReachability.isParentReachable(this, "material");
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
    public boolean onContextItemSelected(MenuItem item) {
        int index = item.getItemId();
        if (index != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1: // Set as Wallpaper
                    if (wallpaperEnabled) {
                        // The position is stored before any permission prompt, because the
                        // wallpaper call may happen later from onRequestPermissionsResult.
                        permissionRequestCode = 2;
                        pendingItemId = index;
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                                WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    WRITE_EXTERNAL_STORAGE)) {
                                // Show an explanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.
                                String fileSavePermissionRationale =
                                        getString(R.string.file_save_permission_request);
                                // Both dialog buttons share this listener; only the positive
                                // button goes on to request the permission, and any other button
                                // returns without setting a wallpaper.
                                final DialogInterface.OnClickListener rationaleContinueListener
                                        = new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                break;
                                            default:
                                                return;
                                        }
                                        // Request the permission
                                        ActivityCompat.requestPermissions(Gallery48480.this,
                                                new String[] { WRITE_EXTERNAL_STORAGE },
                                                permissionRequestCode);
                                    }
                                };

                                new AlertDialog.Builder(this)
                                        .setMessage(fileSavePermissionRationale)
                                        .setPositiveButton(android.R.string.ok, rationaleContinueListener)
                                        .setNegativeButton(android.R.string.cancel, rationaleContinueListener)
                                        .create()
                                        .show();
                                // Leaves without calling setAsWallpaper; the wallpaper is set
                                // later in onRequestPermissionsResult, once the permission is
                                // granted.
                                break;
                            } else {

                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[] { WRITE_EXTERNAL_STORAGE },
                                        2);
                                break;
                            }
                        }
                        // Reached only when WRITE_EXTERNAL_STORAGE is already granted.
                        setAsWallpaper(pendingItemId);
                    }
                    break;

                case 2:
                    break;

                case 3:
                    // Shares the asset as image/jpeg through a content URI made of the provider
                    // authority followed by the asset path; a blank path builds no chooser, so
                    // nothing starts.
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            Intent theIntent = new Intent(Intent.ACTION_SEND);
                            theIntent.setType("image/jpeg");
                            String photoPath = getPhotoAssetPath(index);
                            if (photoPath != "") {
                                theIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                                        "content://com.bririvo.app1.provider.FileAssetProvider/"
                                        + photoPath));
                                shareIntent =
                                        Intent.createChooser(theIntent,
                                                getString(R.string.share_using));
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;

                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Hook into broadcast receiver to detect wallpaper changes
        IntentFilter receiverFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, since
        // unregistering a receiver that was never registered throws.
        registerReceiver(wallpaperReceiver, receiverFilter);
        if (themeColor == -1) {
            themeColor = AppPreferences.getThemeColor(this);
        }
        setToolbarTitle(R.string.Gallery48480_activity_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Picks square cells of at most a third of the shorter side, rounds the column count
            // up, then stretches cells to fill the width. For 1080x1920: itemSize 360, 3 columns,
            // cells 360. For 1920x1080: itemSize 360, 1920/360 = 5.33, rounded up to 6 columns,
            // cells 320.
            itemSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            columnCount = display.getWidth() / itemSize;
            if (columnCount < ((double) display.getWidth() / itemSize)) {
                columnCount++;
            }
            itemSize = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(Gallery48480.this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(Gallery48480.this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(Gallery48480.this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // The activity passes itself as the PhotoClickListener, so taps on a cell reach
            // openPhotoDetail.
            adapter = new PhotoAdapter(this, itemSize, this);
            if (layoutType == 1) {
                GridSpacingDecoration gridSpacingDecoration =
                        new GridSpacingDecoration(this, 4.0f);
                recyclerView.addItemDecoration(gridSpacingDecoration);
            }
            recyclerView.setAdapter(adapter);
        }
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // Loads an ad into the content ad container; onDelayedAdLoad repeats this when the base
        // activity triggers a delayed load.
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout adLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public final void openPhotoDetail(int position) {
        try {
            Class<?> contentClass = Class.forName("com.bririvo.app1.Gallery48480_Content");
            Intent showContent = new Intent(this, contentClass);
            showContent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            showContent.putExtra("index_position", position);
            Navigator.launch(this, showContent);
        } catch (ClassNotFoundException cnfe) {
            // content activity is not available; nothing to open
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemId);
                }
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
     * Supplies one cell per entry of the photo_index_files array and loads each cell's thumbnail
     * through the shared ImageCache. The activity uses the adapter positions as indexes into the
     * photo_files array for wallpaper and share, so both arrays line up entry by entry only if
     * they are kept in the same order.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        Resources res;
        int filesArrayId = R.array.Gallery48480_photo_index_files;
        String[] filesList;

        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        private int itemWidth;
        private PhotoClickListener clickListener = null;

        public PhotoAdapter(Context context, int itemW, PhotoClickListener clickListener) {
            super();
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            res = context.getResources();
            filesList = res.getStringArray(filesArrayId);
            itemWidth = itemW;
            this.clickListener = clickListener;
        }



        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .index_grid_entry, parent, false
                    );
            // Each holder gets the cell width for its square thumbnail and the listener for taps.
            PhotoViewHolder viewHolder = new PhotoViewHolder(layoutView, itemWidth, clickListener);

            return viewHolder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            // Load the thumbnail for this position, from the cache when available
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
            if (holder != null && holder.thumbnail != null) {
                // The tag records which asset the view is waiting for. A cache hit sets the
                // drawable right away and clears the tag, while a miss leaves the tag set and
                // passes imageTask to the cache.
                String srcAsset = "Gallery48480" + File.separator + "gallery_403482_385992_48480"
                        + File.separator + filesList[position];
                ImageLoadTask imageTask = new ImageLoadTask(holder.thumbnail, srcAsset);
                holder.thumbnail.setTag(srcAsset);
                BitmapDrawable ret = imageCache.loadBitmap(srcAsset, imageTask);
                if (ret != null) {
                    holder.thumbnail.setImageDrawable(ret);
                    holder.thumbnail.setTag(null);
                }
            }
        }


        @Override
        public final int getItemCount() {
            return filesList.length;
        }

        /**
         * A ViewHolder describes an item view and metadata about its place within the RecyclerView.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private PhotoClickListener clickListener = null;

            /**
             * Wires taps to the listener, adds the context menu only if wallpaper or share is
             * enabled, and makes the thumbnail a square itemW pixels wide.
             */
            public PhotoViewHolder(View itemView, int itemW, PhotoClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemW, itemW));
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition can be NO_POSITION (-1) while the layout is changing, and
                    // that value is passed on to openPhotoDetail unchanged.
                    int position = getAdapterPosition();
                    clickListener.openPhotoDetail(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                                                  ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id and the group id names the action;
                // onContextItemSelected decodes both. No entry is ever added for group 2.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * On every wallpaper-changed broadcast, shows the success toast only if a direct write set
     * wallpaperPending, then clears the flag. Changes made through the chooser route never set the
     * flag, so they show no toast here.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                wallpaperPending = false;

            }
        }
    }

}
