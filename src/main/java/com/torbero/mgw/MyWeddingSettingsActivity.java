/*
 * Shows the signed-in user's own wedding, read from the local database by the stored user id: its
 * title, its location with the formatted date and role, and the invitation and collaborator codes.
 * The observer keeps the text current for as long as the screen lives, and closes the screen when
 * no own wedding is stored. The edit button opens MyWeddingActivity on top of this screen.
 */
package com.torbero.mgw;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torbero.mgw.app.MyActivity;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.Wedding;
import com.torbero.mgw.util.DateParser;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The user's own wedding with its invitation and collaborator codes; edit opens MyWeddingActivity.
 */
public class MyWeddingSettingsActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView textViewTitle;
    private TextView textViewDescription;
    private TextView textViewCodes;
    private Button buttonEdit;

    private Context context;
    private MyPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wedding_settings);
        initObjects();
        initToolbar();
        initCallbacks();
        loadMyWedding();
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

    @Override
    public void onClick(View view) {
        if (view == buttonEdit) {
            // The stack is not cleared. When the user comes back, the still-registered observer
            // shows any change that the edit stored.
            MyActivity.launch(context, MyWeddingActivity.class);
        }
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        textViewTitle = findViewById(R.id.txt_title);
        textViewDescription = findViewById(R.id.txt_description);
        textViewCodes = findViewById(R.id.txt_codes);
        buttonEdit = findViewById(R.id.btn_edit);

        context = this;
        preference = new MyPreference(context);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        setTitle(R.string.txt_my_wedding_settings);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initCallbacks() {
        buttonEdit.setOnClickListener(this);
    }

    private void loadMyWedding() {
        AppDatabase.getAppDatabase(context).weddingDao().getMyWedding(preference.getId()).observe(this, new Observer<Wedding>() {
            @Override
            public void onChanged(@Nullable Wedding wedding) {
                // Without an own wedding (none yet, or just left) there is nothing to show.
                if (wedding == null) {
                    finish();
                    return;
                }
                textViewTitle.setText(wedding.getTitle());
                // For a location of Pune, the first line reads Pune, then a comma and the
                // formatted date; the role string as stored follows on a second line.
                textViewDescription.setText(wedding.getLocation() + ", " + DateParser.getFormattedDate(wedding.getDate()) + "\n" + wedding.getRole());
                // Both codes are filled into the format_wedding_codes resource in this order:
                // invitation code first, collaborator code second.
                textViewCodes.setText(getString(R.string.format_wedding_codes, wedding.getInvitationCode(), wedding.getCollaboratorCode()));
            }
        });
    }
}
