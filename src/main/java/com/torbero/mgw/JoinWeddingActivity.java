/*
 * Sends a wedding code to the server with the user token; the code is typed by the user or filled
 * in from the launch extras. When the join succeeds, it fetches the user's associated weddings
 * through WeddingListCallback. Then, in onStored, it makes the joined wedding the selected one,
 * records whether the user's role is Collaborator, and restarts MainActivity with a cleared back
 * stack. An empty code only sets an error on the field. Failed replies go to ErrorHandler and
 * network failures go to FailureHandler.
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
import com.torbero.mgw.api.WeddingListCallback;
import com.torbero.mgw.app.Constant;
import com.torbero.mgw.app.MyActivity;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.model.Wedding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Joins a wedding by its invitation code (as the bride or groom) or its collaborator code.
 */
public class JoinWeddingActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextInputLayout layoutCode;
    private TextInputEditText editTextCode;
    private Button buttonJoin;
    private FrameLayout layoutLoading;

    private Context context;
    private MyPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_wedding);
        initObjects();
        initToolbar();
        initCallbacks();
        processBundle();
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
        if (view == buttonJoin) {
            String code = editTextCode.getText().toString().trim();
            // The code is trimmed before the check, so a code of only spaces counts as empty and
            // no request is sent.
            if (code.isEmpty()) {
                // The error text is error_empty formatted with the field's hint. It is not cleared
                // when a later attempt succeeds.
                layoutCode.setError(String.format(getString(R.string.error_empty), layoutCode.getHint()));
            } else {
                joinWedding(code);
            }
        }
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        layoutCode = findViewById(R.id.code);
        editTextCode = findViewById(R.id.input_code);
        buttonJoin = findViewById(R.id.btn_join);
        layoutLoading = findViewById(R.id.loading);

        context = this;
        preference = new MyPreference(context);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        setTitle(R.string.nav_join_wedding);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initCallbacks() {
        buttonJoin.setOnClickListener(this);
    }

    private void processBundle() {
        // An invite link's code arrives here from MainActivity.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A bundle without EXTRA_CODE yields null, which leaves the field empty.
            editTextCode.setText(bundle.getString(Constant.EXTRA_CODE));
        }
    }

    private void joinWedding(String code) {
        setLoading(true);
        ApiClient.getApiService().joinWedding(preference.getUserToken(), code).enqueue(new Callback<Wedding>() {
            @Override
            public void onResponse(@NonNull Call<Wedding> call, @NonNull Response<Wedding> response) {
                // The overlay is hidden as soon as the join reply arrives, before the second
                // request is queued.
                setLoading(false);
                // Declared final so onStored can read the joined wedding's id and role.
                final Wedding wedding = response.body();
                if (response.isSuccessful() && wedding != null) {
                    // The associated weddings are fetched again, so the stored list includes the
                    // joined wedding before it is selected in the onStored override of
                    // WeddingListCallback.
                    ApiClient.getApiService().getAssociatedWedding(preference.getUserToken()).enqueue(new WeddingListCallback(context) {
                        @Override
                        protected void onStored() {
                            // The joined wedding is selected, and the main screen starts again to show it.
                            preference.setWeddingId(wedding.getId());
                            // The role is compared case-sensitively with the literal
                            // "Collaborator". Any other role, or a null role, counts as not a
                            // collaborator.
                            preference.setCollaborator("Collaborator".equals(wedding.getRole()));
                            // Clearing the stack leaves no earlier screen holding a previous
                            // wedding selection behind the new main screen.
                            MyActivity.launchClearStack(context, MainActivity.class);
                        }
                    });
                } else {
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Wedding> call, @NonNull Throwable t) {
                setLoading(false);
                FailureHandler.processFailure(context, t);
            }
        });
    }

    private void setLoading(boolean isLoading) {
        layoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
