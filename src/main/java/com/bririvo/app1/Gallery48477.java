/*
 * Shows a grid of photo thumbnails taken from assets listed in string arrays, and lets the user
 * open a photo or, from a long-press menu, set it as wallpaper or share it. onCreate sizes the
 * grid from the display and builds PhotoAdapter. Its view holders send taps back to
 * openPhotoDetail and build the context menu, where the group id picks the action and the item id
 * carries the adapter position. The wallpaper action goes through a storage-permission check,
 * onRequestPermissionsResult and setAsWallpaper. setAsWallpaper copies the asset into the public
 * Pictures folder, finds or inserts a MediaStore row and offers an ACTION_ATTACH_DATA chooser,
 * with WallpaperManager.setStream as a fallback. wallpaperPending links that fallback to
 * WallpaperReceiver, which is registered in onCreate and unregistered in onDestroy.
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
import android.content.res.AssetManager;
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
import android.text.TextUtils;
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
 * The activity passes itself to PhotoAdapter as the PhotoClickListener, so thumbnail taps come
 * back to openPhotoDetail.
 */
public class Gallery48477 extends AndromoActivity implements PhotoClickListener {

	/**
	 * These flags are static so the static nested PhotoViewHolder can read them when it decides
	 * whether to attach a context menu and which entries to add.
	 */
	private static boolean shareEnabled = true;
	/**
	 * This is evaluated once, when the class is initialized, so a later change in FeatureFlags
	 * does not reach this class.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	
	// Checks whether the parent activity can be reached
	private static AndromoActivity.NavigationHelper andromoHelper = new AndromoActivity.NavigationHelper();

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter photoAdapter;

	/**
	 * -1 means the scheme is not loaded yet; onCreate fills it from AppPreferences.
	 */
	int colorScheme = -1;
	private int selectedIndex = -1;
	/**
	 * Set to true just before a direct WallpaperManager call. It is cleared when that call fails
	 * or when WallpaperReceiver has shown its success toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	
	/**
	 * onCreate computes thumbnailSize and spanCount from the display. layoutType 1 selects the
	 * grid, and any other value a linear list.
	 */
	private int thumbnailSize = 0;
	private int spanCount = 0;
	private int layoutType = 1;
	/**
	 * Holds 2 while the storage permission is being requested, so the rationale dialog's request
	 * uses the same code that onRequestPermissionsResult handles.
	 */
	int permissionRequestCode;
	/**
	 * Keeps the chosen adapter position across the asynchronous permission request.
	 */
	private int pendingPosition;
	
	/** Used to save content of Resources:arrays to system storage and get resulting Uri
	 * @param index The index of the item in the containing Resources:array of which to
	 *        save the corresponding asset.
	 * @param isWallpaper Whether the saved file is named as a wallpaper.
	 * @return The Uri of the saved file; null if no file path could be built.
	 */
	private Uri saveImageToGallery(int index, boolean isWallpaper) {
		String assetName = getPhotoPath(index);
		if (assetName != "") {
			Uri resultUri = null;
			File newImageFile = null;
			// Split asset name into filename and extension
			Uri uriImage = Uri.parse(assetName);
			if (uriImage != null) {
				String baseName;
				// The extension runs from the last dot of the final path segment. For "red.png"
				// the dot is at index 3, so the extension is ".png".
				String name = uriImage.getLastPathSegment();
				String extension = name.substring(name.lastIndexOf("."));
				// A wallpaper copy is always based on "wallpaper", so repeated saves become
				// wallpaper.png, wallpaper1.png and so on. Other saves use the whole last segment
				// as the base name.
				if (isWallpaper) {
					if (name != null && !"".equals(name)) {
						extension = name.substring(name.lastIndexOf("."));
						baseName = "wallpaper";
					}
					else {
						baseName = "wallpaper";
						extension = ".jpg";
					}
				}
				else {
					if (name != null && !"".equals(name)) {
						baseName = name;
					}
					else {
						baseName = "image";
						extension = ".jpg";
					}
				}
				File picturesFolder;
				// FROYO and later use getExternalStoragePublicDirectory. Older builds assemble the
				// same Pictures path by hand, with the same app subfolder.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					picturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Shellac Nails");
				}
				else {
					picturesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Shellac Nails");
				}
				// The folder and any missing parents are created before the unique-name search
				// below looks inside it.
				if (!picturesFolder.exists()) {
					picturesFolder.mkdirs();
				}
				String uniqueFileName = picturesFolder.getAbsolutePath();
				if (uniqueFileName != null) {
					uniqueFileName = buildUniqueFilePath(uniqueFileName, baseName, extension);
				}
				if (uniqueFileName != null) {
					resultUri = Uri.parse(uniqueFileName);
					if (resultUri != null) {
						newImageFile = new File(resultUri.getPath());
					}
				}
				if (newImageFile != null) {
					try {
						AssetManager am = getResources().getAssets();
						AssetFileDescriptor afd;
						// openFd throws an IOException for assets stored compressed in the
						// package, which lands in the catch below.
						afd = am.openFd(assetName);
						copyAsset(afd, newImageFile);
						// The scan request lets the media store index the new file, which is what
						// the path query in setAsWallpaper looks for.
						Intent scanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri);
						sendBroadcast(scanner);
					} catch (IOException e) {
						e.printStackTrace();
						newImageFile.delete();
					}
				}
			}
			// resultUri is set before the copy, so it is returned even when the copy throws; the
			// partial file is deleted then, and setAsWallpaper checks file.exists() before
			// inserting a media row.
			return resultUri;
		}
		return null;
	}

	private static String buildUniqueFilePath(String appPicturesFolderName, String baseName, String extension) {
		int i = 0;
		String uniqueName = baseName + extension;
		File file = new File(appPicturesFolderName, uniqueName);
		while (file.exists()) {
			i++;
			uniqueName = baseName + i + extension;
			file = new File(appPicturesFolderName, uniqueName);
		}
		return "file://" + appPicturesFolderName + File.separator + uniqueName;
	}
	/**
	 * Streams the asset into outFile in 8192-byte chunks. Any IOException is logged and rethrown,
	 * so saveImageToGallery can delete the partial file.
	 */
	private static void copyAsset(AssetFileDescriptor afd, File outFile) throws IOException {
		InputStream is = null;
		BufferedInputStream bis = null;
		OutputStream os = null;
		BufferedOutputStream bos = null;
		try {
			byte[] buffer = new byte[8192];
			int read;
			is = afd.createInputStream();
			bis = new BufferedInputStream(is);
			os = new FileOutputStream(outFile);
			bos = new BufferedOutputStream(os);

			// read returns -1 at the end of the asset, which ends the loop. Each chunk writes only
			// the bytes actually read.
			while ((read = bis.read(buffer)) != -1) {
				bos.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (bis != null) {
					bis.close();
				}
				// Closing bos flushes its last buffered bytes to the file. Without this close, the
				// tail of the image could be lost.
				if (bos != null) {
					bos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Builds the asset path "Gallery48477/gallery_403482_385992_48477/<entry>" from the full-size
	 * array. Positions come from PhotoAdapter, which counts the thumbnail array, so this array
	 * needs at least as many entries.
	 */
	private String getPhotoPath(int index) {
		String [] arrayFiles = getResources().getStringArray(R.array.Gallery48477_photo_files);
		//	Check for a missing file
		if ("".equals(arrayFiles[index])) {
			return "";
		}
		return TextUtils.join(File.separator, new String[]{"Gallery48477", "gallery_403482_385992_48477", arrayFiles[index]});	
	}

	/** Used to set the supplied image as wallpaper
	 * @param index The index of the item in the containing Resources:array of which to
	 *        set the corresponding asset as wallpaper.
	 */
	private void setAsWallpaper(int index) {
		String assetName;
		if (!wallpaperEnabled) {
			return;
		}
		// From GINGERBREAD on, or when WallpaperHelper prefers the chooser, the image is handed to
		// another app through ACTION_ATTACH_DATA. Otherwise it is set directly in the else branch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.preferSetAsChooser()) {
			if (wallpaperEnabled) {
				assetName = getPhotoPath(index);
				if (assetName != "") {
					// wallpaperEnabled is true at this point, so the copy is saved under the
					// "wallpaper" base name.
					Uri createdImageUri = saveImageToGallery(index, wallpaperEnabled);
					// Get the path of the image file
					File file = new File(createdImageUri.getPath());
					String absolutePath = file.getAbsolutePath();

					// Try to find an ID for the media store
					Cursor cursor = getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[] { MediaStore.Images.Media._ID },
							MediaStore.Images.Media.DATA + "=? ",
							new String[] { absolutePath }, null);
					Uri imageUri = null;
					if (cursor != null && cursor.moveToFirst()) {
						int id = cursor.getInt(cursor
								.getColumnIndex(MediaStore.MediaColumns._ID));
						imageUri = Uri.withAppendedPath(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								String.valueOf(id));
					}
					else if (file.exists()) {
						// If no row exists yet, a row holding only the file path is inserted,
						// which yields a content URI that other apps can open.
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, absolutePath);
						imageUri = getContentResolver().insert(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (cursor != null) {
						cursor.close();
					}
					if (imageUri != null) {
						// ACTION_ATTACH_DATA with an image type lets the user pick a "set as"
						// target. The grant flags give that app access to the content URI.
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(imageUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						// The chooser is started with FLAG_ACTIVITY_NEW_TASK.
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivityTitleForAnalytics();
						try {
							startActivity(chooser);
						} catch (ActivityNotFoundException e) {
							// No activity can handle the chooser: fall back
							if (WallpaperHelper.hasFallbackHandler()) {
								WallpaperHelper.runFallbackHandler(this);
								return;
							}
							try {
								if (assetName != "") {
									try {
										// Set before setStream, so the ACTION_WALLPAPER_CHANGED
										// broadcast it causes makes WallpaperReceiver show the
										// success toast.
										wallpaperPending = true;
										AssetManager am = getResources().getAssets();
										InputStream is = am.open(assetName);
										WallpaperManager wm = WallpaperManager.getInstance(this);
										try {
											// setStream reads the asset stream directly. The
											// finally block closes that stream whether or not the
											// call succeeds.
											wm.setStream(is);
										} finally {
											is.close();
										}
										getActivityTitleForAnalytics();
									} catch (IOException ioe) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException npe) {
								// ignored
							}
						}
					}
				}
			}
			return;
		} else {
			// On older platforms without the chooser preference, the asset goes straight to
			// WallpaperManager with the same pending flag and failure toast.
			assetName = getPhotoPath(index);
			if (assetName != "") {
				try {
					wallpaperPending = true;
					AssetManager am = getResources().getAssets();
					InputStream is = am.open(assetName);
					WallpaperManager wm = WallpaperManager.getInstance(this);
					try {
						wm.setStream(is);
					} finally {
						is.close();
					}
					getActivityTitleForAnalytics();
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Callback method from {@link PhotoAdapter} to launch the viewer
	 * activity.
	 * @param clickedIndex integer representing index of the selected Photo
	 */
	@Override
	public final void openPhotoDetail(int clickedIndex) {
		try {
			// The detail activity is loaded by name; if that class cannot be found, the tap does
			// nothing.
			Class<?> nextActivity = Class.forName("com.bririvo.app1.Gallery48477_Content");
			Intent intent = new Intent(this, nextActivity);
			// The clicked position travels in the "index_position" extra. FLAG_ACTIVITY_CLEAR_TOP
			// returns to an existing detail instance in the task, if there is one, instead of
			// stacking another.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", clickedIndex);
			Navigator.launch(this, intent);
		} catch (ClassNotFoundException ignore) {
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// onCreateContextMenu stores the adapter position as the item id and the action as the
		// group id: 1 is wallpaper and 3 is share. Group 2 is accepted and does nothing.
		int position = item.getItemId();
		int groupId = item.getGroupId();
		if (position != RecyclerView.NO_POSITION) {
			switch (groupId) {
			case 1:
				if (wallpaperEnabled) {
				// Set as device wallpaper
				permissionRequestCode = 2;
				// The position is saved before the permission request, because the result arrives
				// later in onRequestPermissionsResult.
				pendingPosition = position;
				// Handle run-time permissions
				if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					// Should we show an explanation?
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						// Explain to the user why we need to write to external storage
						String explanation = getString(R.string.file_save_permission_request);
						// Both dialog buttons share this listener, which acts only on
						// BUTTON_POSITIVE, so Cancel just closes the dialog without a request.
						DialogInterface.OnClickListener onContinue = new DialogInterface.OnClickListener() {
							public final void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case DialogInterface.BUTTON_POSITIVE:
									//Request the permission
									String[] permissionArray = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
									ActivityCompat.requestPermissions(Gallery48477.this, permissionArray, permissionRequestCode);
									break;
								}
							}
						};
						DialogInterface.OnClickListener onCancel = onContinue;
						AlertDialog dialog = new AlertDialog.Builder(this).setMessage(explanation).setPositiveButton(android.R.string.ok, onContinue).setNegativeButton(android.R.string.cancel, onCancel).create();
						dialog.show();
					}
					else {
						// No explanation needed, just request the permission
						String[] permissionArray = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
						// The literal 2 matches the case handled in onRequestPermissionsResult.
						ActivityCompat.requestPermissions(this, permissionArray, 2);
					}
				}
				else {
					// Permission already granted
					setAsWallpaper(pendingPosition);
				}
				}
				return true;
			case 2:
				return true;
			case 3:
				if (shareEnabled) {
					Intent intent = null;
					if (shareEnabled) {
						Intent shareEntry = new Intent(Intent.ACTION_SEND);
						shareEntry.setType("image/jpeg");
						String assetName = getPhotoPath(position);
						if (assetName != "") {
							// Shares a content URI that names the asset path under the app's
							// FileAssetProvider authority, so no copy is written to storage first.
							// The type is declared image/jpeg whatever the file's extension.
							String appDataString = "content://com.bririvo.app1.provider.FileAssetProvider/" + assetName;
							shareEntry.putExtra(Intent.EXTRA_STREAM, Uri.parse(appDataString));
							intent = Intent.createChooser(shareEntry, getString(R.string.share_using));
						}
					}
					if (intent != null) {
						startActivity(intent);
					}
				}

				//	Return success
				return true;
			default:
				// Unknown groups are left to the superclass.
				return super.onContextItemSelected(item);
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup the receiver to receive wallpaper changed messages when they are complete
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// The receiver is registered for the whole activity lifetime rather than between onResume
		// and onPause, so the broadcast is still caught while another app is in front.
		registerReceiver(wallpaperReceiver, filter);

		if (colorScheme == -1) {
			colorScheme = AppPreferences.getColorScheme(this);
		}
		setToolbarTitle(R.string.Gallery48477_activity_title);
		
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// For a 1080x1920 display, small_dimension is min(360, 640) = 360, and spanCount is
			// 1080/360 = 3 with no remainder, giving 360-pixel thumbnails. For 1000x1600,
			// small_dimension is 333, 1000/333 truncates to 3 and is bumped to 4, giving 250-pixel
			// thumbnails.
			int small_dimension = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / small_dimension;
			// Rounding the column count up keeps each thumbnail no wider than small_dimension.
			if (spanCount < ((double) display.getWidth() / small_dimension)) {
				spanCount++;
			}
			thumbnailSize = display.getWidth() / spanCount;
			
			recyclerView.setHasFixedSize(true);
			switch (layoutType) {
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

			// The adapter gets thumbnailSize for square cells and the activity as its click
			// listener.
			photoAdapter = new PhotoAdapter(this, thumbnailSize, this);
			if (layoutType == 1) {
				// The spacing decoration is added only for the grid layout.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(photoAdapter);
		}

		//Pass the ad layout to be filled
		AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDelayedAdLoad() {
		// After the superclass's delayed-load step, the ad is loaded again into the same
		// container.
		super.onDelayedAdLoad();
		//Pass the ad layout to be filled
		AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery48477_activity_title);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	
	@Override
	protected boolean isParentReachable() {
		return andromoHelper.isParentReachable(this, "material");
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		// Matches the storage request code. pendingPosition still holds the position chosen before
		// the system dialog appeared.
		case 2: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// permission was granted
				setAsWallpaper(pendingPosition);
			}
			return;
		}
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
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
	public void onDestroy() {
		super.onDestroy();
		// Unregister the wallpaper changed receiver
		this.unregisterReceiver(wallpaperReceiver);
	}

	@Override
	protected void setContentView() {
		// The layout must contain the recycler and contentAdLayout ids that onCreate looks up.
		setContentView(R.layout.photo_index_main);
	}
	
	/**
	 * Reads the thumbnail file names once, in the constructor. The item count is that array's
	 * length, and each position maps to the entry at the same index.
	 */
	public final static class PhotoAdapter extends RecyclerView.Adapter {
		private ImageCache imageCache = null;
		private int thumbnailSize;
		int photoFilesArrayId = R.array.Gallery48477_photo_index_files;
		private final LayoutInflater inflater;
		String[] photoFiles;
		Resources resources;
		private PhotoClickListener clickListener;

		public PhotoAdapter(Context context, int size, PhotoClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoFilesArrayId);
			thumbnailSize = size;
			this.clickListener = clickListener;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			PhotoViewHolder viewHolder = new PhotoViewHolder(view, thumbnailSize, clickListener);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
			if (viewHolder != null && viewHolder.thumbnail != null) {
				// The thumbnail is taken from the same asset folder as getPhotoPath, but from the
				// index-files array.
				String[] photoFilesArray = {"Gallery48477","gallery_403482_385992_48477", photoFiles[position]};
				String thumbPath = TextUtils.join(File.separator, photoFilesArray);
				ImageLoadTask drawableTask = new ImageLoadTask(viewHolder.thumbnail, thumbPath);
				// The view's tag holds the requested path. Only when loadBitmap returns a drawable
				// at once is it shown here and the tag cleared; a null return leaves the tag set
				// and the view's current image unchanged.
				viewHolder.thumbnail.setTag(thumbPath);
				BitmapDrawable drawable = imageCache.loadBitmap(thumbPath, drawableTask);
				if (drawable != null) {
					viewHolder.thumbnail.setImageDrawable(drawable);
					viewHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public int getItemCount() {
			return photoFiles.length;
		}

		/**
		 * Makes each cell's thumbnail square and forwards taps and long presses for the item it
		 * currently shows.
		 */
		public final static class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			private PhotoClickListener clickListener;
			ImageView thumbnail = null;

			public PhotoViewHolder(View itemView, int size, PhotoClickListener clickListener) {
				super(itemView);
				this.clickListener = clickListener;
				itemView.setOnClickListener(this);
				// The long-press menu is attached only if at least one of its actions is enabled.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// These layout params assume the thumbnail's parent in index_grid_entry is a
					// LinearLayout.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
				}
			}

			@Override
			public final void onClick(View v) {
				if (clickListener != null) {
					// The position is read at click time, so it reflects where the item sits in
					// the adapter now, not where it was bound.
					int pos = getAdapterPosition();
					clickListener.openPhotoDetail(pos);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				int pos = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// Group ids 1 and 3 are the cases switched on in onContextItemSelected. A
					// NO_POSITION item id is turned away there.
					menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, pos, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}
	/** Shows a confirmation once a pending wallpaper change has completed */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// The success toast appears only when wallpaperPending is set, which happens only on
			// the direct WallpaperManager paths. Changes made through the chooser, or by other
			// apps, show no toast.
			if (wallpaperPending) {
				CharSequence text = getString(R.string.wallpaper_set_successfully);
				int duration = Toast.LENGTH_LONG;
				Toast.makeText(context, text, duration).show();
				wallpaperPending = false;
			}
		}
	}
}
