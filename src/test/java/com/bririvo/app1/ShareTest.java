/*
 * Verifies that, for each id in GALLERIES, sharing the gallery item at index 2 starts a chooser
 * that wraps an ACTION_SEND intent. The content resolver must type that intent's stream URI as
 * image/jpeg and read back exactly the asset's bytes from it. A provider path with no matching
 * asset must fail to open.
 */
package com.bririvo.app1;

import static com.bririvo.app1.GalleryDriver.GALLERIES;
import static com.bririvo.app1.GalleryDriver.assetBytes;
import static com.bririvo.app1.GalleryDriver.openGallery;
import static com.bririvo.app1.GalleryDriver.pick;
import static com.bririvo.app1.GalleryDriver.readAll;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void theSharedStreamReadsThePhotoThroughTheAssetProvider() throws Exception {
        for (String id : GALLERIES) {
            Activity gallery = openGallery(id);
            pick(gallery, 2, "Share");
            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
            assertEquals("image/jpeg", resolver.getType(stream));
            assertArrayEquals(id, assetBytes(id, 2), readAll(resolver.openInputStream(stream)));
        }
    }

    @Test
    public void aPathWithNoAssetIsNotFound() {
        // The authority names the asset provider, but none.jpg has no asset under Gallery48476, so
        // opening it must throw FileNotFoundException rather than yield an empty stream.
        assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(
                Uri.parse("content://com.bririvo.app1.provider.FileAssetProvider/Gallery48476/none.jpg")));
    }
}
