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
import java.io.OutputStream;

@SuppressWarnings("WeakerAccess")
public class Gallery48482 extends AndromoActivity implements PhotoClickListener {
	private static AndromoActivity.NavigationHelper parentChecker = new AndromoActivity.NavigationHelper();
	/**
	 * The flag is read once, when the class loads. Feature changes made later do not reach an
	 * activity class that is already loaded.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;

	PhotoGridAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	private int pendingPosition;
	int permissionRequestCode;

	int themeStyle = -1;

	private int selectedIndex = -1;

	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	/**
	 * Image size for thumbnails
	 */
	private int thumbnailSize = 0;
	/**
	 * Number of columns to display in the grid view
	 */
	private int columnCount = 0;
	/**
	 * Layout mode (0 = list layout, 1 = grid layout)
	 */
	private int layoutMode = 1;

	public static final class PhotoGridAdapter
		extends RecyclerView.Adapter
		{
			/**
			 * Cache for bitmap used in this grid.
			 */
			private ImageCache imageCache = null;

			/**
			 * Array of photo files to display in this grid.
			 */
			String[] photoFiles;

			/**
			 * Array ID of the thumbnail file names.
			 */
			int photoFilesArrayId = R.array.Gallery48482_photo_index_files;

			/**
			 * Inflater for the given context.
			 */
			private final LayoutInflater inflater;

			/**
			 * Resources providing access to file names and other resources.
			 */
			android.content.res.Resources resources;

			/**
			 * Size of the thumbnails to generate.
			 */
			private int thumbnailSize;

			/**
			 * Click listener to handle interaction with the individual grid elements.
			 */
			private PhotoClickListener clickListener;

			/**
			 * Constructor
			 * @param context - Content context in which the grid adapter is used
			 * @param thumbnailSize - Size of the thumbnails to generate
			 * @param clickListener - Click listener to handle interaction with the individual grid elements
			 */
			public PhotoGridAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
				inflater = LayoutInflater.from(context);
				imageCache = ImageCache.getInstance(context);
				resources = context.getResources();
				photoFiles = resources.getStringArray(photoFilesArrayId);
				this.thumbnailSize = thumbnailSize;
				this.clickListener = clickListener;
			}

			@Override
			public final int getItemCount() {
				return photoFiles.length;
			}

			@Override
			public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				PhotoViewHolder photoHolder = (PhotoViewHolder)holder;

				if ((photoHolder != null) && (photoHolder.thumbnail != null)) {
					// Set the photo file for this visual element
					String photoFile = "Gallery48482/gallery_403482_385992_48482/" + photoFiles[position];

					// Tag the view with the image that is prepared for this visual element
					ImageLoadTask task = new ImageLoadTask(photoHolder.thumbnail, photoFile);
					// The tag is set before the cache lookup, which receives the load task. It is
					// cleared only when a cached drawable is applied directly, so a non-null tag
					// marks a view still waiting for its file.
					photoHolder.thumbnail.setTag(photoFile);


					// If the thumbnail is already cached, show it right away.
					BitmapDrawable d = imageCache.loadBitmap(photoFile, task);
					if (d != null) {
						photoHolder.thumbnail.setImageDrawable(d);
						photoHolder.thumbnail.setTag(null);
					}
				}
			}

			@Override
			public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				View v = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.index_grid_entry, parent, false);
				return new PhotoViewHolder(v, thumbnailSize, clickListener);
			}

			public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, View.OnClickListener {
				ImageView thumbnail = null;
				private PhotoClickListener listener = null;

				public PhotoViewHolder(View itemView, int thumbnailSize, PhotoClickListener listener) {
					super(itemView);

					this.listener = listener;
					itemView.setOnClickListener(this);
					// The long-press menu is attached only when it would have at least one entry.
					if ((wallpaperEnabled) || (shareEnabled)) {
						itemView.setOnCreateContextMenuListener(this);
					}

					thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
					if (thumbnail != null) {
						// Each thumbnail is a square of the size computed in onCreate, which makes
						// the grid cells equal.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
						thumbnail.setLayoutParams(params);
					}
				}

				@Override
				public final void onClick(View view) {
					if (listener != null) {
						int position = getAdapterPosition();
						listener.openPhotoDetail(position);
					}
				}

				@Override
				public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
					int position = getAdapterPosition();

					menu.setHeaderTitle(R.string.photo_context_menu_title);
					if (wallpaperEnabled) {
						// The group id selects the action (1 = wallpaper, 3 = share) and the item
						// id carries the adapter position. onContextItemSelected reads both back,
						// so these values must stay in step with its switch.
						menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
					}
					if (shareEnabled) {
						menu.add(3, position, 0, R.string.photo_context_menu_share);
					}
				}
			}
		}


	/**
	 * Copy the photo at the given position to the public Pictures folder so that
	 * other apps can access it.
	 * @param position Position in the list of images to prepare.
	 * @param isWallpaper True to save as "wallpaper" file instead of the original name.
	 * @return File Uri of the local copy, or null if there is no photo.
	 */
	private Uri prepareImageUri(final int position, boolean isWallpaper) {
		Uri imageUri = null;
		String photoFile = getPhotoPath(position);
		if (photoFile != "") {
			Uri baseUri = Uri.parse(photoFile);
			if (baseUri != null) {
				// Get local file name
				String path = baseUri.getLastPathSegment();
				String extension = path.substring(path.lastIndexOf("."));

				// Assign names and extensions to the local copy
				if (isWallpaper) {
					if ((path == null) || ("".equals(path))) {
						path = "wallpaper";
						extension = ".jpg";
					}
					else {
						extension = path.substring(path.lastIndexOf("."));
						path = "wallpaper";
					}
				}
				else {
					if ((path == null) || ("".equals(path))) {
						path = "image";
						extension = ".jpg";
					}
				}

				// Prepare the local file in a place that supports sharing to other apps.
				File localFile = null;
				// Froyo and later provide the public Pictures directory. Older builds assemble the
				// same folder by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					localFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Shellac Nails");
				}
				else {
					localFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Shellac Nails");
				}

				if (!localFile.exists()) {
					localFile.mkdirs();
				}

				String fileUrl = localFile.getAbsolutePath();
				if (fileUrl != null) {
					fileUrl = uniqueFileUrl(fileUrl, path, extension);
				}
				if (fileUrl != null) {
					imageUri = Uri.parse(fileUrl);
					if (imageUri != null) {
						localFile = new File(imageUri.getPath());
						if (localFile != null) {
							// Copy the asset to the local file to make sure it is
							// accessible in other apps.
							try {
								copyAssetToFile(getResources().getAssets().openFd(photoFile), localFile);
								// The scan makes the copy visible in MediaStore. It is skipped
								// when the copy throws, so no half-written file is announced.
								sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
							} catch (IOException e) {
								e.printStackTrace();
								localFile.delete();
							}
						}
					}
				}
			}
		}
		return imageUri;
	}

	/**
	 * Generate a unique url to a local file. The file at the given path, with the given
	 * file name and file extension will be uniquified in case a file with the same properties
	 * does already exist.
	 * @param path Path to the file
	 * @param name Name of the file without extension
	 * @param extension File extension of the file, starting with a dot (e.g. ".jpg")
	 * @return Full URL including scheme to the local file.
	 */
	private static String uniqueFileUrl(String path, String name, String extension) {
		// Existing files are never overwritten; each call adds a new copy. For the name
		// "wallpaper" and ".jpg" the names tried are wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg
		// and so on.
		String fileName = name + extension;
		File file = new File(path, fileName);
		int counter = 0;
		while (file.exists()) {
			counter++;
			fileName = name + counter + extension;
			file = new File(path, fileName);
		}
		return "file://" + path + File.separator + fileName;
	}

	/**
	 * Copy the content of an asset to a file.
	 * @param file AssetFileDescriptor to copy.
	 * @param newFile Target file to copy to.
	 */
	private static void copyAssetToFile(final AssetFileDescriptor file, File newFile) throws IOException {
		// Copy the asset to the target file.
		InputStream input = null;
		OutputStream output = null;
		try {
			// The asset is copied in 8 KiB chunks. Only the bytes actually read are written, so
			// the last, shorter chunk is not padded.
			byte[] buffer = new byte[8 * 1024];
			int read;

			input = new BufferedInputStream(file.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(newFile));
			while ((read = input.read(buffer)) != -1) {
				output.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// The exception is rethrown after logging so the caller skips the media scan for a
			// failed copy. Both streams are closed in the finally block on success and on failure.
			throw e;
		} finally {
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Get the asset path to a photo file.
	 * @param position Position of the photo in the local array defining all photos.
	 * @return Asset path to the photo file at the given position, or an empty string
	 */
	private String getPhotoPath(final int position) {
		Resources resources = getResources();
		// This array is indexed by the grid position, while the adapter shows names from the
		// index-files array. Both arrays must keep the same order and length, or a tap opens a
		// different image than the one shown.
		String photoFiles[] = resources.getStringArray(R.array.Gallery48482_photo_files);
		String photoFilePath = "";
		if (!"".equals(photoFiles[position])) {
			// This folder prefix must match the one the adapter uses to build thumbnail paths.
			photoFilePath = "Gallery48482/gallery_403482_385992_48482/" + photoFiles[position];
		}
		return photoFilePath;
	}

	/**
	 * Set the selected image as the new home screen wallpaper, either directly
	 * or through a "set as" chooser.
	 * @param position Position of the image to use as wallpaper
	 */
	@SuppressWarnings("deprecation")
	private void setAsWallpaper(final int position) {
		if (!wallpaperEnabled) {
			// Don't do anything, as wallpaper functionality is disabled
		}
		else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) &&
						(!WallpaperHelper.preferSetAsChooser())) {
			// Use the wallpaper manager to set the image as wallpaper on the device.
			String photoFile = getPhotoPath(position);
			if (photoFile != "") {
				try {
					// The flag is raised before setStream so the WALLPAPER_CHANGED broadcast finds
					// it set and shows the success toast. It is lowered again if the asset cannot
					// be opened.
					wallpaperPending = true;
					InputStream stream = getResources().getAssets().open(photoFile);
					WallpaperManager wm = WallpaperManager.getInstance(Gallery48482.this);
					try {
						wm.setStream(stream);
					} finally {
						stream.close();
					}

					getActivityTitleForAnalytics();
				} catch (IOException e) {
					// Pending wallpaper failed
					wallpaperPending = false;
					Toast.makeText(Gallery48482.this, R.string.failed_to_set_wallpaper,
							Toast.LENGTH_LONG).show();
				}
			}
		}
		else if (wallpaperEnabled) {
			// Save the image to a local file so that other apps
			// can set it as wallpaper.
			String photoFile = getPhotoPath(position);
			if (photoFile != "") {
				// wallpaperEnabled is always true in this branch, so the copy is named "wallpaper"
				// plus the asset's extension.
				Uri fileUri = prepareImageUri(position, wallpaperEnabled);
				Uri imageUri = null;
				File localFile = new File(fileUri.getPath());
				final String path = localFile.getAbsolutePath();
				// ACTION_ATTACH_DATA is given a MediaStore content Uri, not the file Uri. The copy
				// is looked up by its file path first. If the scanner has not indexed it yet, a
				// new row is inserted for that path.
				Cursor cursor = getContentResolver()
						.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] { MediaStore.Images.Media._ID },
								MediaStore.Images.Media.DATA + "=? ",
								new String[] {path}, null);
				if (cursor != null && cursor.moveToFirst()) {
					int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
					imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
				}
				else if (localFile.exists()) {
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.DATA, path);
					imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				}
				if (cursor != null) {
					cursor.close();
				}

				if (imageUri != null) {
					// Use any available image editor and rely on its "set as" option.
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(imageUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// These flags let the chosen app open the content Uri without holding storage
					// permission itself.
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// NEW_TASK starts the chooser in its own task.
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();

					try {
						startActivity(chooserIntent);
					} catch (ActivityNotFoundException ex) {
						// This fallback runs only when no app can take the chooser. It uses the
						// helper if it can handle the case, and otherwise sets the wallpaper
						// directly from the asset stream.
						if (WallpaperHelper.hasFallbackHandler())
							WallpaperHelper.runFallbackHandler(this);
						else {
							try {
								if (photoFile != "") {
									try {
										wallpaperPending = true;
										InputStream stream = getResources().getAssets().open(photoFile);
										WallpaperManager wm = WallpaperManager.getInstance(Gallery48482.this);
										try {
											wm.setStream(stream);
										} finally {
											stream.close();
										}

										getActivityTitleForAnalytics();
									} catch (IOException e) {
										// Pending wallpaper failed
										wallpaperPending = false;
										Toast.makeText(Gallery48482.this, R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG).show();
									}
								}
							}
							catch (NullPointerException e) {
								// Ignored
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Event handler when one of the images is selected
	 * @param position Position of the selected image
	 */
	@Override
	public final void openPhotoDetail(int position) {
		Class<?> detailClass = null;
		try {
			// The detail activity is looked up by name; if that class cannot be found, the tap
			// does nothing. The position is passed under "index_position".
			detailClass = Class
					.forName("com.bririvo.app1.Gallery48482_Content");

			Intent intent = new Intent(this, detailClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			Navigator.launch(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * Get the activity title for display and analytics.
	 * @return Activity title for display and analytics.
	 */
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery48482_activity_title);
	}

	/**
	 * Get the activity type to use for analytics.
	 * @return Activity type to use for analytics.
	 */
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	/**
	 * @return False, this activity does not handle a custom window color.
	 */
	@Override
	protected boolean getHandleCustomWindowColor() { return false; }

	/**
	 * Get an array of class names to use to get back to the parent activity.
	 * @return Class names to use to get back to the parent activity
	 */
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	/**
	 * @return False, this activity is not a detail activity.
	 */
	@Override
	protected boolean isDetailActivity() { return false; }

	/**
	 * @return True if the parent activity is reachable.
	 */
	@Override
	protected boolean isParentReachable() {
		return parentChecker.isParentReachable(this, "material");
	}

	/**
	 * Provide toolbar initialization status.
	 * @return True to initialize the toolbar.
	 */
	@Override
	protected boolean isToolbarEnabled() { return true; }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Handle a selection in the context menu of the grid view.
	 * The image can be used as wallpaper ("set as") or shared with other apps.
	 * @param item Selected context menu item
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position = item.getItemId();
		// getAdapterPosition returns -1 for a holder not bound to a position, so such items are
		// left to the default handling.
		if (position == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}

		switch (item.getGroupId()) {
			case 1: {
				// Wallpaper
				if (wallpaperEnabled) {
					// The position is kept in a field because the permission answer arrives later
					// in onRequestPermissionsResult. That method only accepts request code 2, the
					// value used here and in the direct request below.
					permissionRequestCode = 2;
					pendingPosition = position;
					if (ContextCompat.checkSelfPermission(Gallery48482.this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {
						// Permission is not granted
						// Should we show an explanation?
						if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery48482.this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							// Show an explanation to the user.
							// After the user sees the explanation, try again to request the permission.
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											// Request permission
											ActivityCompat.requestPermissions(Gallery48482.this,
													new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
													permissionRequestCode);
											break;
										case DialogInterface.BUTTON_NEGATIVE:
										default:
											break;
									}
								}
							};

							// Both buttons share one listener; only the positive button requests
							// the permission, and the negative button just closes the dialog.
							new AlertDialog.Builder(Gallery48482.this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
						}
						else {
							// No explanation needed, we can request the permission.
							ActivityCompat.requestPermissions(Gallery48482.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									2);
						}
					}
					else {
						// Image permission is granted
						setAsWallpaper(pendingPosition);
					}
				}
				break;
			}
			case 3: {
				// Share
				if (shareEnabled) {
					Intent intent = null;
					if (shareEnabled) {
						intent = new Intent(Intent.ACTION_SEND);
						intent.setType("image/jpeg");

						String imageFilePath = getPhotoPath(position);
						if (imageFilePath != "") {
							// The share Uri carries the asset path below the app's
							// FileAssetProvider authority, so no copy to storage is needed for
							// sharing. An empty path leaves the intent null and nothing is
							// started.
							Uri uri = Uri.parse("content://com.bririvo.app1.provider.FileAssetProvider/" + imageFilePath);
							intent.putExtra(Intent.EXTRA_STREAM, uri);
							intent = Intent.createChooser(intent, getString(R.string.share_using));
						}
						else {
							intent = null;
						}
					}

					if (intent != null) {
						startActivity(intent);
					}
				}
				break;
			}
			// Only groups 1 and 3 are added to the context menu here; group 2 is consumed without
			// action.
			case 2:
				break;
			default:
				return super.onContextItemSelected(item);
		}
		return true;
	}

	/**
	 * Main initialization method to generate the grid view.
	 * @param savedInstanceState Last saved instance state.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Register a receiver to handle the end of the wallpaper function.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// The receiver is registered here and unregistered in onDestroy. The two calls must stay
		// paired, or the receiver leaks or unregistering throws.
		registerReceiver(wallpaperReceiver, filter);

		// Load the current theme style for later use immediately
		if (themeStyle == -1) {
			themeStyle = AppPreferences.getThemeStyle(this);
		}

		// Set the hard-coded activity title
		setToolbarTitle(R.string.Gallery48482_activity_title);

		// Set up RecyclerView to display the image grid.
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			// Calculate thumbnail size
			thumbnailSize = Math.min((display.getWidth() / 3), (display.getHeight() / 3));
			// Columns are rounded up so the thumbnails fill the width with no wide gap. For a
			// 1000x1920 display the first size is min(333, 640) = 333, which gives 1000 / 333 = 3
			// columns. Because 3 is less than 3.003, the count becomes 4 and the size becomes 1000
			// / 4 = 250. For a 1080x1920 display the numbers divide evenly: 3 columns of 360.
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < (double) display.getWidth() / thumbnailSize) {
				columnCount++;
			}
			thumbnailSize = display.getWidth() / columnCount;

			// RecyclerView settings.
			recyclerView.setHasFixedSize(true);
			switch (layoutMode) {
				case 0: {
					layoutManager = new LinearLayoutManager(this);
					break;
				}
				case 1: {
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				}
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);

			// Assign the adapter to handle the grid elements
			adapter = new PhotoGridAdapter(this, thumbnailSize, this);
            // Spacing is added only in grid mode, where it separates the columns.
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
			recyclerView.setAdapter(adapter);
		}

		// Load and display the ad.
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Load and display an advertisement after a delay.
	 */
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * @param item The selected item
	 * @return Result of super.onOptionsItemSelected(item).
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		if (requestCode != 2) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		// If request is cancelled, the result arrays are empty.
		if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
			// Permission was granted.
			setAsWallpaper(pendingPosition);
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

	/**
	 * Set the content view to use for this activity.
	 */
	@Override
	protected void setContentView() {
		// Create view
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Receiver that shows a confirmation once a pending wallpaper has been set.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// The toast appears only for changes this activity started. Any WALLPAPER_CHANGED that
			// arrives while the flag is set is taken as success.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
}
