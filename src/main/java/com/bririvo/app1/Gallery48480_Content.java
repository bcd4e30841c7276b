/*
 * Detail screen for gallery 48480, naming its asset folder, photo array, title and Up parent.
 */
package com.bririvo.app1;

public class Gallery48480_Content extends PhotoDetailActivity {
    public Gallery48480_Content() {
        super("Gallery48480/gallery_403482_385992_48480", R.array.Gallery48480_photo_files,
                R.string.Gallery48480_activity_title, Gallery48480.class);
    }
}
