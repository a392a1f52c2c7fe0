/*
 * Base for screens whose layout holds a toolbar with id toolbar and a loading overlay with id
 * loading. A subclass passes its layout and title resource ids to the constructor. onCreate
 * inflates the layout, looks up the shared views and preference, then sets up the toolbar with its
 * up arrow. initRecyclerView and enqueue are helpers for subclasses. enqueue shows the overlay,
 * runs a Retrofit call and hides the overlay on any outcome. It routes success to a Success
 * callback and other outcomes to ErrorHandler or FailureHandler.
 */
package com.torbero.mgw;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.MyPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of screens with a layout holding the toolbar (title, up arrow) and the loading overlay,
 * and server calls made behind that overlay.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Protected view and helper fields are assigned in onCreate. Subclasses can use them only
     * after super.onCreate returns.
     */
    protected Toolbar toolbar;
    protected FrameLayout layoutLoading;

    protected Context context;
    protected MyPreference preference;
    /**
     * Layout and title are resource ids fixed at construction and read in onCreate and
     * initToolbar.
     */
    private final int layout;
    private final int title;

    /**
     * Receives the body of a response with a 2xx status.
     */
    interface Success<T> {
        void onSuccess(T body);
    }

    /**
     * The constructor is package-private, so only screens in this package can extend this class.
     */
    BaseActivity(int layout, int title) {
        this.layout = layout;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);

        initObjects();
        initToolbar();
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

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        layoutLoading = findViewById(R.id.loading);

        context = this;
        preference = new MyPreference(context);
    }

    private void initToolbar() {
        // The title is set on the toolbar before it becomes the action bar.
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Shows the adapter in the layout's list.
     */
    protected void initRecyclerView(RecyclerView.Adapter adapter) {
        // The layout must contain a RecyclerView with id list, or the lookup returns null and the
        // next line throws.
        RecyclerView recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs the call behind the loading overlay; a successful answer goes to success.
     */
    protected <T> void enqueue(Call<T> call, final Success<T> success) {
        // Shown before the call is enqueued. Both callbacks hide it again, so it stays visible
        // only while a request is in flight.
        setLoading(true);
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                setLoading(false);
                // Only the status is checked here. The body is passed as Retrofit returns it and
                // can be null on a successful response, so Success implementations must handle
                // null.
                if (response.isSuccessful()) {
                    success.onSuccess(response.body());
                } else {
                    // Non-2xx responses get the code and error body for ErrorHandler to report.
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                setLoading(false);
                // Transport failures, such as no network or an unparseable body, go to
                // FailureHandler instead of ErrorHandler.
                FailureHandler.processFailure(context, t);
            }
        });
    }

    private void setLoading(boolean isLoading) {
        layoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
