/*
 * Collects a quote request from six text fields and posts it with the user token. processQuote
 * requires name, mobile and requirement in that order, so only the first empty one is flagged;
 * location, email and message may be blank. The Quote carries the intent's vendor id when that
 * extra is present and null otherwise. On a successful reply the server's text is shown as a toast
 * and the screen closes. Failures go to ErrorHandler or FailureHandler, and the loading overlay is
 * hidden in every case.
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
import android.widget.FrameLayout;
import android.widget.Toast;

import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.model.Data;
import com.torbero.mgw.model.Quote;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

// A quote request for the vendor "id", or without it a special-rate request to every vendor.
public class GetQuoteActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextInputLayout layoutName;
    private TextInputLayout layoutLocation;
    private TextInputLayout layoutEmail;
    private TextInputLayout layoutMobile;
    private TextInputLayout layoutRequirement;
    private TextInputLayout layoutMessage;
    private Button buttonSubmit;
    private FrameLayout layoutLoading;

    private Context context;
    private MyPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_quote);

        initObjects();
        initToolbar();
        // Submit is the only clickable view wired to this activity.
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
        if (view == buttonSubmit) {
            processQuote();
        }
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        layoutName = findViewById(R.id.name);
        layoutLocation = findViewById(R.id.location);
        layoutEmail = findViewById(R.id.email);
        layoutMobile = findViewById(R.id.mobile);
        layoutRequirement = findViewById(R.id.requirement);
        layoutMessage = findViewById(R.id.message);
        buttonSubmit = findViewById(R.id.btn_submit);
        layoutLoading = findViewById(R.id.loading);

        context = this;
        preference = new MyPreference(context);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.btn_get_quote);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Reads a field's trimmed text. getEditText() returns null when the layout wraps no EditText,
     * so each of these layouts must contain one.
     */
    private String text(TextInputLayout layout) {
        return layout.getEditText().getText().toString().trim();
    }

    private void setError(TextInputLayout layout) {
        // Focus moves to the failing field. error_empty is formatted with the field's hint, so the
        // message names the field.
        layout.requestFocus();
        layout.setError(String.format(getString(R.string.error_empty), layout.getHint()));
    }

    private void processQuote() {
        // Each check reads the field afresh. For example, if name is filled but mobile is blank,
        // only mobile gets an error and nothing is sent.
        if (text(layoutName).isEmpty()) {
            setError(layoutName);
        } else if (text(layoutMobile).isEmpty()) {
            setError(layoutMobile);
        } else if (text(layoutRequirement).isEmpty()) {
            setError(layoutRequirement);
        } else {
            // The conditional yields an Integer: the extra when the intent has one, else null. The
            // default 0 given to getIntExtra is never used, because hasExtra decides first.
            sendQuote(new Quote(getIntent().hasExtra("id") ? getIntent().getIntExtra("id", 0) : null, text(layoutName),
                    text(layoutLocation), text(layoutEmail), text(layoutMobile), text(layoutRequirement), text(layoutMessage)));
        }
    }

    private void sendQuote(Quote quote) {
        setLoading(true);
        // The overlay appears before the call is queued and stays until one of the callbacks runs.
        ApiClient.getApiService().sendQuote(preference.getUserToken(), quote).enqueue(new Callback<Data>() {
            @Override
            public void onResponse(@NonNull Call<Data> call, @NonNull Response<Data> response) {
                setLoading(false);
                // The body's getData() text is shown as the confirmation. A successful status with
                // no body goes to ErrorHandler instead.
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(context, response.body().getData(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Data> call, @NonNull Throwable t) {
                // Network or conversion failures land here, after the overlay is hidden.
                setLoading(false);
                FailureHandler.processFailure(context, t);
            }
        });
    }

    private void setLoading(boolean isLoading) {
        layoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
