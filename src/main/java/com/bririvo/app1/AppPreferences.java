/*
 * Reads small integer settings from the app's default shared preferences, each getter passing its
 * own key to the one shared reader.
 */
package com.bririvo.app1;

import android.content.Context;
import android.preference.PreferenceManager;

/** Values kept in the default shared preferences; -1 when none is stored. */
public final class AppPreferences {
    private AppPreferences() {
    }

    private static int read(Context context, String key) {
        // SharedPreferences.getInt gives -1 for an absent key and throws ClassCastException when
        // the key holds a value that is not an int.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, -1);
    }

    public static int getThemeColor(Context context) {
        return read(context, "theme_color");
    }

    public static int getColorScheme(Context context) {
        return read(context, "color_scheme");
    }

    public static int getAccentColor(Context context) {
        return read(context, "accent_color");
    }

    public static int getThemeStyle(Context context) {
        return read(context, "theme_style");
    }

    public static int getStoredIndex(Context context) {
        return read(context, "stored_index");
    }
}
