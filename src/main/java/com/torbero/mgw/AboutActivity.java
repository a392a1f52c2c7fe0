/*
 * Lists the app's features on a screen with a back-arrow toolbar. onCreate looks up the views
 * first, then sets up the toolbar, then fills the list. The list pairs two string arrays by index
 * into AboutUs items. The items are shown through AboutUsAdapter in a vertical
 * LinearLayoutManager.
 */
package com.torbero.mgw;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.torbero.mgw.adapter.AboutUsAdapter;
import com.torbero.mgw.model.AboutUs;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The app's features, from string arrays.
 */
public class AboutActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView viewAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must run first, because initToolbar and initRecyclerView read the toolbar and list
        // fields it assigns.
        initObjects();
        initToolbar();
        initRecyclerView();
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wrapping the base context with Calligraphy applies its font handling to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow, enabled in initToolbar. It acts like the
        // back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        viewAbout = findViewById(R.id.about);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        setTitle(R.string.nav_about_us);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initRecyclerView() {
        String[] titles = getResources().getStringArray(R.array.about_titles);
        String[] descriptions = getResources().getStringArray(R.array.about_descriptions);
        List<AboutUs> aboutUsList = new ArrayList<>();
        // The loop length comes from titles alone. descriptions needs at least as many entries, or
        // descriptions[i] throws. Extra descriptions are ignored. For example, 3 titles with 4
        // descriptions give 3 items, and the fourth description is never shown.
        for (int i = 0; i < titles.length; i++) {
            aboutUsList.add(new AboutUs(titles[i], descriptions[i]));
        }
        viewAbout.setLayoutManager(new LinearLayoutManager(this));
        viewAbout.setAdapter(new AboutUsAdapter(aboutUsList));
    }
}
