/*
 * Collects gender and date of birth, then sends them to the server with the stored user token.
 * onClick routes taps: a tap on the date field opens a DatePickerDialog, and a tap on save runs
 * processDetails. onDateSet stores the chosen date in the dob field, which processDetails checks
 * before updateUser is called. On success, the returned user is saved locally and the account is
 * marked verified. The app then restarts at SplashActivity with a cleared back stack. A loading
 * overlay covers the form while the request runs.
 */
package com.torbero.mgw;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.MyActivity;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.model.User;
import com.torbero.mgw.task.AddUserTask;
import com.torbero.mgw.util.DateParser;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Gender and date of birth of an unverified account; once saved the account is verified.
 */
public class AdditionalDetailActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private Toolbar toolbar;
    private RadioGroup radioGroupGender;
    private TextInputLayout layoutDob;
    private TextInputEditText editTextDob;
    private Button buttonSave;
    private FrameLayout layoutLoading;

    private Context context;
    private MyPreference preference;
    /**
     * Null until a date is picked. After a pick it holds the string built by DateParser.getDate,
     * and processDetails uses null to mean "no date yet".
     */
    private String dob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_detail);

        initObjects();
        initToolbar();
        initCallbacks();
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
        if (view == editTextDob) {
            // The dialog opens at the date parsed back out of dob. dob is still null before the
            // first pick, so DateParser decides the starting date in that case.
            new DatePickerDialog(context, this, DateParser.getYear(dob), DateParser.getMonth(dob), DateParser.getDayOfMonth(dob)).show();
        } else if (view == buttonSave) {
            processDetails();
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker reports month as zero-based (January is 0). DateParser.getDate receives that
        // value unchanged. The field shows DateParser.getDob's display form, while dob keeps the
        // form that is sent to the server.
        dob = DateParser.getDate(year, month, dayOfMonth);
        editTextDob.setText(DateParser.getDob(dob));
        // Clears any earlier "empty" error once a date exists.
        layoutDob.setError(null);
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        radioGroupGender = findViewById(R.id.gender);
        layoutDob = findViewById(R.id.dob);
        editTextDob = findViewById(R.id.input_dob);
        buttonSave = findViewById(R.id.btn_save);
        layoutLoading = findViewById(R.id.loading);

        context = this;
        preference = new MyPreference(context);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.title_additional_detail);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initCallbacks() {
        editTextDob.setOnClickListener(this);
        buttonSave.setOnClickListener(this);
    }

    private void processDetails() {
        // Gender is checked before the date, so at most one error shows per tap: a toast for
        // gender, or a field error for the date.
        int genderId = radioGroupGender.getCheckedRadioButtonId();
        // RadioGroup returns -1 when no button is checked.
        if (genderId == -1) {
            Toast.makeText(context, String.format(Locale.getDefault(), getString(R.string.error_empty), getString(R.string.hint_gender)), Toast.LENGTH_SHORT).show();
        } else if (dob == null) {
            layoutDob.setError(String.format(Locale.getDefault(), getString(R.string.error_empty), layoutDob.getHint()));
        } else {
            // Any checked id other than radio_male sends "Female", so the group is treated as
            // two-valued.
            updateUser(genderId == R.id.radio_male ? "Male" : "Female");
        }
    }

    private void updateUser(String gender) {
        setLoading(true);
        // The gender string and dob go to the server in the last two arguments, and both leading
        // arguments are null.
        ApiClient.getApiService().updateUser(preference.getUserToken(), null, null, gender, dob).enqueue(new Callback<User>() {
            @Override
            public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                // The overlay is hidden before the response is inspected, so it never stays up
                // after an error.
                setLoading(false);
                User user = response.body();
                // A successful status with an empty body is handled as an error and passed to
                // ErrorHandler.
                if (response.isSuccessful() && user != null) {
                    new AddUserTask(context, user).execute();
                    // Set only after the server has accepted the details, so a failed request
                    // leaves the account unverified.
                    preference.setVerified(true);
                    // Clearing the stack means back cannot return to this form after verification.
                    MyActivity.launchClearStack(context, SplashActivity.class);
                } else {
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
                setLoading(false);
                FailureHandler.processFailure(context, t);
            }
        });
    }

    private void setLoading(boolean isLoading) {
        layoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
