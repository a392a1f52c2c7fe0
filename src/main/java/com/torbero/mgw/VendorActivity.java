/*
 * Shows the vendors of one VendorCategory, passed as the "vendor" parcelable extra, by placing a
 * VendorFragment in R.id.container and using the category name as the title. The toolbar's up
 * arrow acts as back.
 */
package com.torbero.mgw;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.torbero.mgw.fragment.VendorFragment;
import com.torbero.mgw.model.VendorCategory;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class VendorActivity extends AppCompatActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor);

        // Bound before initToolbar, which installs it as the action bar.
        toolbar = findViewById(R.id.toolbar);
        initToolbar();
        processBundle();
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

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void processBundle() {
        // The category is null when it is not stored yet.
        VendorCategory category = getIntent().getParcelableExtra("vendor");
        // Without the extra, no fragment is added and the title keeps its default.
        if (category != null) {
            setTitle(category.getCategory());
            // replace leaves only this fragment in the container. The category id, -1 and the
            // category itself are passed to VendorFragment.newInstance as they stand.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, VendorFragment.newInstance(category.getId(), -1, category))
                    .commit();
        }
    }
}
