/*
 * Detail screen for gallery 48479, naming its asset folder, photo array, title and Up parent.
 */
package com.bririvo.app1;

public class Gallery48479_Content extends PhotoDetailActivity {
    public Gallery48479_Content() {
        super("Gallery48479/gallery_403482_385992_48479", R.array.Gallery48479_photo_files,
                R.string.Gallery48479_activity_title, Gallery48479.class);
    }
}
