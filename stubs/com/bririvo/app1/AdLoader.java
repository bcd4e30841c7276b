/*
 * Stand-in for the ad network, which is not part of this project: it loads no ad and hides the
 * container that an ad would fill.
 */
package com.bririvo.app1;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader {
    private AdLoader() {
    }

    public static void loadAd(Activity activity, LinearLayout container) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
