/*
 * Shows a grid of thumbnails for images listed in string-array resources, opens a detail screen on
 * tap, and offers a long-press menu to set an image as wallpaper or share it. onCreate sizes the
 * thumbnails from the display, builds PhotoAdapter and registers a receiver for wallpaper-changed
 * broadcasts. PhotoViewHolder forwards taps to openPhotoDetail and builds the menu whose group id
 * selects the action in onContextItemSelected. A wallpaper request may first wait on a storage
 * permission request, with pendingItemPosition holding the chosen position until
 * onRequestPermissionsResult calls setWallpaper. setWallpaper either streams the asset straight
 * into WallpaperManager or exports it, finds or inserts its MediaStore row and launches a "set as"
 * chooser.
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

/**
 * Implements PhotoClickListener so the adapter's view holders can hand taps back to this activity
 * through openPhotoDetail.
 */
public class Gallery48481 extends AndromoActivity
    implements PhotoClickListener
{

  /**
   * Static because the static nested PhotoViewHolder reads it to decide whether to show a share
   * entry.
   */
  private static boolean shareEnabled = true;
  /**
   * Fixed once at class load; it gates the wallpaper menu entry, the context-menu handling and
   * setWallpaper itself.
   */
  private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
  /**
   * Shared by every instance of this activity and used only by isParentReachable.
   */
  private static
    AndromoActivity.NavigationHelper navigationHelper =
      new AndromoActivity.NavigationHelper();
  PhotoAdapter adapter;
  protected RecyclerView.LayoutManager layoutManager;
  protected RecyclerView recyclerView;
  /**
   * Set to 2 before asking for storage access; the rationale dialog's OK button passes it as the
   * request code, and 2 is the code onRequestPermissionsResult acts on.
   */
  int pendingRequestCode;
  /**
   * Adapter position taken from the context-menu item id; it must survive until the permission
   * result arrives, when setWallpaper reads it.
   */
  private int pendingItemPosition;
  /**
   * -1 means "not loaded yet"; onCreate fills it from AppPreferences.
   */
  int selectedIndex = -1;
  private int lastPosition = -1;
  /**
   * True only while a direct WallpaperManager set started here is in flight; WallpaperReceiver
   * shows the success toast only then and clears it.
   */
  private boolean wallpaperPending = false;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
  /**
   * Both stay 0 until onCreate finds the recycler view and measures the display.
   */
  private int thumbnailSize = 0;
  private int columnCount = 0;
  /**
   * 1 selects the grid layout and its spacing decoration; 0 or any other value gives a
   * single-column list.
   */
  private int layoutMode = 1;

  // Copies the asset image to the public pictures folder and returns the file URI of the copy
  private Uri exportImage(int position, boolean forWallpaper)
  {
    File localFile = null;
    // assetPath returns an empty string for an empty entry in the resource array, and then the
    // method falls through to return null.
    String assetName = assetPath(position);
    if (assetName != "")
    {
      Uri assetUri = Uri.parse(assetName);
      if(assetUri != null)
      {
          String extension;
          String baseName;
          baseName = assetUri.getLastPathSegment();
          // The extension keeps its dot, so a last path segment of "rose.png" gives ".png".
          extension = baseName.substring(baseName.lastIndexOf("."));
          // For wallpaper the name becomes "wallpaper" but the original extension is kept, so
          // "rose.png" is exported as "wallpaper.png", or "wallpaper1.png" if that file already
          // exists.
          if(forWallpaper) {
              if (baseName != null && !"".equals(baseName)) {
                  extension = baseName.substring(baseName.lastIndexOf("."));
                  baseName = "wallpaper";
              } else {
                  baseName = "wallpaper";
                  extension = ".jpg";
              }
          }  else if(baseName == null || "".equals(baseName)){
              baseName = "image";
              extension = ".jpg";
          }
          File file;
          // From API level 8 the public pictures directory is asked for; older releases build the
          // same kind of path by hand under the external storage root.
          if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
              file = new File (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),File.separator + "Shellac Nails");
          else
              file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Shellac Nails");
          // Creates the folder and any missing parents on the first export; the result of mkdirs
          // is not checked.
          if(!file.exists())
              file.mkdirs();
          String filename = file.getAbsolutePath();
          if(filename != null)
              filename = uniqueFilePath(filename, baseName, extension);
          Uri uri;
          if(filename != null)
          {
              uri = Uri.parse(filename);
              if(uri != null)
                  localFile = new File (uri.getPath());
          } else
          {
              uri = null;
          }
          if(localFile != null)
          {
              try {
                  // AssetManager.openFd throws for assets stored compressed in the package; that
                  // IOException lands in the catch below like any copy failure.
                  AssetFileDescriptor assetFd = getResources().getAssets().openFd(assetName);
                  copyAssetToFile(assetFd, localFile);
                  // Asks the media scanner to index the new file so gallery apps see it and the
                  // MediaStore lookup in setWallpaper can find its row.
                  sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
              } catch(IOException e)
              {
                  e.printStackTrace();
                  localFile.delete();
              }
          }
          // The URI is returned even when the copy threw, and the partial file is deleted then.
          // setWallpaper checks file.exists() before inserting a row for it.
          return uri;
      }
    }
    // Reached when the asset entry is empty or the parsed URI is null.
    return null;
  }

  // Appends a counter to the file name until no file with that name exists
  private static String uniqueFilePath(String directory, String baseName, String extension)
  {
    String fileName = baseName + extension;
    File file = new File(directory, fileName);
    // The update clause rebuilds the File after each rename, and the counter is pre-incremented,
    // so numbering starts at 1.
    for(int i = 0; file.exists(); file = new File(directory, fileName))
        fileName = baseName + ++i + extension;
    return "file://" + directory + File.separator + fileName;
  }

  /**
   * Copies an asset into a file in 8 KB chunks; errors are printed and rethrown so exportImage can
   * delete the partial file.
   */
  private static void copyAssetToFile(AssetFileDescriptor assetFileDesc, File file) throws IOException
  {
    InputStream input = null;
    OutputStream output = null;

    try {
        byte buffer[] = new byte[8192];
        int count;
        input = new BufferedInputStream(assetFileDesc.createInputStream());
        output = new BufferedOutputStream(new FileOutputStream(file));
        // read returns -1 at the end of the asset, ending the loop; a short final read writes only
        // count bytes.
        while ((count = input.read(buffer)) != -1) {
            output.write(buffer, 0, count);
        }
    } catch(IOException e)
    {
        e.printStackTrace();
        throw e;
    }
    finally
    {
        // Closing the buffered output flushes its last buffered bytes to the file, so the copy is
        // complete only after this close succeeds.
        try {
            if (input != null)
            {
                input.close();
            }

            if(output != null) {
                output.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }
  }

  /**
   * Maps an adapter position to an asset path by prefixing the gallery's asset folder; the
   * position must be within the Gallery48481_photo_files array or the lookup throws.
   */
  private String assetPath(int position)
  {
    String photoFiles[] =
        getResources().getStringArray(
            R.array.Gallery48481_photo_files);
    if (!"".equals(photoFiles[position]))
    {
      return "Gallery48481/gallery_403482_385992_48481/" + photoFiles[position];
    } else
    {
      return "";
    }
  }

  /**
   * Sets the image at the given position as wallpaper by one of two routes chosen by API level and
   * WallpaperHelper; does nothing when wallpaper support is off.
   */
  private void setWallpaper(int position)
  {
    if (!wallpaperEnabled)
      return;
    // Old devices set the wallpaper directly instead of offering a chooser
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.preferSetAsChooser())
    {
      String assetName = assetPath(position);
      if (assetName != "")
      {
        try {
          // Raised before the call so that the wallpaper-changed broadcast that follows a
          // successful set produces the success toast.
          wallpaperPending = true;
          InputStream stream = getResources().getAssets().open(assetName);
          WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
          try {
            wallpaperManager.setStream(stream);
          } finally {
            // The asset stream is closed whether setStream succeeds or throws.
            stream.close();
          }
          getActivityTitleForAnalytics();
        } catch (IOException e) {
          // On failure the flag is dropped so a later, unrelated wallpaper change shows no success
          // toast, and an error toast is shown instead.
          wallpaperPending = false;
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
      }
      return;
    }
      if (wallpaperEnabled) {
        String assetName = assetPath(position);
        Uri uri;
        if (assetName != "") {
          // wallpaperEnabled is true on this path, so the export is named "wallpaper" plus the
          // asset's extension.
          uri = exportImage(position, wallpaperEnabled);
          File file = new File(uri.getPath());
          String filename = file.getAbsolutePath();
          ContentResolver resolver = getContentResolver();
          // Looks for an existing MediaStore image row whose DATA column equals the exported
          // file's absolute path.
          Cursor cursor = resolver.query(
                  MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                  new String[]{MediaStore.Images.Media._ID},
                  MediaStore.Images.Media.DATA + "=? ",
                  new String[]{filename},
                  null);
          if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            // An existing row becomes a content URI from its _ID; id 57 gives EXTERNAL_CONTENT_URI
            // with "/57" appended.
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
          } else if(file.exists()) {
              ContentValues values = new ContentValues();
              values.put(MediaStore.Images.Media.DATA, filename);
              uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
          } else {
              uri = null;
          }
          if (cursor != null) {
            cursor.close();
          }
            if (uri != null) {
                // ACTION_ATTACH_DATA with an image type is the "set as" action, which lets the
                // user pick a wallpaper or other image handler.
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // The grants let the chosen app open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooserIntent;
                chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // NEW_TASK lets the chosen app start in its own task.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                try {
                    startActivity(chooserIntent);
                } catch (ActivityNotFoundException activityNotFoundException) {
                    // When no activity can take the chooser, WallpaperHelper's fallback runs if it
                    // has one; otherwise the asset is streamed straight into WallpaperManager as
                    // on old devices.
                    if (WallpaperHelper.hasFallbackHandler()) {
                        WallpaperHelper.runFallbackHandler(this);
                    } else {
                        // No activity handles the chooser, so set the wallpaper directly
                        try {
                            if(assetName != "")
                            {
                                wallpaperPending = true;
                                InputStream stream = getResources().getAssets().open(assetName);
                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                try {
                                  wallpaperManager.setStream(stream);
                                } finally {
                                  stream.close();
                                }
                                getActivityTitleForAnalytics();
                            }
                        } catch (IOException ioe) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        } catch (NullPointerException e) {
                        }
                    }
                }
            }
        }
    }
  }

    /**
     * Loads the detail activity class by name; if it cannot be found the tap does nothing. The
     * position travels in the "index_position" extra and CLEAR_TOP reuses an existing detail
     * screen in the task.
     */
    @Override
    public void openPhotoDetail(int position)
    {
        Class<?> detailClass = null;
        try {
            detailClass = Class.forName("com.bririvo.app1.Gallery48481_Content");
        } catch (ClassNotFoundException e) {
        }
        if(detailClass != null)
        {
            Intent detailIntent = new Intent(this,
                    detailClass);
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            detailIntent.putExtra("index_position", position);
            Navigator.launch(this, detailIntent);
        }
    }

    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery48481_activity_title);
    }

    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }

    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity()
    {
        return false;
    }

    protected boolean isParentReachable()
    {
        // Asks the shared NavigationHelper, passing the fixed "material" style string.
        return navigationHelper.isParentReachable(this, "material");
    }

    protected boolean isToolbarEnabled()
    {
        return true;
    }

    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * The item id carries the adapter position and the group id picks the action, as set in
     * PhotoViewHolder.onCreateContextMenu: 1 wallpaper, 3 share, 2 nothing; other groups and
     * NO_POSITION ids go to the superclass.
     */
    public boolean onContextItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        if(itemId == RecyclerView.NO_POSITION)
            return super.onContextItemSelected(item);
        switch(item.getGroupId())
        {
        default:
            return super.onContextItemSelected(item);

        case 1:
            if(wallpaperEnabled)
            {
                pendingRequestCode = 2;
                pendingItemPosition = itemId;
                // Without the grant, storage access is asked for before exporting the image.
                if(android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                {
                    // The rationale dialog appears when the user has declined before; OK requests
                    // the permission with pendingRequestCode and Cancel only closes the dialog.
                    if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    {
                        String message = getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                            public final void onClick(DialogInterface dialog, int which)
                            {
                                switch(which)
                                {
                                default:
                                    return;

                                // Any other button only dismisses the dialog.
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Gallery48481.this, new String[] {
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    }, pendingRequestCode);
                                    break;
                                }
                            }
                        };
                        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                    } else
                    {
                        ActivityCompat.requestPermissions(this, new String[] {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, 2);
                    }
                    // Consumes the item now; if access is granted, onRequestPermissionsResult sets
                    // the wallpaper later with the saved position.
                    return true;
                } else
                {
                    // With access already granted the wallpaper is set at once.
                    setWallpaper(pendingItemPosition);
                }
            }
            break;

        // Group 2 is consumed with no action.
        case 2:
            break;

        case 3:
            if(!shareEnabled)
                break;
            Intent intent = null;
            if (shareEnabled ) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // The MIME type is fixed at image/jpeg whatever the asset's extension is.
                sendIntent.setType("image/jpeg");
                String assetName = assetPath(itemId);
                if (assetName != "") {
                    // The stream URI is the app's FileAssetProvider authority followed by the
                    // asset path from assetPath.
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.bririvo.app1.provider.FileAssetProvider/" + assetName));
                    intent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                }
            }
            if(intent != null)
            {
                startActivity(intent);
                return true;
            }
            // The item is reported as handled even when no share intent was built for an empty
            // asset entry.
            return true;
        }
        return true;
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(wallpaperReceiver, filter);
        // The field starts at -1, so a new instance always reads the stored index here.
        if(selectedIndex == -1)
            this.selectedIndex = AppPreferences.getStoredIndex(this);

        setToolbarTitle(R.string.Gallery48481_activity_title);

        recyclerView = (RecyclerView)findViewById(R.id.recycler);
        if(recyclerView != null) {
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Example: a 1080x1920 display gives min(360, 640) = 360 and 1080 / 360 = 3 columns
            // with no remainder, so thumbnails stay 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up when the width is not a multiple: 1920x1080 gives
            // min(640, 360) = 360, 1920 / 360 = 5 but 5 < 5.33 so 6 columns; then 1920 / 6 = 320
            // makes the columns fill the width exactly.
            if (columnCount < (double) display.getWidth() / thumbnailSize)
                this.columnCount++;
            thumbnailSize = display.getWidth() / columnCount;
            // Item count does not change the recycler's size, which lets RecyclerView skip
            // relayout of itself on adapter changes.
            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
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
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            // Spacing is added only in grid mode, matching the layout manager chosen above.
            if (layoutMode == 1)
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4F));
            recyclerView.setAdapter(adapter);
        }
        // Fills the content ad container; onDelayedAdLoad repeats the same load.
        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
    }

    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    protected void onPause()
    {
        super.onPause();
    }

    /**
     * Only request code 2 is handled here; a denial, or the empty result arrays of a cancelled
     * request, leaves the wallpaper unset.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int grantResults[])
    {
        switch(requestCode)
        {
        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;

        case 2:
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                setWallpaper(pendingItemPosition);
                return;
            }
            break;
        }
    }

    protected void onResume()
    {
        super.onResume();
    }

    protected void onStart()
    {
        super.onStart();
    }

    protected void onStop()
    {
        super.onStop();
    }

    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Receives ACTION_WALLPAPER_CHANGED and shows the success toast only for direct sets started
     * here; the chooser route never raises the flag, so it shows no toast.
     */
    private final class WallpaperReceiver
            extends BroadcastReceiver
    {

        public final void onReceive(Context context, Intent intent)
        {
            if(wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Static so it holds no reference to the activity; it binds thumbnails from the
     * Gallery48481_photo_index_files array, whose length is the item count.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private ImageCache imageLoader = null;
        private final LayoutInflater inflater;
        int photoFilesArrayId = R.array.Gallery48481_photo_index_files;
        String photoFiles[];
        Resources resources;
        private int thumbnailSize;
        private PhotoClickListener clickListener;

        public PhotoAdapter(Context context, int size, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesArrayId);
            thumbnailSize = size;
            this.clickListener = clickListener;
        }

        public final int getItemCount()
        {
            return photoFiles.length;
        }

        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            PhotoViewHolder photoHolder = (PhotoViewHolder)holder;
            if(photoHolder != null && photoHolder.thumbnail != null)
            {
                // Uses the same asset folder as assetPath but names from the index-files array.
                String path = "Gallery48481/gallery_403482_385992_48481/" + photoFiles[position];
                ImageLoadTask task = new ImageLoadTask(photoHolder.thumbnail, path);
                // The tag records which path this view is waiting for; it is cleared when the
                // cache returns a drawable right away.
                photoHolder.thumbnail.setTag(path);
                BitmapDrawable drawable = imageLoader.loadBitmap(path, task);
                // A non-null drawable from the cache is shown at once; otherwise the passed task
                // handles the load.
                if (drawable != null) {
                    photoHolder.thumbnail.setImageDrawable(drawable);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Each entry view gets the square size computed in onCreate and the shared click listener.
         */
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,  View.OnCreateContextMenuListener {
            private PhotoClickListener clickListener;
            ImageView thumbnail = null;

            public PhotoViewHolder(View view, int thumbnailSize, PhotoClickListener clickListener) {
                super(view);
                this.clickListener = clickListener;
                view.setOnClickListener(this);
                // Long-press menus are attached only when at least one of the two actions is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces a square thumbnail of thumbnailSize pixels on each side, so the grid
                    // columns fill the display width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            /**
             * getAdapterPosition can be NO_POSITION during layout changes, and that value is
             * passed on unchanged.
             */
            public final void onClick(View view) {
                if (clickListener != null) {
                    int position = getAdapterPosition();
                    clickListener.openPhotoDetail(position);
                }
            }

            /**
             * The adapter position becomes each item's id and the group id encodes the action, 1
             * for wallpaper and 3 for share, which onContextItemSelected reads back.
             */
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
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

}
