/*
 * Changes the signed-in user's password. onClick reads both fields and clears earlier errors. It
 * flags the first empty field, and otherwise calls changePassword with the two texts. That request
 * carries the stored user token plus old and new passwords, behind the loading overlay. On success
 * the server's message is shown as a toast and the screen closes. Non-success codes and failures
 * are passed to ErrorHandler and FailureHandler.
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
 * Changes the password; the server checks the old one.
 */
public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextInputLayout layoutOldPassword;
    private TextInputLayout layoutNewPassword;
    private EditText editTextOldPassword;
    private EditText editTextNewPassword;
    private Button buttonSubmit;
    private FrameLayout layoutLoading;

    private Context context;
    private MyPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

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
        // Passwords are not trimmed, so leading or trailing spaces are sent as part of the value.
        // Only a truly empty field counts as missing.
        String oldPassword = editTextOldPassword.getText().toString();
        String newPassword = editTextNewPassword.getText().toString();
        // Both errors are cleared first, so only the current problem is shown after each tap.
        layoutOldPassword.setError(null);
        layoutNewPassword.setError(null);
        // The old password is checked first. With both fields empty, only the old-password error
        // appears.
        if (oldPassword.isEmpty()) {
            // error_empty is a format string that receives the field's hint as its argument.
            layoutOldPassword.setError(String.format(Locale.getDefault(), getString(R.string.error_empty), layoutOldPassword.getHint()));
        } else if (newPassword.isEmpty()) {
            layoutNewPassword.setError(String.format(Locale.getDefault(), getString(R.string.error_empty), layoutNewPassword.getHint()));
        } else {
            changePassword(oldPassword, newPassword);
        }
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        layoutOldPassword = findViewById(R.id.old_password);
        layoutNewPassword = findViewById(R.id.new_password);
        editTextOldPassword = findViewById(R.id.input_old_password);
        editTextNewPassword = findViewById(R.id.input_new_password);
        buttonSubmit = findViewById(R.id.btn_submit);
        layoutLoading = findViewById(R.id.loading);

        context = this;
        preference = new MyPreference(context);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        setTitle(R.string.txt_change_password);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void changePassword(String oldPassword, String newPassword) {
        setLoading(true);
        ApiClient.getApiService().changePassword(preference.getUserToken(), oldPassword, newPassword).enqueue(new Callback<Data>() {
            @Override
            public void onResponse(@NonNull Call<Data> call, @NonNull Response<Data> response) {
                setLoading(false);
                Data data = response.body();
                // A successful status with an empty body is handled as an error.
                if (response.isSuccessful() && data != null) {
                    Toast.makeText(context, data.getData(), Toast.LENGTH_SHORT).show();
                    // The screen closes only after the server accepts the change. The user stays
                    // on the form after an error.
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
