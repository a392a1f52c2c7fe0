/*
 * Creates or edits the signed-in user's own wedding. loadMyWedding observes the local database for
 * a wedding owned by the stored user id; when one arrives it fills the form and sets the wedding
 * field, which turns the later save into an update. The date comes from a DatePickerDialog and is
 * kept in the date field apart from the text shown. Saving validates title, location and date,
 * sends a create or update, then refetches the associated weddings through WeddingListCallback.
 * Only after they are stored does it either select the new wedding and restart MainActivity, or
 * finish after an edit.
 */
package com.torbero.mgw;

import android.app.DatePickerDialog;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.api.WeddingListCallback;
import com.torbero.mgw.app.MyActivity;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.Wedding;
import com.torbero.mgw.util.DateParser;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Creates the user's own wedding, or edits it when the user has one.
 */
public class MyWeddingActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private Toolbar toolbar;
    private TextInputLayout layoutTitle;
    private TextInputLayout layoutLocation;
    private TextInputLayout layoutDate;
    private TextInputEditText editTextTitle;
    private TextInputEditText editTextLocation;
    private TextInputEditText editTextDate;
    private RadioGroup radioGroupRole;
    private Button buttonSave;
    private FrameLayout layoutLoading;

    private Context context;
    private MyPreference preference;
    /**
     * The user's own wedding from the local database, or null while none is stored. Its presence
     * makes processWedding send updateWedding instead of createWedding.
     */
    private Wedding wedding;
    /**
     * Built by DateParser.getDate, or read from the stored wedding. It stays null until one of
     * those sets it, and saving is blocked while it is null.
     */
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wedding);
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
        if (view == editTextDate) {
            // Opens on the chosen date, or on today while none is chosen.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(DateParser.getWeddingTime(date));
            new DatePickerDialog(context, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show();
        } else if (view == buttonSave) {
            processWedding();
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month counts from 0, as Calendar.MONTH does in onClick, and is passed on
        // unchanged. Both the stored string and the shown text are built from the same three
        // values, so they always agree.
        date = DateParser.getDate(year, month, day);
        editTextDate.setText(DateParser.getFormattedDate(year, month, day));
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        layoutTitle = findViewById(R.id.wedding_title);
        layoutLocation = findViewById(R.id.wedding_location);
        layoutDate = findViewById(R.id.wedding_date);
        editTextTitle = findViewById(R.id.input_title);
        editTextLocation = findViewById(R.id.input_location);
        editTextDate = findViewById(R.id.input_date);
        radioGroupRole = findViewById(R.id.role);
        buttonSave = findViewById(R.id.btn_save);
        layoutLoading = findViewById(R.id.loading);

        context = this;
        preference = new MyPreference(context);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        setTitle(R.string.nav_my_wedding);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initCallbacks() {
        editTextDate.setOnClickListener(this);
        buttonSave.setOnClickListener(this);
    }

    private void loadMyWedding() {
        // Observed with this activity as lifecycle owner, so onChanged runs again whenever the
        // stored own wedding changes while the screen is alive, and the form is refilled each
        // time.
        AppDatabase.getAppDatabase(context).weddingDao().getMyWedding(preference.getId()).observe(this, new Observer<Wedding>() {
            @Override
            public void onChanged(@Nullable Wedding wedding) {
                // A stored own wedding turns the form into its edit form.
                MyWeddingActivity.this.wedding = wedding;
                if (wedding != null) {
                    editTextTitle.setText(wedding.getTitle());
                    editTextLocation.setText(wedding.getLocation());
                    date = wedding.getDate();
                    editTextDate.setText(DateParser.getFormattedDate(date));
                    // The radio choice follows whether the current user id is the bride of the
                    // stored wedding.
                    radioGroupRole.check(wedding.isBride(preference.getId()) ? R.id.radio_bride : R.id.radio_groom);
                }
            }
        });
    }

    private void processWedding() {
        String title = editTextTitle.getText().toString().trim();
        String location = editTextLocation.getText().toString().trim();
        // Any state other than the groom button being checked sends Bride, including no button
        // checked at all.
        String role = radioGroupRole.getCheckedRadioButtonId() == R.id.radio_groom ? "Groom" : "Bride";

        // Checks stop at the first empty field, so one press shows at most one new error. For
        // example, with title and date both empty, only the title error appears.
        if (title.isEmpty()) {
            layoutTitle.setError(String.format(getString(R.string.error_empty), layoutTitle.getHint()));
        } else if (location.isEmpty()) {
            layoutLocation.setError(String.format(getString(R.string.error_empty), layoutLocation.getHint()));
        } else if (date == null) {
            layoutDate.setError(String.format(getString(R.string.error_empty), layoutDate.getHint()));
        } else {
            setLoading(true);
            // The wedding field is read at the moment of saving to choose between create and
            // update.
            Call<Wedding> call = wedding == null
                    ? ApiClient.getApiService().createWedding(preference.getUserToken(), title, location, date, role)
                    : ApiClient.getApiService().updateWedding(preference.getUserToken(), wedding.getId(), title, location, date, role);
            call.enqueue(new Callback<Wedding>() {
                @Override
                public void onResponse(@NonNull Call<Wedding> call, @NonNull Response<Wedding> response) {
                    setLoading(false);
                    final Wedding body = response.body();
                    if (response.isSuccessful() && body != null) {
                        // After a successful save, the associated weddings are fetched again.
                        // WeddingListCallback handles that response and calls onStored, so the
                        // steps below run only after the refreshed list has been handled.
                        ApiClient.getApiService().getAssociatedWedding(preference.getUserToken()).enqueue(new WeddingListCallback(context) {
                            @Override
                            protected void onStored() {
                                if (wedding == null) {
                                    // A new wedding is selected, and the main screen starts again to show it.
                                    preference.setWeddingId(body.getId());
                                    preference.setCollaborator(false);
                                    MyActivity.launchClearStack(context, MainActivity.class);
                                } else {
                                    // An edit simply returns to the screen that opened this form.
                                    finish();
                                }
                            }
                        });
                    } else {
                        // A non-2xx status or a null body is reported with the response code, and
                        // the form stays open for another try.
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
    }

    private void setLoading(boolean isLoading) {
        layoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
