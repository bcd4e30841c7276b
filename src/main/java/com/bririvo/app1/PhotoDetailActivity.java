/*
 * Creation first lets the base class build the ImageView, then reads the photo index from the
 * intent. It then shows that asset from ImageCache, or starts an ImageLoadTask that shows it once
 * decoded. Up leads to the gallery class the subclass named.
 */
package com.bririvo.app1;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * A gallery's detail screen: the photo at the tapped position, filling the screen. Each gallery's
 * Gallery484xx_Content gives its asset folder, photo array, title and gallery.
 */
public abstract class PhotoDetailActivity extends AndromoActivity {
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();
    private final String assetFolder;
    private final int photoFilesArrayId;
    private final int titleId;
    private final Class<?> gallery;
    private ImageView photoView;

    protected PhotoDetailActivity(String assetFolder, int photoFilesArrayId, int titleId, Class<?> gallery) {
        this.assetFolder = assetFolder;
        this.photoFilesArrayId = photoFilesArrayId;
        this.titleId = titleId;
        this.gallery = gallery;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must run first: the base onCreate calls setContentView(), which creates the
        // photoView used below.
        super.onCreate(savedInstanceState);
        setToolbarTitle(titleId);
        String[] photoFiles = getResources().getStringArray(photoFilesArrayId);
        // A missing index_position extra gives 0. With files {a, b, c} and index 2, the path is
        // assetFolder + "/c". An index past the end of the array throws
        // ArrayIndexOutOfBoundsException.
        String path = assetFolder + "/" + photoFiles[getIntent().getIntExtra("index_position", 0)];
        // Loaded like a thumbnail: shown at once when cached, else when the task has decoded it.
        photoView.setTag(path);
        // On a miss, loadBitmap executes the task, whose result is shown only while the view's tag
        // still equals path.
        BitmapDrawable cached = ImageCache.getInstance(this).loadBitmap(path, new ImageLoadTask(photoView, path));
        if (cached != null) {
            photoView.setImageDrawable(cached);
            photoView.setTag(null);
        }
    }

    @Override
    protected void setContentView() {
        photoView = new ImageView(this);
        setContentView(photoView);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(titleId);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Detail";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Up starts this class with FLAG_ACTIVITY_CLEAR_TOP and finishes the detail screen.
        return new String[]{gallery.getName()};
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
