/*
 * Signs an account in with a ten-digit phone number and a password, for the role that getRole
 * returns. A tap on the login button runs processLogin, which validates both fields through
 * checkInput and then calls login. On success, login passes the returned User to processUser,
 * which writes it to MyPreference and restarts the app at SplashActivity. Failed responses go to
 * ErrorHandler and network failures to FailureHandler. processUser and checkInput are static, so
 * they can be called without an instance of this activity.
 */
package com.torbero.mgw;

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
import android.widget.FrameLayout;

import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.Constant;
import com.torbero.mgw.app.MyActivity;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.model.User;
import com.torbero.mgw.model.UserProfile;
import com.torbero.mgw.task.AddUserTask;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Login of a couple's account (role 4) with phone number and password.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextInputLayout layoutPhone;
    private TextInputLayout layoutPassword;
    private TextInputEditText editTextPhone;
    private TextInputEditText editTextPassword;
    private Button buttonLogin;
    private FrameLayout layoutLoading;

    /**
     * Set to this activity in initObjects. The anonymous Retrofit callback uses it, so initObjects
     * must run before any login request is sent.
     */
    private Context context;

    /**
     * Stores the signed-in account and restarts at SplashActivity, which routes by role.
     */
    static void processUser(Context context, User user) {
        MyPreference preference = new MyPreference(context);
        // The role below is read from the profile, so the returned user must carry a non-null
        // profile.
        UserProfile profile = user.getUserProfile();
        preference.setToken(user.getToken());
        preference.setId(user.getId());
        preference.setName(user.getFirstName());
        preference.setPhone(user.getUsername());
        preference.setEmail(user.getEmail());
        preference.setRole(profile.getRole());
        // An account is verified once its profile has a gender and a date of birth.
        preference.setVerified(profile.getGender() != null && profile.getDob() != null);
        preference.setSkip(false);
        new AddUserTask(context, user).execute();
        // Preferences are written before this launch, so SplashActivity already finds the token
        // and role stored when it routes.
        MyActivity.launchClearStack(context, SplashActivity.class);
    }

    /**
     * Shows error_empty or error_invalid on the field, or clears it; true when the input is fine.
     */
    static boolean checkInput(Context context, TextInputLayout layout, String input, boolean valid) {
        // Emptiness is checked first, so an empty phone gets error_empty even though it also fails
        // the pattern. The chosen message is formatted with the field's hint, so one string serves
        // every field.
        String error = input.isEmpty() ? context.getString(R.string.error_empty)
                : valid ? null : context.getString(R.string.error_invalid);
        layout.setError(error == null ? null : String.format(Locale.getDefault(), error, layout.getHint()));
        return error == null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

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
        if (view == buttonLogin) {
            processLogin();
        }
    }

    /**
     * Sent with the login request and used for the toolbar title. When this returns
     * Constant.ROLE_VENDOR, the title becomes txt_vendor_login instead of btn_login.
     */
    protected int getRole() {
        return Constant.ROLE_USER;
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        layoutPhone = findViewById(R.id.phone);
        layoutPassword = findViewById(R.id.password);
        editTextPhone = findViewById(R.id.input_phone);
        editTextPassword = findViewById(R.id.input_password);
        buttonLogin = findViewById(R.id.btn_login);
        layoutLoading = findViewById(R.id.loading);

        context = this;
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getRole() == Constant.ROLE_VENDOR ? R.string.txt_vendor_login : R.string.btn_login);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initCallbacks() {
        buttonLogin.setOnClickListener(this);
    }

    private void processLogin() {
        String phone = editTextPhone.getText().toString().trim();
        // Unlike the phone, the password is not trimmed, so spaces at its ends are sent as typed.
        String password = editTextPassword.getText().toString();

        // Both fields are checked, so each shows its own error.
        if (checkInput(context, layoutPhone, phone, phone.matches("\\d{10}"))
                & checkInput(context, layoutPassword, password, true)) {
            // Reached only when the phone is exactly ten digits and the password is not empty. For
            // example, 9876543210 passes, while 98765-43210 or a nine-digit number fails.
            login(phone, password);
        }
    }

    private void login(String phone, String password) {
        // The loading overlay stays up until one of the two callbacks below hides it.
        setLoading(true);
        ApiClient.getApiService().login(phone, password, getRole()).enqueue(new Callback<User>() {
            @Override
            public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                setLoading(false);
                User user = response.body();
                // A 2xx status with a null body also falls to the else branch and is reported
                // through ErrorHandler with that status code.
                if (response.isSuccessful() && user != null) {
                    processUser(context, user);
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
