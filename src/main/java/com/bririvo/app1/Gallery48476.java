/*
 * Shows a grid of photo thumbnails packaged as app assets, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes
 * square thumbnails from the display and hands them to PhotoAdapter, whose view holders forward
 * taps and build the context menu with the adapter position as each item id. onContextItemSelected
 * routes the menu choice: sharing sends a content URI for the asset, while the wallpaper choice
 * first secures the external storage write permission. setAsWallpaper then copies the asset into
 * the public Pictures folder and offers its media store URI to a set-as chooser, or writes the
 * asset straight to WallpaperManager. The wallpaperPending flag links that direct path to
 * WallpaperReceiver, which shows a success toast when the system reports the change.
 */
package com.bririvo.app1;

import android.Manifest;
import android.app.AlertDialog;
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
import android.support.v4.content.ContextCompat;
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

public class Gallery48476 extends AndromoActivity implements PhotoClickListener {
    /**
     * Side length in pixels of each square thumbnail, fixed in onCreate so that the columns fill
     * the display width exactly.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 0 selects a linear list and 1 a grid; since it is only ever 1 here, onCreate always builds a
     * grid with spacing.
     */
    private int layoutType = 1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter photoAdapter;
    /**
     * Read once when the class loads, so later flag changes are not seen; the view holders read
     * this and shareEnabled to decide whether long-press shows a menu.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();
    /**
     * -1 means not yet loaded, so onCreate fetches the theme color from preferences.
     */
    int themeColor = -1;
    private int selectedIndex = -1;
    /**
     * True only while a direct WallpaperManager write is under way, so the receiver toasts only
     * for changes this screen started.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Request code reused by the rationale dialog; it is always set to 2 to match the case in
     * onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * Photo remembered across the permission prompt so the grant callback knows which photo to
     * apply.
     */
    private int pendingPhotoPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the two must stay paired or the receiver
        // leaks or unregisterReceiver throws.
        registerReceiver(this.wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        if (this.themeColor == -1) {
            this.themeColor = AppPreferences.getThemeColor(this);
        }
        setToolbarTitle(R.string.Gallery48476_activity_title);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The thumbnail size starts at a third of the shorter screen side, and the column
            // count is rounded up so no gap is left. On a 1080x1920 screen, min(360, 640) is 360,
            // 1080/360 is exactly 3 columns and the size stays 360. On a 1000x1920 screen, 333
            // fits 3 times with a remainder, so there are 4 columns of 250 pixels each.
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / this.thumbnailSize;
            // Integer division drops the remainder; comparing with the exact quotient detects it
            // and adds one more column.
            if (this.columnCount < (double) display.getWidth() / this.thumbnailSize) {
                this.columnCount++;
            }
            // Recomputed so the columns split the width evenly, which makes tiles slightly smaller
            // than the first estimate.
            this.thumbnailSize = display.getWidth() / this.columnCount;
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            // The activity itself is passed as the click listener, so taps reach openPhotoDetail.
            this.photoAdapter = new PhotoAdapter(this, this.thumbnailSize, this);
            if (this.layoutType == 1) {
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.photoAdapter);
        }
        // Ads load once here and again in onDelayedAdLoad.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    /**
     * Fires on every system wallpaper change but only reacts after a direct write from this
     * screen, then clears the flag so one change gives one toast.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery48476.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery48476.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Supplies one square thumbnail per entry of the photo index array; a position in this array
     * is the same position used for the full-size photo array in getPhotoAssetPath, so both arrays
     * must list photos in the same order.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageCache thumbnailCache = null;
        int photoFilesArrayId = R.array.Gallery48476_photo_index_files;
        private final LayoutInflater inflater;
        Resources resources;
        String[] photoFiles;
        private int thumbnailSize;
        private PhotoClickListener clickListener;

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public PhotoViewHolder(View v, int size, PhotoClickListener listener) {
                super(v);
                this.clickListener = listener;
                v.setOnClickListener(this);
                // Without either feature, no context menu listener is attached and long-press
                // shows nothing.
                if (Gallery48476.wallpaperEnabled || Gallery48476.shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Forces each tile to the square size computed in onCreate.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public final void onClick(View view) {
                if (this.clickListener != null) {
                    // May be RecyclerView.NO_POSITION if the item is being removed; it is passed
                    // on unchanged.
                    int position = getAdapterPosition();
                    this.clickListener.openPhotoDetail(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery48476.wallpaperEnabled) {
                    // The adapter position becomes the item id and the group id names the action,
                    // so onContextItemSelected can recover both: group 1 is wallpaper and group 3
                    // is share.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery48476.shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.thumbnailCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            if (photoHolder != null && photoHolder.thumbnail != null) {
                // Asset path of the thumbnail, built from the shared gallery folder plus the file
                // name at this position.
                String path = "Gallery48476/gallery_403482_385992_48476/" + this.photoFiles[position];
                ImageLoadTask task = new ImageLoadTask(photoHolder.thumbnail, path);
                // The path stays as the view tag while the image loads in the background; if the
                // cache already holds the drawable it is shown at once and the tag is cleared.
                photoHolder.thumbnail.setTag(path);
                BitmapDrawable cachedDrawable = this.thumbnailCache.loadBitmap(path, task);
                if (cachedDrawable != null) {
                    photoHolder.thumbnail.setImageDrawable(cachedDrawable);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, this.thumbnailSize, this.clickListener);
        }
    }

    /**
     * Request code 2 is the wallpaper write permission; on grant it resumes with the photo saved
     * in pendingPhotoPosition, and a denial or an empty result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(this.pendingPhotoPosition);
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    /**
     * Does nothing when wallpaper is disabled. From Gingerbread on, or when the helper prefers it,
     * the photo is copied to shared storage and offered to a set-as chooser; otherwise the asset
     * stream is written directly to WallpaperManager.
     */
    private void setAsWallpaper(int photoPosition) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.preferSetAsChooser()) {
                if (wallpaperEnabled) {
                    String assetPath = getPhotoAssetPath(photoPosition);
                    // An empty asset path means the array has no photo file at this position, so
                    // nothing happens.
                    if (assetPath != "") {
                        Uri photoUri = copyPhotoToGallery(photoPosition, wallpaperEnabled);
                        File photoFile = new File(photoUri.getPath());
                        String photoUriStr = photoFile.getAbsolutePath();
                        // Look up the copied file in the media store, registering it if it is not there yet
                        Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{photoUriStr}, null);
                        // A path not yet in the media store is inserted if the file was written;
                        // if the copy left no file, photoUri becomes null and no chooser is shown.
                        if (cur == null || !cur.moveToFirst()) {
                            if (photoFile.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, photoUriStr);
                                photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            } else {
                                photoUri = null;
                            }
                        } else {
                            // A match is turned into a content URI by appending its row id, so id
                            // 42 gives the external images URI followed by /42.
                            photoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cur.getInt(cur.getColumnIndex(MediaStore.Images.Media._ID))));
                        }
                        if (cur != null) {
                            cur.close();
                        }
                        if (photoUri != null) {
                            Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            attachIntent.setDataAndType(photoUri, "image/*");
                            attachIntent.putExtra("mimeType", "image/*");
                            // The grants let the chosen app open the image.
                            attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                            // Required when the chooser is started with a flag that may place it
                            // in a new task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {
                                // No app can handle the set-as request, so a fallback handler is
                                // used if one exists, else the asset is written directly as
                                // wallpaper.
                                if (WallpaperHelper.hasFallbackHandler()) {
                                    WallpaperHelper.runFallbackHandler(this);
                                } else {
                                    try {
                                        if (assetPath != "") {
                                            try {
                                                // Set before the write because the wallpaper change
                                                // broadcast can arrive while setStream runs; it is
                                                // reset on failure so a later unrelated change does
                                                // not toast.
                                                this.wallpaperPending = true;
                                                InputStream is = getResources().getAssets().open(assetPath);
                                                WallpaperManager wm = WallpaperManager.getInstance(this);
                                                try {
                                                    wm.setStream(is);
                                                } finally {
                                                    // Closed in finally so the asset stream is released
                                                    // even if setStream throws.
                                                    is.close();
                                                }
                                                getActivityTitleForAnalytics();
                                            } catch (IOException e2) {
                                                this.wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e3) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Path for older releases: no copy or chooser, the asset is applied directly.
                String photoAssetPath = getPhotoAssetPath(photoPosition);
                if (photoAssetPath != "") {
                    try {
                        this.wallpaperPending = true;
                        InputStream stream = getResources().getAssets().open(photoAssetPath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            wallpaperManager.setStream(stream);
                        } finally {
                            stream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        String photoAssetPath;
        // The item id carries the adapter position set in onCreateContextMenu; NO_POSITION means
        // the item is gone, so the call is passed to the superclass.
        int photoPosition = menuItem.getItemId();
        if (photoPosition != RecyclerView.NO_POSITION) {
            switch (menuItem.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Both the code and the position are stored before any prompt, because the
                        // grant arrives later in onRequestPermissionsResult.
                        this.permissionRequestCode = 2;
                        this.pendingPhotoPosition = photoPosition;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            setAsWallpaper(this.pendingPhotoPosition);
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        // Any other button closes the dialog without requesting.
                                        case DialogInterface.BUTTON_POSITIVE:
                                            break;
                                        default:
                                            return;
                                    }
                                    ActivityCompat.requestPermissions(Gallery48476.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery48476.this.permissionRequestCode);
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    }
                    return true;
                // Group 2 is consumed without any action.
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled && (photoAssetPath = getPhotoAssetPath(photoPosition)) != "") {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            // The photo is shared as a content URI naming the app's asset provider
                            // plus the asset path, so no copy is written to storage.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.bririvo.app1.provider.FileAssetProvider/" + photoAssetPath));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;
                default:
                    return super.onContextItemSelected(menuItem);
            }
        } else {
            return super.onContextItemSelected(menuItem);
        }
    }

    /**
     * Copies a photo asset into the public Pictures subfolder under a file name not yet taken and
     * asks the media scanner to index it. Returns a file URI for the copy, or null when the array
     * has no photo at this position.
     */
    private Uri copyPhotoToGallery(int photoPosition, boolean forWallpaper) {
        File destFile;
        String assetPath = getPhotoAssetPath(photoPosition);
        if (assetPath == "") {
            return null;
        }
        Uri assetUri = Uri.parse(assetPath);
        if (assetUri == null) {
            return null;
        }
        String assetFilename = assetUri.getLastPathSegment();
        // The extension includes the dot, so a.jpg gives .jpg.
        String assetExtension = assetFilename.substring(assetFilename.lastIndexOf("."));
        String destPrefix = assetFilename;
        String destSuffix = assetExtension;
        // Wallpaper copies are named wallpaper plus the original extension, so a.jpg becomes
        // wallpaper.jpg, or wallpaper1.jpg if that exists.
        if (forWallpaper) {
            if (assetFilename == null || "".equals(assetFilename)) {
                destPrefix = "wallpaper";
                destSuffix = ".jpg";
            } else {
                destSuffix = assetFilename.substring(assetFilename.lastIndexOf("."));
                destPrefix = "wallpaper";
            }
        } else if (assetFilename == null || "".equals(assetFilename)) {
            destPrefix = "image";
            destSuffix = ".jpg";
        }
        File destDir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Shellac Nails");
        } else {
            destDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Shellac Nails");
        }
        if (!destDir.exists()) {
            // Creates the folder and any missing parents on first use.
            destDir.mkdirs();
        }
        String destDirAbsPath = destDir.getAbsolutePath();
        if (destDirAbsPath != null) {
            destDirAbsPath = uniqueFileName(destDirAbsPath, destPrefix, destSuffix);
        }
        Uri destUri = destDirAbsPath != null ? Uri.parse(destDirAbsPath) : null;
        if (destUri != null) {
            destFile = new File(destUri.getPath());
        } else {
            destFile = null;
        }
        if (destFile != null) {
            try {
                // openFd gives a descriptor for the asset, whose stream copyStream reads to the
                // end.
                copyStream(getResources().getAssets().openFd(assetPath), destFile);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy removes the partial file, but destUri is still returned, so
                // callers check that the file exists.
                destFile.delete();
            }
        }
        return destUri;
    }

    // Appends an increasing counter to the prefix until no file of that name exists
    private static String uniqueFileName(String destDirAbsPath, String prefix, String suffix) {
        // For prefix wallpaper and suffix .jpg it tries wallpaper.jpg, then wallpaper1.jpg,
        // wallpaper2.jpg and so on. The result is a file URI string, so Uri.parse and getPath in
        // the caller give back the plain path.
        String filename = prefix + suffix;
        File tester = new File(destDirAbsPath, filename);
        int fileIndex = 0;
        while (tester.exists()) {
            fileIndex++;
            filename = prefix + fileIndex + suffix;
            tester = new File(destDirAbsPath, filename);
        }
        return "file://" + destDirAbsPath + File.separator + filename;
    }

    /**
     * Copies the asset through an 8 KB buffer until read returns -1. Both streams are closed in
     * finally and any IOException is printed and rethrown to the caller.
     */
    private static void copyStream(AssetFileDescriptor srcFile, File destFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(srcFile.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }

    /**
     * Maps a grid position to the full-size photo asset path, or an empty string when that array
     * entry is empty; callers treat the empty string as no photo.
     */
    private String getPhotoAssetPath(int photoPosition) {
        String photoAssetPath;
        String[] stringArray = getResources().getStringArray(R.array.Gallery48476_photo_files);
        if (!"".equals(stringArray[photoPosition])) {
            photoAssetPath = "Gallery48476/gallery_403482_385992_48476/" + stringArray[photoPosition];
        } else {
            photoAssetPath = "";
        }
        return photoAssetPath;
    }

    @Override
    public final void openPhotoDetail(int itemPosition) {
        try {
            Class<?> cls = Class.forName("com.bririvo.app1.Gallery48476_Content");
            Intent intent = new Intent(this, cls);
            // An existing detail activity on the stack is reused instead of stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", itemPosition);
            Navigator.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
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
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean isParentReachable() {
        // Parent navigation depends on the shared helper and the material style name.
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Candidate parent activities are listed in a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Retries the ad in the same container used by onCreate.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed label that groups this screen in analytics.
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery48476_activity_title);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; the receiver must be removed before the activity
        // is gone.
        unregisterReceiver(this.wallpaperReceiver);
    }
}
