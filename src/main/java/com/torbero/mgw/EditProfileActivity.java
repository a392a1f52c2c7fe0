/*
 * Fills a profile form from the locally stored user, lets the user change name, email, gender and
 * date of birth, and sends the changes to the server. loadUserProfile observes the user row in
 * AppDatabase for the id in MyPreference. It copies that row into the views and into the dob field
 * each time the row changes. The date picker and onDateSet keep dob in step with the shown date.
 * processUpdate checks the fields, then updateUser posts them with the stored token. On success
 * the returned user is saved to preferences and the database and the screen closes; otherwise the
 * error handlers report the problem.
 */
package com.torbero.mgw;

import android.app.DatePickerDialog;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.User;
import com.torbero.mgw.task.AddUserTask;
import com.torbero.mgw.util.DateParser;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Edits the signed-in user's name, email, gender and date of birth.
 */
public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener {

    private Toolbar toolbar;
    private TextInputLayout layoutName;
    private TextInputLayout layoutEmail;
    private EditText editTextName;
    private EditText editTextEmail;
    private RadioGroup groupGender;
    private RadioButton radioMale;
    private RadioButton radioFemale;
    private TextView textViewDob;
    private Button buttonSave;
    private FrameLayout layoutLoading;

    /**
     * Set to this activity in initObjects, so the anonymous callbacks below can pass it to toasts,
     * tasks and handlers.
     */
    private Context context;
    private MyPreference preference;
    /** yyyy-MM-dd as the server takes it; null until known. */
    private String dob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        initObjects();
        initToolbar();
        initCallbacks();
        loadUserProfile();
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
        if (view == textViewDob) {
            // The picker opens on the date that DateParser reads from dob, whether dob came from
            // the stored profile or from an earlier pick.
            new DatePickerDialog(context, this, DateParser.getYear(dob), DateParser.getMonth(dob),
                    DateParser.getDayOfMonth(dob)).show();
        } else if (view == buttonSave) {
            processUpdate();
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // dob keeps the form sent to the server, while the view shows a formatted form, so both
        // are set together. The month is as DatePickerDialog gives it, counting from zero.
        dob = DateParser.getDate(year, month, dayOfMonth);
        textViewDob.setText(DateParser.getFormattedDate(year, month, dayOfMonth));
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        layoutName = findViewById(R.id.name);
        layoutEmail = findViewById(R.id.email);
        editTextName = findViewById(R.id.input_name);
        editTextEmail = findViewById(R.id.input_email);
        groupGender = findViewById(R.id.gender);
        radioMale = findViewById(R.id.radio_male);
        radioFemale = findViewById(R.id.radio_female);
        textViewDob = findViewById(R.id.txt_dob);
        buttonSave = findViewById(R.id.btn_save);
        layoutLoading = findViewById(R.id.loading);

        context = this;
        preference = new MyPreference(context);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        setTitle(R.string.txt_edit_profile);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initCallbacks() {
        textViewDob.setOnClickListener(this);
        buttonSave.setOnClickListener(this);
    }

    private void loadUserProfile() {
        // The DAO returns LiveData, and this activity is its lifecycle owner. onChanged runs while
        // the activity is active, and again whenever the stored row for this id changes.
        AppDatabase.getAppDatabase(context).userDao().getUser(preference.getId()).observe(this, new Observer<User>() {
            @Override
            public void onChanged(@Nullable User user) {
                // With no stored row for the id, the user is null and the form stays empty.
                if (user != null) {
                    editTextName.setText(user.getFirstName());
                    editTextEmail.setText(user.getEmail());
                    String gender = user.getUserProfile().getGender();
                    // A radio is checked only when its label text equals the stored gender
                    // exactly. If the gender matches neither label, for example a null gender or
                    // different letter case, both radios stay unchecked.
                    radioMale.setChecked(radioMale.getText().toString().equals(gender));
                    radioFemale.setChecked(radioFemale.getText().toString().equals(gender));
                    // dob starts from the stored profile, so saving without picking a date sends
                    // the existing date back unchanged.
                    dob = user.getUserProfile().getDob();
                    textViewDob.setText(DateParser.getDob(dob));
                }
            }
        });
    }

    private void processUpdate() {
        String name = editTextName.getText().toString().trim();
        String email = editTextEmail.getText().toString().trim();
        // With no radio checked, the group returns -1, findViewById gives null, and the gender
        // passed on below becomes null.
        RadioButton radioGender = findViewById(groupGender.getCheckedRadioButtonId());
        // Old errors are cleared first, so only the field that fails on this attempt shows a
        // message.
        layoutName.setError(null);
        layoutEmail.setError(null);

        // Name is required. Email may be blank, but if given it must match the platform email
        // pattern. Only the first failing check shows: an empty name hides an invalid email.
        if (name.isEmpty()) {
            layoutName.setError(String.format(Locale.getDefault(), getString(R.string.error_empty), layoutName.getHint()));
        } else if (!email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            layoutEmail.setError(String.format(Locale.getDefault(), getString(R.string.error_invalid), layoutEmail.getHint()));
        } else {
            updateUser(name, email, radioGender == null ? null : radioGender.getText().toString());
        }
    }

    private void updateUser(String name, String email, String gender) {
        setLoading(true);
        // Sends the user token, the checked fields and dob. dob can still be null if neither the
        // profile nor the picker has set it.
        ApiClient.getApiService().updateUser(preference.getUserToken(), name, email, gender, dob).enqueue(new Callback<User>() {
            @Override
            public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                setLoading(false);
                User user = response.body();
                // A successful status with an empty body is passed to ErrorHandler, the same as a
                // failed status.
                if (response.isSuccessful() && user != null) {
                    // Preferences and the local user are refreshed from the server's reply, not
                    // from the form's text.
                    preference.setName(user.getFirstName());
                    preference.setEmail(user.getEmail());
                    new AddUserTask(context, user).execute();
                    Toast.makeText(context, getString(R.string.alert_profile_updated), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
                // Network or conversion failures end here. Both callbacks hide the loading overlay
                // first, so the form is usable again.
                setLoading(false);
                FailureHandler.processFailure(context, t);
            }
        });
    }

    private void setLoading(boolean isLoading) {
        // The overlay is shown before the request and hidden in each callback.
        layoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
