/*
 * Displays the app's privacy policy in a scrolling text view under a toolbar with an up arrow. The
 * policy text comes from a string resource holding HTML and is passed through MyParser.parseHtml
 * before it is shown. Fonts are applied through the Calligraphy context wrapper, as on the app's
 * other screens.
 */
package com.torbero.mgw;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.torbero.mgw.util.MyParser;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows the privacy policy, kept as HTML in a string resource.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView textViewPrivacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        initObjects();
        initToolbar();
        textViewPrivacyPolicy.setText(MyParser.parseHtml(getString(R.string.privacy_policy)));
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wrapping the base context lets Calligraphy apply its custom fonts to the views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves exactly like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        textViewPrivacyPolicy = findViewById(R.id.txt_privacy_policy);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        setTitle(R.string.nav_privacy_policy);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
