/*
 * Shows the weddings the user belongs to and lets the user leave one. The list is driven only by a
 * LiveData query from AppDatabase, observed in loadAssociatedWedding. The observer copies each
 * emission into weddingList, which the adapter shares. getAssociatedWedding asks the server for
 * the same list through WeddingListCallback. Its onStored hook is empty, so any change the
 * callback makes reaches the screen only through that observed query. A tap on remove calls
 * onRemoveClick, which asks the server to leave that wedding. The loading overlay covers the
 * screen while the call runs. If the left wedding was the selected one, its selection is reset.
 * The list is then fetched again.
 */
package com.torbero.mgw;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.torbero.mgw.adapter.AssociatedWeddingAdapter;
import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.api.WeddingListCallback;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.callback.AssociatedWeddingCallback;
import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.Data;
import com.torbero.mgw.model.Wedding;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The weddings the user belongs to; remove leaves one.
 */
public class AssociatedWeddingActivity extends AppCompatActivity implements AssociatedWeddingCallback {

    private Toolbar toolbar;
    private RecyclerView viewWeddings;
    private FrameLayout layoutLoading;

    private Context context;
    private MyPreference preference;
    /**
     * The same list object is handed to the adapter in initObjects. It must be changed in place,
     * never reassigned, or the adapter would keep showing the old object.
     */
    private List<Wedding> weddingList;
    private AssociatedWeddingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associated_wedding);
        initObjects();
        initToolbar();
        initRecyclerView();
        // The observer is attached before the fetch starts, so cached rows show at once and
        // refreshed rows arrive through the same path.
        loadAssociatedWedding();
        getAssociatedWedding();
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
    public void onRemoveClick(int position) {
        // position is an index into weddingList as the adapter currently shows it. The wedding is
        // captured as final so the async callback still knows which one was left, even if the list
        // changes meanwhile.
        final Wedding wedding = weddingList.get(position);
        setLoading(true);
        // The request carries the user token and the wedding's id.
        ApiClient.getApiService().leaveWedding(preference.getUserToken(), wedding.getId()).enqueue(new Callback<Data>() {
            @Override
            public void onResponse(@NonNull Call<Data> call, @NonNull Response<Data> response) {
                setLoading(false);
                Data data = response.body();
                if (response.isSuccessful() && data != null) {
                    // The toast shows the message text the server returned in Data.
                    Toast.makeText(context, data.getData(), Toast.LENGTH_SHORT).show();
                    // A left selected wedding is unselected; the main screen then picks another.
                    if (wedding.getId() == preference.getWeddingId()) {
                        // The selection is reset together with the collaborator flag.
                        preference.setWeddingId(-1);
                        preference.setCollaborator(false);
                    }
                    // The list is fetched again instead of removing the row locally, so what the
                    // screen shows follows the server.
                    getAssociatedWedding();
                } else {
                    // Non-success codes, and success with an empty body, both go to ErrorHandler
                    // with the response code and error body.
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

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        viewWeddings = findViewById(R.id.weddings);
        layoutLoading = findViewById(R.id.loading);

        context = this;
        preference = new MyPreference(context);
        weddingList = new ArrayList<>();
        adapter = new AssociatedWeddingAdapter(context, weddingList, this);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        setTitle(R.string.nav_my_associated_wedding);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initRecyclerView() {
        viewWeddings.setLayoutManager(new LinearLayoutManager(context));
        viewWeddings.setAdapter(adapter);
    }

    private void loadAssociatedWedding() {
        AppDatabase.getAppDatabase(context).weddingDao().getAssociatedWeddings().observe(this, new Observer<List<Wedding>>() {
            @Override
            public void onChanged(@Nullable List<Wedding> weddings) {
                // Clear then addAll keeps the adapter's list reference. A null emission leaves the
                // list empty rather than stale.
                weddingList.clear();
                if (weddings != null) {
                    weddingList.addAll(weddings);
                }
                // A full refresh, because the clear/addAll pair gives no position-level change
                // information.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void getAssociatedWedding() {
        ApiClient.getApiService().getAssociatedWedding(preference.getUserToken()).enqueue(new WeddingListCallback(context) {
            @Override
            protected void onStored() {
            }
        });
    }

    private void setLoading(boolean isLoading) {
        layoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
