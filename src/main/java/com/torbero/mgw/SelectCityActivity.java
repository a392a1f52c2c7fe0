/*
 * Lets the user pick a city and stores its id in preferences. The list shown always comes from the
 * observed database query, with an all-cities row placed first. In parallel, getLocations fetches
 * locations from the server and passes them to AddLocationListTask rather than to the adapter.
 * Picking a row saves the id, returns RESULT_OK and closes the screen, so the caller reads the
 * choice from preferences.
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

import com.torbero.mgw.adapter.CityAdapter;
import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.callback.CityCallback;
import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.Location;
import com.torbero.mgw.task.AddLocationListTask;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SelectCityActivity extends AppCompatActivity implements CityCallback {

    private Toolbar toolbar;
    private RecyclerView viewCities;
    private FrameLayout layoutLoading;

    private Context context;
    private MyPreference preference;
    /**
     * Shared with the adapter. Index 0 is always the synthetic all-cities row whenever the
     * observer has run, and the database locations follow it.
     */
    private List<Location> locationList;
    private CityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        initObjects();
        initToolbar();
        loadLocations();
        getLocations();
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
    public void onCityClick(int position) {
        // Position 0 stores the all-cities row's id; any other position stores that location's own
        // id.
        preference.setCityId(locationList.get(position).getId());
        // RESULT_OK tells the caller that the preference has changed; the id itself travels only
        // through preferences.
        setResult(RESULT_OK);
        finish();
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        viewCities = findViewById(R.id.cities);
        layoutLoading = findViewById(R.id.loading);

        context = this;
        preference = new MyPreference(context);
        locationList = new ArrayList<>();
        adapter = new CityAdapter(context, locationList, this);
        // A vertical list layout is set before the adapter, so rows appear as soon as the observer
        // fills the list.
        viewCities.setLayoutManager(new LinearLayoutManager(context));
        viewCities.setAdapter(adapter);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        setTitle(R.string.title_select_city);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void loadLocations() {
        AppDatabase.getAppDatabase(context)
                .generalDao()
                .getLocations()
                .observe(this, new Observer<List<Location>>() {
                    @Override
                    public void onChanged(@Nullable List<Location> locations) {
                        // City id 0 stands for all cities.
                        Location all = new Location();
                        all.setLocation(getString(R.string.txt_all_cities));
                        // The list is rebuilt from scratch on each change, so the all-cities row
                        // is never added twice.
                        locationList.clear();
                        locationList.add(all);
                        // With a null or empty result, only the all-cities row is shown.
                        if (locations != null) {
                            locationList.addAll(locations);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void getLocations() {
        // The overlay covers only the network request. The cached list may already be on screen
        // underneath it.
        setLoading(true);
        ApiClient.getApiService().getLocations().enqueue(new Callback<List<Location>>() {
            @Override
            public void onResponse(@NonNull Call<List<Location>> call, @NonNull Response<List<Location>> response) {
                setLoading(false);
                if (response.isSuccessful() && response.body() != null) {
                    // The fetched list does not touch the adapter here; the screen changes only
                    // through what the observed query delivers.
                    new AddLocationListTask(context, response.body()).execute();
                } else {
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Location>> call, @NonNull Throwable t) {
                setLoading(false);
                // On a network failure, the cities already cached in the database stay listed and
                // can still be picked.
                FailureHandler.processFailure(context, t);
            }
        });
    }

    private void setLoading(boolean isLoading) {
        layoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
