/*
 * Test helpers that drive the app under Robolectric: start the launcher screen, tap a row, start
 * whatever a tap asked for, long-press a grid cell to pick a menu entry, and compare the centre
 * pixel of a shown image with the decoded asset. Helpers that wait on posted work idle the main
 * looper first, so that clicks, layouts and finished load tasks land before a check.
 */
package com.bririvo.app1;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Drives the app as a user would, from the launcher screen on. */
final class GalleryDriver {
    /**
     * Ordered like the launcher list, so an id's index here is its row position.
     */
    static final String[] GALLERIES = {"48476", "48477", "48479", "48480", "48481", "48482"};

    private GalleryDriver() {
    }

    static Activity startApp() {
        // setup() runs create, start and resume and makes the activity visible.
        return Robolectric.buildActivity(Dashboard.class).setup().get();
    }

    static ListView galleryList(Activity dashboard) {
        // Dashboard sets its ListView directly as the content view, so it is the first child of
        // android.R.id.content.
        return (ListView) ((ViewGroup) dashboard.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Taps the gallery's row on the launcher screen and starts what the tap asked for. */
    static Activity openGallery(String gallery) {
        Activity dashboard = startApp();
        // An id not in GALLERIES gives index -1.
        shadowOf(galleryList(dashboard)).performItemClick(java.util.Arrays.asList(GALLERIES).indexOf(gallery));
        return follow(dashboard);
    }

    /** Starts the activity that the given one asked for last. */
    static Activity follow(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each intent is followed once;
        // null means the activity started nothing.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        try {
            // asSubclass throws ClassCastException when the named component is not an Activity.
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent is passed along so its extras reach the new activity.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static View cell(Activity gallery, int position) {
        // Runs pending main-thread work so the RecyclerView has laid out its cells.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // A position with no laid-out holder gives null, and reading itemView then throws
        // NullPointerException.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses the thumbnail and picks the context menu entry with that title. */
    static void pick(Activity gallery, int position, String title) {
        cell(gallery, position).performLongClick();
        // The long-press menu appears as the latest AlertDialog.
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            // Entries are matched by the exact text of their toString().
            if (menu.getListView().getAdapter().getItem(i).toString().equals(title)) {
                shadowOf(menu).clickOnItem(i);
                // Idling lets any work the menu action posted to the main thread finish before the
                // caller checks.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no menu entry " + title);
    }

    /** From now on the gallery reads its string arrays with the entry at this position empty. */
    static void emptyEntry(Activity gallery, int position) {
        Resources real = gallery.getResources();
        // Replacing ContextThemeWrapper's mResources makes the activity's getResources() return
        // this subclass, which reuses the real assets, metrics and configuration.
        ReflectionHelpers.setField(ContextThemeWrapper.class, gallery, "mResources",
                new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
                    @Override
                    public String[] getStringArray(int id) {
                        // Every string array is altered, whatever its id; a position past the end
                        // of an array throws ArrayIndexOutOfBoundsException.
                        String[] entries = super.getStringArray(id);
                        // Read from a resource, an empty string equals "" but is another object.
                        entries[position] = new String();
                        return entries;
                    }
                });
    }

    static String assetPath(String gallery, int position) {
        String[] files = RuntimeEnvironment.getApplication().getResources().getStringArray(
                RuntimeEnvironment.getApplication().getResources().getIdentifier(
                        "Gallery" + gallery + "_photo_files", "array", "com.bririvo.app1"));
        // Matches the assetFolder + "/" + file path that PhotoDetailActivity builds from the
        // content subclass's folder.
        return "Gallery" + gallery + "/gallery_403482_385992_" + gallery + "/" + files[position];
    }

    static byte[] readAll(InputStream in) throws IOException {
        // try-with-resources closes the stream even if copying fails.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toByteArray();
        }
    }

    static byte[] assetBytes(String gallery, int position) throws IOException {
        return readAll(RuntimeEnvironment.getApplication().getAssets().open(assetPath(gallery, position)));
    }

    /** The centre pixel of the asset, decoded. */
    static int assetColour(String gallery, int position) throws IOException {
        byte[] bytes = assetBytes(gallery, position);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Integer division picks the centre: a 101x51 bitmap is read at (50, 25).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The centre pixel of what the view shows, once its load task has set it. */
    static int shownColour(ImageView view) throws InterruptedException {
        // Polls up to 200 times with 10 ms sleeps, about two seconds, idling the main looper so a
        // finished ImageLoadTask can set its drawable.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test when nothing arrived within the polling window.
        assertNotNull("no image shown", view.getDrawable());
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
