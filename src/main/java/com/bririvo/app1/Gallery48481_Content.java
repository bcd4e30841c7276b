/*
 * Detail screen for gallery 48481, naming its asset folder, photo array, title and Up parent.
 */
package com.bririvo.app1;

public class Gallery48481_Content extends PhotoDetailActivity {
    public Gallery48481_Content() {
        super("Gallery48481/gallery_403482_385992_48481", R.array.Gallery48481_photo_files,
                R.string.Gallery48481_activity_title, Gallery48481.class);
    }
}
