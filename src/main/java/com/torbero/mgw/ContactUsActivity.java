/*
 * Shows the help desk and contact numbers from Constant in two text views, and hands the tapped
 * view's number to MyActivity.launchDialPad. onCreate binds the views first, then sets up the
 * toolbar, listeners and text, because each later step uses the fields that initObjects fills. The
 * toolbar's up arrow goes back the same way as the back key.
 */
package com.torbero.mgw;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.torbero.mgw.app.Constant;
import com.torbero.mgw.app.MyActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The help desk and contact numbers; a tap opens the dial pad.
 */
public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView textViewHelpDesk;
    private TextView textViewContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        initObjects();
        initToolbar();
        initCallbacks();
        textViewHelpDesk.setText(getString(R.string.format_help_desk, Constant.HELP_DESK));
        textViewContact.setText(getString(R.string.format_contact, Constant.MGW_CONTACT));
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home. Any other item falls through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Both text views share this listener. Any view other than the help desk view dials
        // MGW_CONTACT.
        MyActivity.launchDialPad(this, view == textViewHelpDesk ? Constant.HELP_DESK : Constant.MGW_CONTACT);
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        textViewHelpDesk = findViewById(R.id.txt_help_desk);
        textViewContact = findViewById(R.id.txt_contact);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        setTitle(R.string.nav_contact_us);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initCallbacks() {
        textViewHelpDesk.setOnClickListener(this);
        textViewContact.setOnClickListener(this);
    }
}
