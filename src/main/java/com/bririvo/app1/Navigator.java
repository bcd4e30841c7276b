/*
 * Starts an intent from an activity; Dashboard taps and Up navigation both use it.
 */
package com.bririvo.app1;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {
    private Navigator() {
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
