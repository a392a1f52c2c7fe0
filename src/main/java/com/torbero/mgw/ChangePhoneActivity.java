/*
 * Changes the phone number on the user's account. onClick trims the input and checks that it is
 * non-empty and matches Android's Patterns.PHONE. It then calls changePhone, which sends the
 * number with the stored user token behind the loading overlay. On success the returned user is
 * saved, the stored phone is updated, a confirmation is shown and the screen closes. Errors and
 * failures go to ErrorHandler and FailureHandler.
 */
package com.torbero.mgw;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.model.User;
import com.torbero.mgw.task.AddUserTask;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Changes the phone number the user signs in with.
 */
public class ChangePhoneActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextInputLayout layoutPhone;
    private EditText editTextPhone;
    private Button buttonSubmit;
    private FrameLayout layoutLoading;

    private Context context;
    private MyPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);

        initObjects();
        initToolbar();
        buttonSubmit.setOnClickListener(this);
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
        // Trimmed, so input of only spaces counts as empty and surrounding spaces are not sent.
        String phone = editTextPhone.getText().toString().trim();
        if (phone.isEmpty()) {
            layoutPhone.setError(String.format(Locale.getDefault(), getString(R.string.error_empty), layoutPhone.getHint()));
        } else if (!Patterns.PHONE.matcher(phone).matches()) {
            layoutPhone.setError(String.format(Locale.getDefault(), getString(R.string.error_invalid), layoutPhone.getHint()));
        } else {
            // The error is cleared only when the input passes both checks. A failing tap replaces
            // the old message instead.
            layoutPhone.setError(null);
            changePhone(phone);
        }
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        layoutPhone = findViewById(R.id.phone);
        editTextPhone = findViewById(R.id.input_phone);
        buttonSubmit = findViewById(R.id.btn_submit);
        layoutLoading = findViewById(R.id.loading);

        context = this;
        preference = new MyPreference(context);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        setTitle(R.string.txt_change_phone);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void changePhone(String phone) {
        setLoading(true);
        ApiClient.getApiService().changePhone(preference.getUserToken(), phone).enqueue(new Callback<User>() {
            @Override
            public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                setLoading(false);
                User user = response.body();
                // A successful status with an empty body is handled as an error.
                if (response.isSuccessful() && user != null) {
                    // The stored phone comes from the user the server returned, in its username
                    // field, not from the typed text.
                    preference.setPhone(user.getUsername());
                    // Saves the returned user through AddUserTask.
                    new AddUserTask(context, user).execute();
                    Toast.makeText(context, getString(R.string.alert_phone_changed), Toast.LENGTH_SHORT).show();
                    // Closes only after the server confirms. On error the form stays open with the
                    // typed number.
                    finish();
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
