/*
 * Launcher screen built in code: a ListView of gallery titles, where the row position indexes
 * straight into the class table, so tapping row i starts GALLERIES[i]. It names no parent, so the
 * base class leaves the Up arrow off.
 */
package com.bririvo.app1;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** The launcher screen: lists the galleries by title and opens the tapped one. */
public class Dashboard extends AndromoActivity {
    /**
     * Parallel to GALLERY_TITLES: entry i of both arrays is the same gallery, so both must keep
     * the same length and order.
     */
    private static final Class<?>[] GALLERIES = {Gallery48476.class, Gallery48477.class,
            Gallery48479.class, Gallery48480.class, Gallery48481.class, Gallery48482.class};
    private static final int[] GALLERY_TITLES = {R.string.Gallery48476_activity_title,
            R.string.Gallery48477_activity_title, R.string.Gallery48479_activity_title,
            R.string.Gallery48480_activity_title, R.string.Gallery48481_activity_title,
            R.string.Gallery48482_activity_title};

    @Override
    protected void setContentView() {
        // Titles are resolved once, when the screen is created.
        String[] titles = new String[GALLERY_TITLES.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getString(GALLERY_TITLES[i]);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, row 2 starts Gallery48479, the third class in the table.
                Navigator.launch(Dashboard.this, new Intent(Dashboard.this, GALLERIES[position]));
            }
        });
        // The ListView itself is the content view, with no layout resource around it.
        setContentView(list);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Dashboard";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // With no parent names, findParentClass returns null, and Up is left to Activity's default
        // handling.
        return new String[0];
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
