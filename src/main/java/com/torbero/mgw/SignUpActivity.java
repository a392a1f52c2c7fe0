/*
 * Collects a name, phone, email and password, runs each through LoginActivity.checkInput, and
 * sends them with Constant.ROLE_USER to the sign-up endpoint. A returned User goes to
 * LoginActivity.processUser, so whatever that method does after a login also happens after
 * sign-up. HTTP errors go to ErrorHandler and network failures to FailureHandler. A loading
 * overlay covers the form from the request until either callback runs.
 */
package com.torbero.mgw;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.Constant;
import com.torbero.mgw.model.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Registers a couple's account (role 4) and signs it in as LoginActivity does.
 */
public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    /**
     * Each layout is the error holder for the edit text of the same field below.
     */
    private TextInputLayout layoutName;
    private TextInputLayout layoutPhone;
    private TextInputLayout layoutEmail;
    private TextInputLayout layoutPassword;
    private TextInputEditText editTextName;
    private TextInputEditText editTextPhone;
    private TextInputEditText editTextEmail;
    private TextInputEditText editTextPassword;
    private Button buttonSignUp;
    private FrameLayout layoutLoading;

    /**
     * The activity itself, used inside the network callbacks and as the argument to the shared
     * LoginActivity helpers.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        initObjects();
        initToolbar();
        // Must run after initObjects, because it uses the bound sign-up button.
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
        // Only the sign-up button is registered, so this guard passes for every click it receives.
        if (view == buttonSignUp) {
            processSignUp();
        }
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        layoutName = findViewById(R.id.name);
        layoutPhone = findViewById(R.id.phone);
        layoutEmail = findViewById(R.id.email);
        layoutPassword = findViewById(R.id.password);
        editTextName = findViewById(R.id.input_name);
        editTextPhone = findViewById(R.id.input_phone);
        editTextEmail = findViewById(R.id.input_email);
        editTextPassword = findViewById(R.id.input_password);
        buttonSignUp = findViewById(R.id.btn_sign_up);
        layoutLoading = findViewById(R.id.loading);

        context = this;
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.btn_sign_up);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initCallbacks() {
        buttonSignUp.setOnClickListener(this);
    }

    private void processSignUp() {
        String name = editTextName.getText().toString().trim();
        // Only the ends are trimmed, and the value must then match exactly ten digits. For
        // example, "9876543210" passes, while "+919876543210" or a number with an inner space
        // fails.
        String phone = editTextPhone.getText().toString().trim();
        // Checked with Android's Patterns.EMAIL_ADDRESS, which must match the whole trimmed
        // string.
        String email = editTextEmail.getText().toString().trim();
        // The password is not trimmed, so its spaces are sent as typed. Like the name, it gets
        // true as its condition, so no format rule applies to it.
        String password = editTextPassword.getText().toString();

        // Every field is checked, so each shows its own error.
        if (LoginActivity.checkInput(context, layoutName, name, true)
                & LoginActivity.checkInput(context, layoutPhone, phone, phone.matches("\\d{10}"))
                & LoginActivity.checkInput(context, layoutEmail, email, Patterns.EMAIL_ADDRESS.matcher(email).matches())
                & LoginActivity.checkInput(context, layoutPassword, password, true)) {
            // Reached only when all four checks return true.
            signUp(name, phone, email, password);
        }
    }

    private void signUp(String name, String phone, String email, String password) {
        // The overlay blocks the form until onResponse or onFailure hides it.
        setLoading(true);
        ApiClient.getApiService().signUp(name, phone, email, password, Constant.ROLE_USER).enqueue(new Callback<User>() {
            @Override
            public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                setLoading(false);
                User user = response.body();
                // A 2xx response with an empty body is treated like an error and goes to
                // ErrorHandler.
                if (response.isSuccessful() && user != null) {
                    // The activity does not finish here; what happens next is left to processUser.
                    LoginActivity.processUser(context, user);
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

    /**
     * Shows or hides the full-screen loading overlay.
     */
    private void setLoading(boolean isLoading) {
        layoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
