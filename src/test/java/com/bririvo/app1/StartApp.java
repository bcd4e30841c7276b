/*
 * Looks up the launcher from the package manager, so the test follows whatever the manifest
 * declares. It builds the activity with that same launch intent and drains the main looper. Only
 * then does it read the title, the texts and the screen, so they reflect a laid-out, idle window.
 */
package com.bririvo.app1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric: the manifest's launcher activity, its title and texts, and a
 * screenshot in target/. Run by the README's start command; not named like a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, and makes it visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Running the main looper's queued tasks lets work posted during start-up finish before
        // anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Title: " + activity.getActionBar().getTitle());
        printTexts(activity.getWindow().getDecorView());
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        // The relative path resolves against the working directory, and target/ must already exist
        // or the stream cannot be opened.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks the views depth-first and prints each shown TextView, buttons included. It skips any
     * view hidden by itself or by an ancestor.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
