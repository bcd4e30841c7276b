/*
 * Robolectric tests of the app as a user meets it, run through GalleryDriver: the launcher list,
 * the photo grid's columns, sizes, spacing and loaded thumbnails, Up navigation, and the "Set as
 * wallpaper" and "Share" menu entries with their storage-permission flow, chooser and direct
 * fallback. Most tests repeat their steps for each of the six galleries. Shadow state such as
 * granted permissions and shown toasts carries over between iterations, so some tests reset it
 * inside the loop.
 */
package com.bririvo.app1;

import static com.bririvo.app1.GalleryDriver.GALLERIES;
import static com.bririvo.app1.GalleryDriver.assetBytes;
import static com.bririvo.app1.GalleryDriver.assetColour;
import static com.bririvo.app1.GalleryDriver.cell;
import static com.bririvo.app1.GalleryDriver.emptyEntry;
import static com.bririvo.app1.GalleryDriver.galleryList;
import static com.bririvo.app1.GalleryDriver.openGallery;
import static com.bririvo.app1.GalleryDriver.pick;
import static com.bririvo.app1.GalleryDriver.readAll;
import static com.bririvo.app1.GalleryDriver.shownColour;
import static com.bririvo.app1.GalleryDriver.startApp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * NATIVE graphics mode decodes and draws real pixels, which the centre-pixel comparisons depend
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * The permission that the wallpaper tests grant, deny or expect to be requested.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The application context the tests use for shadows, strings and the content resolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startListsTheGalleriesAndOpensTheTappedOne() {
        Activity dashboard = startApp();
        ListView list = galleryList(dashboard);
        assertEquals(GALLERIES.length, list.getAdapter().getCount());
        assertEquals("Nail Gallery 3", list.getAdapter().getItem(2));
        // Dashboard reports no reachable parent, so AndromoActivity leaves the Up arrow off.
        assertEquals(0, dashboard.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        shadowOf(list).performItemClick(2);
        // Row 2 maps to the third gallery class in Dashboard's table.
        assertEquals(Gallery48479.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoGridShowsASquareThumbnailPerPhotoWithSpacing() throws Exception {
        // The default 320x470 screen: a third of 320 is 106, 320/106 rounds up to 4 columns of 80.
        assertGrid(4, 80);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void photoGridKeepsThreeColumnsWhenTheyFillTheWidth() throws Exception {
        // At 360dp and mdpi, a third of 360 is 120, and 360/120 is exactly 3 columns of 120.
        assertGrid(3, 120);
    }

    private void assertGrid(int columns, int size) throws Exception {
        for (String id : GALLERIES) {
            Activity gallery = openGallery(id);
            // Each gallery's action bar title is the string resource named after its id.
            assertEquals(app.getString(app.getResources().getIdentifier(
                    "Gallery" + id + "_activity_title", "string", app.getPackageName())),
                    gallery.getActionBar().getTitle());
            RecyclerView recycler = gallery.findViewById(R.id.recycler);
            assertEquals(columns, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
            // Every gallery is expected to hold three photos.
            assertEquals(3, recycler.getAdapter().getItemCount());
            for (int position = 0; position < 3; position++) {
                ImageView thumbnail = cell(gallery, position).findViewById(R.id.thumbnail);
                assertEquals(size, thumbnail.getLayoutParams().width);
                assertEquals(size, thumbnail.getLayoutParams().height);
                // The id is the failure message, naming the gallery whose thumbnail differs from
                // its decoded asset.
                assertEquals(id, assetColour(id, position), shownColour(thumbnail));
            }
            // 4dp between neighbouring cells.
            assertEquals(4, cell(gallery, 1).getLeft() - cell(gallery, 0).getRight());
        }
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndStartsTheSetAsChooser() throws Exception {
        // Granted up front so the menu entry skips the permission request and starts the chooser.
        shadowOf(app).grantPermissions(WRITE);
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Shellac Nails");
        // First the media store has no row for the copy, so one is inserted; each copy gets a
        // new name.
        for (int i = 0; i < GALLERIES.length; i++) {
            Activity gallery = openGallery(GALLERIES[i]);
            pick(gallery, 1, "Set as wallpaper");
            // The first copy is wallpaper.jpg and later ones are wallpaper1.jpg, wallpaper2.jpg
            // and so on; i == 3 gives wallpaper3.jpg.
            File copy = new File(folder, "wallpaper" + (i == 0 ? "" : i) + ".jpg");
            assertArrayEquals(assetBytes(GALLERIES[i], 1), readAll(new FileInputStream(copy)));
            // Insert i belongs to this iteration, since each earlier iteration added exactly one
            // row.
            ContentValues inserted = shadowOf(app.getContentResolver()).getInsertStatements()
                    .get(i).getContentValues();
            assertEquals(copy.getAbsolutePath(), inserted.getAsString(MediaStore.Images.Media.DATA));
            // The photo is handed over as an ACTION_ATTACH_DATA intent wrapped in a chooser, with
            // a media-store URI as its data.
            Intent attach = attachIntent(gallery);
            assertTrue(attach.getData().toString().startsWith(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        }
        // Then the row is found and its id names the photo.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(List.of("_id"));
        row.setResults(new Object[][]{{42}});
        // A query of the external images URI now returns one row whose _id is 42.
        shadowOf(app.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        for (String id : GALLERIES) {
            Activity gallery = openGallery(id);
            pick(gallery, 0, "Set as wallpaper");
            assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42"),
                    attachIntent(gallery).getData());
        }
        // Still one insert per gallery: the found row was reused and the second loop inserted
        // nothing.
        assertEquals(GALLERIES.length, shadowOf(app.getContentResolver()).getInsertStatements().size());
    }

    private static Intent attachIntent(Activity gallery) {
        // The started intent must be the chooser, and its EXTRA_INTENT is the attach intent it
        // offers.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        return attach;
    }

    @Test
    public void setAsWallpaperAsksForTheStoragePermissionFirst() throws Exception {
        for (String id : GALLERIES) {
            Activity gallery = openGallery(id);
            pick(gallery, 1, "Set as wallpaper");
            ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
            // Request code 2 is the one onRequestPermissionsResult is called with below.
            assertEquals(id, 2, request.requestCode);
            assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);
            // The system's permission screen, and no chooser yet.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                    shadowOf(gallery).getNextStartedActivity().getAction());
            // getNextStartedActivity already removed the permission screen, so this null shows
            // that nothing else was started.
            assertNull(shadowOf(gallery).getNextStartedActivity());

            gallery.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
            // A denial starts nothing.
            assertNull(shadowOf(gallery).getNextStartedActivity());
            shadowOf(app).grantPermissions(WRITE);
            gallery.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
            // Once granted, the result callback carries on to the chooser without another pick.
            assertEquals(Intent.ACTION_ATTACH_DATA, attachIntent(gallery).getAction());
            // Denied again so the next gallery must ask afresh.
            shadowOf(app).denyPermissions(WRITE);
        }
    }

    @Test
    public void theRationaleDialogRequestsThePermissionOnlyOnItsPositiveButton() {
        // With a rationale due, picking the entry shows an explanation dialog before any request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        for (String id : GALLERIES) {
            Activity gallery = openGallery(id);
            pick(gallery, 1, "Set as wallpaper");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app.getString(R.string.file_save_permission_request),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The negative button dismisses the dialog without requesting; the id labels the
            // failing gallery.
            assertNull(id, shadowOf(gallery).getLastRequestedPermission());

            // Picked again, since the first dialog is gone.
            pick(gallery, 1, "Set as wallpaper");
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The positive button makes the same request as the flow without a dialog, with code
            // 2.
            assertEquals(id, 2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        }
    }

    @Test
    public void withNoAppForTheChooserTheWallpaperIsSetDirectly() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // With activity checking on, starting an intent that no activity resolves fails, as on a
        // device with no app for the chooser.
        shadowOf(app).checkActivities(true);
        for (String id : GALLERIES) {
            // Toast counts carry over between iterations, so each iteration starts from zero.
            ShadowToast.reset();
            Activity gallery = openGallery(id);
            // A change that the app did not start shows nothing.
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, ShadowToast.shownToastCount());

            pick(gallery, 2, "Set as wallpaper");
            // No chooser was recorded; the app fell back to WallpaperManager.
            assertNull(shadowOf(gallery).getNextStartedActivity());
            // The shadow keeps the bitmap set for the system wallpaper, which is compared below by
            // its centre pixel.
            Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
            assertEquals(id, assetColour(id, 2), wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            // Only the change broadcast after the app set the wallpaper produces the success
            // toast.
            assertEquals(id, app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void anEmptyPhotoEntryIsNeitherSetAsWallpaperNorShared() {
        shadowOf(app).grantPermissions(WRITE);
        for (String id : GALLERIES) {
            Activity gallery = openGallery(id);
            // Applied after the gallery started, so only reads made from now on see the empty
            // entry.
            emptyEntry(gallery, 1);
            pick(gallery, 1, "Set as wallpaper");
            pick(gallery, 1, "Share");
            // Neither menu action started anything, neither a chooser nor a share intent.
            assertNull(id, shadowOf(gallery).getNextStartedActivity());
        }
    }

    @Test
    public void upReturnsToTheLauncherScreen() {
        for (String id : GALLERIES) {
            Activity gallery = openGallery(id);
            // The Up arrow is expected on every gallery screen.
            assertTrue(id, (gallery.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            shadowOf(gallery).clickMenuItem(android.R.id.home);
            Intent up = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Dashboard.class.getName(), up.getComponent().getClassName());
            // AndromoActivity's Up adds FLAG_ACTIVITY_CLEAR_TOP and finishes the current screen,
            // and both are checked here.
            assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(gallery.isFinishing());
        }
    }
}
