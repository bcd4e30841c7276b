/*
 * Detail screen for gallery 48482, naming its asset folder, photo array, title and Up parent.
 */
package com.bririvo.app1;

public class Gallery48482_Content extends PhotoDetailActivity {
    public Gallery48482_Content() {
        super("Gallery48482/gallery_403482_385992_48482", R.array.Gallery48482_photo_files,
                R.string.Gallery48482_activity_title, Gallery48482.class);
    }
}
