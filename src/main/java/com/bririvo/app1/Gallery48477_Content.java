/*
 * Detail screen for gallery 48477, naming its asset folder, photo array, title and Up parent.
 */
package com.bririvo.app1;

public class Gallery48477_Content extends PhotoDetailActivity {
    public Gallery48477_Content() {
        super("Gallery48477/gallery_403482_385992_48477", R.array.Gallery48477_photo_files,
                R.string.Gallery48477_activity_title, Gallery48477.class);
    }
}
