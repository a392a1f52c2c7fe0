/*
 * A toolbar screen whose content is a budget fragment declared in the layout, so setContentView
 * creates it. The class itself sets the toolbar title and wires the up arrow to back.
 */
package com.torbero.mgw;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts MyBudgetFragment (declared in the layout) below a toolbar.
 */
public class BudgetActivity extends AppCompatActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_budget);

        initObjects();
        initToolbar();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The title is set through the support action bar, so it can only happen after
            // setSupportActionBar.
            getSupportActionBar().setTitle(R.string.txt_budget);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
