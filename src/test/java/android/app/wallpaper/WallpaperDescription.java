/*
 * Stand-in for the Android 16 (SDK 36) class that Robolectric 4.18.1's ShadowWallpaperManager names
 * in its fields and methods. The SDK 35 android-all jar lacks it, so without this empty class
 * WallpaperManager cannot load under Robolectric and setting a wallpaper fails. Test classpath only.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
