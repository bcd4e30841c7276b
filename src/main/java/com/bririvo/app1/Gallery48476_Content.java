/*
 * Detail screen for gallery 48476, naming its asset folder, photo array, title and Up parent.
 */
package com.bririvo.app1;

public class Gallery48476_Content extends PhotoDetailActivity {
    public Gallery48476_Content() {
        super("Gallery48476/gallery_403482_385992_48476", R.array.Gallery48476_photo_files,
                R.string.Gallery48476_activity_title, Gallery48476.class);
    }
}
