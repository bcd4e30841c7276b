package com.bririvo.app1;

import android.app.Activity;
import android.content.Intent;

/**
 * The app's wallpaper switches. Neither is on here, so a missing "set as" chooser falls back to
 * setting the wallpaper through WallpaperManager.
 */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    public static boolean preferSetAsChooser() {
        return false;
    }

    public static boolean hasFallbackHandler() {
        return false;
    }

    /** Opens the system's wallpaper picker. */
    public static void runFallbackHandler(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
