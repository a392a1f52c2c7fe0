/*
 * Takes a new password, requires it to be non-empty, and posts it with the stored user token while
 * a loading overlay covers the form. A successful response with a body shows the server's text,
 * sets RESULT_OK and finishes. HTTP errors go to ErrorHandler and network failures go to
 * FailureHandler; in both cases the screen stays open for another try. initObjects must run before
 * initToolbar and the click listener, because both use the views it binds.
 */
package com.torbero.mgw;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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
import com.torbero.mgw.model.Data;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Sets a password for an account that has none; RESULT_OK once the server has set it.
 */
public class SetPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextInputLayout layoutPassword;
    private EditText editTextPassword;
    private Button buttonSubmit;
    private FrameLayout layoutLoading;

    /**
     * The activity itself, kept so the callbacks below can show toasts and pass it to the error
     * handlers.
     */
    private Context context;
    /**
     * Source of the user token sent with the request.
     */
    private MyPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);

        initObjects();
        initToolbar();
        buttonSubmit.setOnClickListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to this screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // The password is not trimmed, so leading and trailing spaces stay part of it, and a
        // password of only spaces passes the empty check.
        String password = editTextPassword.getText().toString();
        if (password.isEmpty()) {
            layoutPassword.setError(String.format(Locale.getDefault(), getString(R.string.error_empty), layoutPassword.getHint()));
        } else {
            // The error is cleared only when the input is accepted and about to be sent.
            layoutPassword.setError(null);
            setPassword(password);
        }
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        layoutPassword = findViewById(R.id.password);
        editTextPassword = findViewById(R.id.input_password);
        buttonSubmit = findViewById(R.id.btn_submit);
        layoutLoading = findViewById(R.id.loading);

        context = this;
        preference = new MyPreference(context);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        setTitle(R.string.txt_set_password);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setPassword(String password) {
        // The overlay stays visible until either callback hides it.
        setLoading(true);
        ApiClient.getApiService().setPassword(preference.getUserToken(), password).enqueue(new Callback<Data>() {
            @Override
            public void onResponse(@NonNull Call<Data> call, @NonNull Response<Data> response) {
                setLoading(false);
                Data data = response.body();
                // A 2xx status with no body also takes the else branch and goes to ErrorHandler.
                if (response.isSuccessful() && data != null) {
                    Toast.makeText(context, data.getData(), Toast.LENGTH_SHORT).show();
                    // RESULT_OK is set only here. Leaving with back or up keeps the default
                    // RESULT_CANCELED.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Data> call, @NonNull Throwable t) {
                setLoading(false);
                FailureHandler.processFailure(context, t);
            }
        });
    }

    private void setLoading(boolean isLoading) {
        layoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
