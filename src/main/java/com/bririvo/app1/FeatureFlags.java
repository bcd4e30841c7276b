package com.bririvo.app1;

/** The app's build switches. */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isWallpaperDisabled() {
        return false;
    }
}
