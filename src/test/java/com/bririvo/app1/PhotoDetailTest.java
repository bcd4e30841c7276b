/*
 * Checks, for each id in GALLERIES, that clicking the cell at index 1 opens that gallery's content
 * activity. The content activity must show the gallery's action-bar title, a photo filling the
 * content area in the expected asset colour, and an Up button that starts the gallery activity
 * again.
 */
package com.bririvo.app1;

import static com.bririvo.app1.GalleryDriver.GALLERIES;
import static com.bririvo.app1.GalleryDriver.assetColour;
import static com.bririvo.app1.GalleryDriver.cell;
import static com.bririvo.app1.GalleryDriver.follow;
import static com.bririvo.app1.GalleryDriver.openGallery;
import static com.bririvo.app1.GalleryDriver.shownColour;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoDetailTest {

    @Test
    public void tappingAThumbnailShowsThatPhotoAndUpReturnsToTheGallery() throws Exception {
        for (String id : GALLERIES) {
            Activity gallery = openGallery(id);
            cell(gallery, 1).performClick();
            Activity detail = follow(gallery);
            // The detail class name is built from the id: an id of 48476 must give
            // com.bririvo.app1.Gallery48476_Content.
            assertEquals("com.bririvo.app1.Gallery" + id + "_Content", detail.getClass().getName());
            assertEquals(gallery.getActionBar().getTitle(), detail.getActionBar().getTitle());

            // The photo has to be the first direct child of the content frame, not nested inside
            // another layout.
            ImageView photo = (ImageView) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, photo.getLayoutParams().width);
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, photo.getLayoutParams().height);
            assertEquals(id, assetColour(id, 1), shownColour(photo));

            assertTrue((detail.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            // Clicking android.R.id.home simulates pressing Up; after it, the detail must have
            // started the gallery's own class.
            shadowOf(detail).clickMenuItem(android.R.id.home);
            assertEquals(gallery.getClass().getName(),
                    shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
