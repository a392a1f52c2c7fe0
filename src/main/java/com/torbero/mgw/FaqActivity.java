/*
 * Lists question and answer pairs from two string array resources in a vertical RecyclerView
 * through FaqAdapter. onCreate binds the views, sets up the toolbar with an up arrow that acts as
 * back, and then attaches the adapter. Nothing is loaded from the network.
 */
package com.torbero.mgw;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.torbero.mgw.adapter.FaqAdapter;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Frequently asked questions and their answers, from string arrays.
 */
public class FaqActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView viewFaq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        initObjects();
        initToolbar();
        initRecyclerView();
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Lets Calligraphy apply its fonts to the inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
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
        viewFaq = findViewById(R.id.faq);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        setTitle(R.string.nav_faq);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initRecyclerView() {
        viewFaq.setLayoutManager(new LinearLayoutManager(this));
        // Questions and answers are separate arrays handed to FaqAdapter together, and FaqAdapter
        // decides how they pair up. Both arrays are read again each time the activity is created.
        viewFaq.setAdapter(new FaqAdapter(getResources().getStringArray(R.array.faq_questions),
                getResources().getStringArray(R.array.faq_answers)));
    }
}
