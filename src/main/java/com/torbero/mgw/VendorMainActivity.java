/*
 * Loads the quote requests for the signed-in user's token into a pull-to-refresh list, and offers
 * profile and logout from the toolbar menu. onCreate first looks up the views and builds the list
 * and adapter. It then wires the toolbar, refresh listener and RecyclerView, and starts the first
 * load with the spinner already showing. Every quote load, first or pulled, replaces the contents
 * of the one list the adapter holds. Logout goes through a confirmation dialog, a full-screen
 * loading overlay and a server call, and only a successful reply goes on to LogoutTask.
 */
package com.torbero.mgw;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.torbero.mgw.adapter.QuoteAdapter;
import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.MyActivity;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.model.Quote;
import com.torbero.mgw.task.LogoutTask;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The vendor's home: the quote requests couples sent it, with its profile and logout in the menu.
 */
public class VendorMainActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView viewQuote;
    private FrameLayout layoutLoading;

    /**
     * Set to this activity so the anonymous callbacks below can pass it on.
     */
    private Context context;
    private MyPreference preference;
    /**
     * Created once and shared with quoteAdapter, so it must be changed in place and never
     * reassigned, or the adapter keeps showing the old list.
     */
    private List<Quote> quoteList;
    private QuoteAdapter quoteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_main);

        // Must run first: the later init steps and getQuotes use the views, preference, list and
        // adapter it sets.
        initObjects();
        initToolbar();
        initCallbacks();
        initRecyclerView();
        // The spinner is shown by hand for the first load because no pull started it; both
        // callbacks in getQuotes turn it off.
        refreshLayout.setRefreshing(true);
        getQuotes();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so views inflated in this activity get its font
        // handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vendor_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_profile) {
            MyActivity.launch(context, VendorProfileActivity.class);
            return true;
        } else if (item.getItemId() == R.id.nav_logout) {
            // Nothing is sent yet; logoutAlert asks for confirmation first.
            logoutAlert();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // SwipeRefreshLayout calls this on a pull and has already shown its spinner, so this only
        // starts the load.
        getQuotes();
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        refreshLayout = findViewById(R.id.refresh);
        viewQuote = findViewById(R.id.quote);
        layoutLoading = findViewById(R.id.loading);

        context = this;
        preference = new MyPreference(context);
        quoteList = new ArrayList<>();
        quoteAdapter = new QuoteAdapter(context, quoteList);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.txt_quotes);
        }
    }

    private void initCallbacks() {
        refreshLayout.setOnRefreshListener(this);
    }

    private void initRecyclerView() {
        viewQuote.setLayoutManager(new LinearLayoutManager(context));
        viewQuote.setAdapter(quoteAdapter);
    }

    private void getQuotes() {
        // The stored user token authorizes the request. Retrofit runs it off the main thread and
        // delivers both callbacks on the main thread, so they may touch views.
        ApiClient.getApiService().getQuotes(preference.getUserToken()).enqueue(new Callback<List<Quote>>() {
            @Override
            public void onResponse(@NonNull Call<List<Quote>> call, @NonNull Response<List<Quote>> response) {
                // Stops the spinner whatever the outcome, so a failed load doesn't leave it
                // running.
                refreshLayout.setRefreshing(false);
                List<Quote> quotes = response.body();
                // A 2xx reply with no body counts as an error and goes to ErrorHandler with its
                // status code, leaving the previous quotes on screen.
                if (response.isSuccessful() && quotes != null) {
                    // Clearing and refilling the adapter's own list and then notifying swaps in
                    // the new quotes; an empty reply list empties the screen.
                    quoteList.clear();
                    quoteList.addAll(quotes);
                    quoteAdapter.notifyDataSetChanged();
                } else {
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Quote>> call, @NonNull Throwable t) {
                refreshLayout.setRefreshing(false);
                // Network or conversion failures land here, and the old quotes stay shown.
                FailureHandler.processFailure(context, t);
            }
        });
    }

    private void logoutAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure you want to logout?");
        builder.setPositiveButton("Logout", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Covers the screen before the call so nothing else can be tapped while logging
                // out; every reply path hides it again.
                setLoading(true);
                logout();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void logout() {
        ApiClient.getApiService().logout(preference.getUserToken()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                setLoading(false);
                if (response.isSuccessful()) {
                    Toast.makeText(context, getString(R.string.alert_logout), Toast.LENGTH_SHORT).show();
                    // Runs only after the server accepts the logout. A refused or failed call
                    // hides the overlay and leaves the screen as it was.
                    new LogoutTask(context).execute();
                } else {
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                setLoading(false);
                FailureHandler.processFailure(context, t);
            }
        });
    }

    private void setLoading(boolean isLoading) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        layoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
