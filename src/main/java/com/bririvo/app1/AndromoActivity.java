package com.bririvo.app1;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Base of every screen. The subclass supplies its layout through setContentView() and its place
 * in the app through the other hooks; the base shows Up in the action bar and handles it.
 */
public abstract class AndromoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getActionBar();
        if (actionBar != null && isToolbarEnabled() && isParentReachable()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Runs once, after the first layout pass has been scheduled.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                onDelayedAdLoad();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Class<?> parent = findParentClass(getParentClassNamesArray());
            if (parent != null) {
                Intent intent = new Intent(this, parent);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Navigator.launch(this, intent);
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleId) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleId);
        }
    }

    public void onDelayedAdLoad() {
    }

    /** The first of the named classes that exists, or null when none does. */
    private static Class<?> findParentClass(String[] classNames) {
        for (String className : classNames) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                // try the next name
            }
        }
        return null;
    }

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();

    /** Tells whether Up can lead anywhere: one of the activity's parent classes exists. */
    public static class NavigationHelper {
        public boolean isParentReachable(AndromoActivity activity, String theme) {
            return findParentClass(activity.getParentClassNamesArray()) != null;
        }
    }
}
