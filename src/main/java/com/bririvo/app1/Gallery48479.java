/*
 * Shows a grid of photo thumbnails bundled as app assets and lets the user open a photo, set it as
 * wallpaper or share it from a long-press context menu. onCreate sizes square cells from the
 * display and installs PhotoAdapter, whose view holders report taps through
 * PhotoClickListener.openPhotoDetail and build the context menu whose group ids
 * onContextItemSelected switches on. Choosing wallpaper stores the position in pendingItemId and
 * asks for external storage write permission if needed. applyWallpaper then either streams the
 * asset straight to WallpaperManager or copies it to a public Pictures folder, finds or inserts
 * its MediaStore row and offers an ATTACH_DATA chooser. wallpaperPending links a direct wallpaper
 * change to the later WALLPAPER_CHANGED broadcast, which shows a success toast.
 */
package com.bririvo.app1;

import android.Manifest;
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
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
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

/**
 * Implements PhotoClickListener so the adapter's view holders can call openPhotoDetail on this
 * activity with the tapped adapter position.
 */
public class Gallery48479 extends AndromoActivity implements PhotoClickListener {

    /**
     * Starts as white, and onCreate replaces it with the stored preference only while it still
     * equals white.
     */
    int accentColor = Color.WHITE;
    /**
     * Static so that the static nested PhotoViewHolder can read it when deciding whether to offer
     * a context menu and a Share entry.
     */
    private static boolean shareEnabled = true;
    /**
     * Evaluated once when the class loads, so a feature flag change takes effect only in a new
     * process.
     */
    private static boolean wallpaperEnabled = (!FeatureFlags.isWallpaperDisabled());

    private int selectedIndex = -1;
    /**
     * Set true only just before a direct WallpaperManager.setStream call and reset on IOException.
     * The receiver therefore toasts for direct changes only, not for ones made through the chooser
     * app.
     */
    private boolean wallpaperPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy. Clearing the flag after the toast
     * means a second WALLPAPER_CHANGED broadcast shows no second toast.
     */
    private final BroadcastReceiver wallpaperReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    };
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter photoAdapter;
    /**
     * Side length in pixels of each square thumbnail, computed in onCreate and passed to the
     * adapter.
     */
    private int itemSize = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value selects a vertical list.
     */
    private int layoutType = 1;

    /**
     * Static, so one helper is shared by every instance of this screen; it answers
     * isParentReachable.
     */
    private static AndromoActivity.NavigationHelper activityHelper = new AndromoActivity.NavigationHelper();

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery48479_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Registered before any wallpaper can be set, so the broadcast from a direct change is not
        // missed.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(wallpaperReceiver, filter);

        if (accentColor == Color.WHITE)
        {
            accentColor = AppPreferences.getAccentColor(this);
        }

        setToolbarTitle(R.string.Gallery48479_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // The column count is rounded up and then cells shrink to fill the width exactly.
            // Example at 1080x1920: min(360, 640) = 360, 1080/360 = 3 columns with no remainder,
            // cell 360. At 1920x1080: min(640, 360) = 360, 1920/360 = 5 but 5.33 > 5 gives 6
            // columns, cell 1920/6 = 320.
            this.itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.spanCount = display.getWidth() / itemSize;
            if (this.spanCount < ((double) display.getWidth() / itemSize))
                this.spanCount++;

            this.itemSize = display.getWidth() / spanCount;
            recyclerView.setHasFixedSize(true);
            switch (this.layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // Receives the final cell size as the thumbnail side and this activity as the click
            // listener.
            photoAdapter = new PhotoAdapter(this, this.itemSize, this);

            // Spacing is added only in grid mode, matching the GridLayoutManager chosen above.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(
                        new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(photoAdapter);
        }

        // The ad is requested even when the recycler view is missing; onDelayedAdLoad requests it
        // again into the same container.
        LinearLayout ad = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, ad);

    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);

    }

    @Override
    protected boolean isParentReachable() {

        // Delegates to the shared helper with a fixed theme key to decide whether up navigation is
        // offered.
        return activityHelper.isParentReachable(this, "material");

    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {

        return getResources().getStringArray(R.array.activity_000_classes);

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(this.wallpaperReceiver);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // Code 2 is the code used when the wallpaper permission is requested. pendingItemId was
        // stored before the request, so a grant resumes the same photo, and a denial does nothing.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    applyWallpaper(pendingItemId);

                }
                break;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

        }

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

    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected void setContentView() {

        setContentView(R.layout.photo_index_main);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Takes an adapter position. It returns at once when wallpaper is disabled. Old platforms use
     * a direct stream unless WallpaperHelper prefers the chooser; otherwise the chooser path runs.
     */
    private void applyWallpaper(int index) {

        if (!wallpaperEnabled)
            return;

        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.preferSetAsChooser()) {
            String wallpaperPath = getPhotoPath(index);

            if (wallpaperPath != "") {

                try {

                    // Raised before setStream so the WALLPAPER_CHANGED broadcast finds it set.
                    wallpaperPending = true;

                    InputStream stream = getResources().getAssets().open(wallpaperPath);
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    try {
                        wallpaperManager.setStream(stream);
                    } finally {
                        // The finally block closes the asset stream even when setStream throws.
                        stream.close();
                    }

                    getActivityTitleForAnalytics();

                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }

        }

        else if (wallpaperEnabled) {
            // Chooser path: the asset is first copied to a public file so another app can read it.
            String assetPath = getPhotoPath(index);

            if (assetPath == "")
                return;

            // Always asks for the renamed copy, so the file is named wallpaper, or wallpaper1,
            // wallpaper2 and so on, plus the asset's extension.
            Uri srcUri = prepareWallpaperUri(index, wallpaperEnabled);
            Uri contentUri = null;
            File srcFile = new File(srcUri.getPath());
            String filePath = srcFile.getAbsolutePath();

            // Looks for an existing MediaStore image row whose DATA column equals the copy's
            // absolute path, to reuse its id instead of inserting a duplicate.
            Cursor cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {
                            MediaStore.Images.Media._ID
                    },
                    MediaStore.Images.Media.DATA + "=? ",
                    new String[] {
                            filePath
                    }, null);

            // A matching row yields a content URI ending in its id. If there is no row but the
            // file exists, a new row is inserted. If neither holds, contentUri stays null and
            // nothing is offered.
            if (cursor != null && cursor.moveToFirst()) {

                int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));

            } else if (srcFile.exists()) {

                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                contentUri = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            // The cursor is closed whichever branch ran.
            if (cursor != null) {
                cursor.close();
            }

            if (contentUri != null) {
                // ATTACH_DATA lets the user pick a wallpaper or set-as app; the grant flags let
                // that app open the content URI.
                Intent newIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                newIntent.setDataAndType(contentUri, "image/*");
                newIntent.putExtra("mimeType", "image/*");
                newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooserIntent = Intent.createChooser(newIntent, getString(R.string.set_as_chooser_title));
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                try {
                    startActivity(chooserIntent);
                } catch (ActivityNotFoundException notFoundException) {
                    // When no app handles the chooser, a registered fallback handler takes over;
                    // otherwise the original asset is streamed straight to WallpaperManager.
                    if (WallpaperHelper.hasFallbackHandler()) {
                        WallpaperHelper.runFallbackHandler(this);
                        return;
                    }

                    // No app handles the chooser intent: set the wallpaper directly
                    try {
                        try {

                            wallpaperPending = true;

                            InputStream stream = getResources().getAssets().open(assetPath);
                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                            try {
                                wallpaperManager.setStream(stream);
                            } finally {
                                stream.close();
                            }

                            getActivityTitleForAnalytics();

                        } catch (IOException e) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    } catch (NullPointerException e) {
                    }
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The item id carries the adapter position set by PhotoViewHolder.onCreateContextMenu. The
        // group id picks the action: 1 wallpaper, 3 share, and 2 is consumed without action.
        int pos = item.getItemId();

        if (pos == RecyclerView.NO_POSITION)
            return super.onContextItemSelected(item);

        switch (item.getGroupId()) {

            case 1:
                if (wallpaperEnabled) {
                    // Both are stored on the activity so the dialog listener and
                    // onRequestPermissionsResult can resume with the same code and photo.
                    this.requestCode = 2;
                    this.pendingItemId = pos;
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Both dialog buttons share one listener, and only the positive button
                        // goes on to request the permission.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which != DialogInterface.BUTTON_POSITIVE)
                                        return;

                                    ActivityCompat.requestPermissions(Gallery48479.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            Gallery48479.this.requestCode);
                                }
                            };

                            new AlertDialog.Builder(this)
                                    .setMessage(getString(R.string.file_save_permission_request))
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create().show();

                        } else {

                            // No explanation needed, we can request the permission.

                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);

                        }
                    } else
                        applyWallpaper(pendingItemId);
                }
                // The menu event counts as handled even when wallpaper is disabled and nothing
                // happened.
                return true;
            case 2:
                return true;
            case 3:

                Intent sharingIntent = null;
                // Shares through a content URI whose path after the provider authority is the
                // asset path from getPhotoPath. An empty file name leaves the intent null, so no
                // chooser is started.
                if (shareEnabled) {
                    sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("image/jpeg");
                    String photoPath = getPhotoPath(pos);
                    if (photoPath != "") {
                        sharingIntent.putExtra(Intent.EXTRA_STREAM,
                                Uri.parse(ContentResolver.SCHEME_CONTENT +
                                        "://com.bririvo.app1.provider.FileAssetProvider/" + photoPath));
                        sharingIntent = Intent.createChooser(sharingIntent, getString(R.string.share_using));
                    } else {
                        sharingIntent = null;
                    }
                }

                if (sharingIntent != null) {
                    startActivity(sharingIntent);
                }

                return true;

        }
        return super.onContextItemSelected(item);
    }

    @Override
    public final void openPhotoDetail(int index) {

        try {
            Class cls = Class.forName("com.bririvo.app1.Gallery48479_Content");
            Intent intent = new Intent(this, cls);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra("index_position", index);
            Navigator.launch(this, intent);
        }
        catch (ClassNotFoundException e) {

        }

    }

    /**
     * Position saved for the wallpaper action while the permission request or rationale dialog is
     * pending.
     */
    private int pendingItemId;
    /**
     * Request code shared with the rationale dialog listener; set to 2 before any permission
     * request.
     */
    int requestCode;

    /**
     * Maps a position to the full-size asset path using the photo_files array. Example: entry
     * x.jpg gives Gallery48479/gallery_403482_385992_48479/x.jpg. An empty entry returns an empty
     * string, which callers treat as no photo. The index must lie inside the array, or Java throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int index) {
        int photoFilesRes = R.array.Gallery48479_photo_files;
        String[] photoFiles = getResources().getStringArray(photoFilesRes);
        if (!"".equals(photoFiles[index]))
            return String.format("Gallery48479/gallery_403482_385992_48479/%s", photoFiles[index]);
        else
            return "";
    }

    private Uri prepareWallpaperUri(int index, boolean renameFileForWallpaper) {
        String photoPath = getPhotoPath(index);
        Uri uri = null;

        if (photoPath != "")
            uri = Uri.parse(photoPath);

        if (uri == null)
            return null;

        File wallpaperFile = null;
        String wallpaperUri = null;
        String baseName = uri.getLastPathSegment();
        // The extension keeps its dot and comes from the last dot only, so a.b.png yields .png.
        String extension = baseName.substring(baseName.lastIndexOf("."));

        if (renameFileForWallpaper) {
            if (baseName != null && !"".equals(baseName)) {
                extension = baseName.substring(baseName.lastIndexOf("."));
                baseName = "wallpaper";
            } else {
                extension = ".jpg";
                baseName = "wallpaper";
            }
        }
        else {
            if (baseName != null && !"".equals(baseName)) {
            } else {
                extension = ".jpg";
                baseName = "image";
            }
        }

        final File myDirectory;
        // From FROYO on, the platform's public Pictures directory is used; older builds build the
        // same path by hand under external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            myDirectory = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Shellac Nails");
        else
            myDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                    + File.separator + "Shellac Nails");

        // mkdirs also creates any missing parent folders.
        if (!myDirectory.exists()) {
            //noinspection ResultOfMethodCallIgnored
            myDirectory.mkdirs();
        }

        String myDirPath = myDirectory.getAbsolutePath();

        // Picks a name that does not yet exist, so earlier copies are never overwritten.
        if (myDirPath != null)
            wallpaperUri = Gallery48479.uniqueFileUri(myDirPath, baseName, extension);

        if (wallpaperUri != null) {
            uri = Uri.parse(wallpaperUri);
            if (uri != null)
                wallpaperFile = new File(uri.getPath());
        }
        else
            uri = null;

        // After a successful copy, the media scanner broadcast lets the file be indexed. On
        // failure, the partial file is deleted but the URI is still returned.
        if (wallpaperFile != null) {
            try {
                copyAsset(this.getResources().getAssets().openFd(photoPath), wallpaperFile);
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } catch (IOException e) {
                e.printStackTrace();
                wallpaperFile.delete();
            }
        }

        return uri;
    }

    private static String uniqueFileUri(String dirPath, String baseName, String extension) {
        File savePath;
        savePath = new File(dirPath, baseName + extension);
        int index = 0;
        while (savePath.exists()) {
            savePath = new File(dirPath, baseName + ++index + extension);
        }
        return "file://" + dirPath + File.separator + savePath.getName();
    }

    /**
     * Copies in 8 KB chunks. An IOException from the copy is kept until both streams are closed
     * and then rethrown. A failure while closing is thrown from the finally block instead.
     */
    private static void copyAsset(android.content.res.AssetFileDescriptor assetFD, File outputFile) throws IOException {

        InputStream in = null;
        OutputStream out = null;
        int count;
        byte[] buffer = new byte[8192];
        IOException ex = null;

        try {

            in = new BufferedInputStream(assetFD.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }

        } catch (IOException e) {
            ex = e;
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }

        if (ex != null) {
            throw ex;
        }

    }

    /**
     * Lists one thumbnail per entry of the photo_index_files array. Its positions are used as
     * indexes into photo_files when opening, sharing or setting wallpaper, so the two arrays must
     * stay in the same order.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        String[] photoFiles;
        Resources resources;
        int photoFilesRes = R.array.Gallery48479_photo_index_files;
        private int thumbSize;
        private PhotoClickListener listener;

        public PhotoAdapter(Context context, int size, PhotoClickListener listener) {

            inflater = LayoutInflater.from(context);
            // A single cache instance per context is obtained through getInstance.
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            this.photoFiles = resources.getStringArray(photoFilesRes);
            this.thumbSize = size;
            this.listener = listener;

        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if (viewHolder != null && viewHolder.thumbnail != null) {
                // The cache key has the same folder-and-name form as getPhotoPath. The tag is set
                // before loading. If the cache already holds the bitmap, it is shown at once and
                // the tag is cleared; otherwise the view keeps the key as its tag alongside the
                // task passed to loadBitmap.
                String skey = "Gallery48479/gallery_403482_385992_48479" + '/' + photoFiles[position];
                ImageLoadTask task = new ImageLoadTask(viewHolder.thumbnail, skey);
                viewHolder.thumbnail.setTag(skey);
                final BitmapDrawable image = imageCache.loadBitmap(skey, task);
                if (image != null) {
                    viewHolder.thumbnail.setImageDrawable(image);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            // Each holder gets the cell size so its thumbnail is square.
            return new PhotoViewHolder(v, thumbSize, listener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener listener;

            public PhotoViewHolder(View view, int size, PhotoClickListener listener) {
                super(view);
                this.listener = listener;
                view.setOnClickListener(this);
                // The context menu listener is attached only when at least one of its two actions
                // is enabled.
                if (wallpaperEnabled || shareEnabled)
                    view.setOnCreateContextMenuListener(this);
                this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Width and height both equal the cell size computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public final void onClick(View view) {
                if (this.listener != null) {
                    // The position may be -1 if the holder is no longer bound. It is passed on
                    // unchanged.
                    int position = getAdapterPosition();
                    this.listener.openPhotoDetail(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the item id, and groups 1 and 3 match the cases in
                // onContextItemSelected. A NO_POSITION id there is passed on to the superclass.
                int index = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled)
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                if (shareEnabled)
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
            }
        }

    }
}
