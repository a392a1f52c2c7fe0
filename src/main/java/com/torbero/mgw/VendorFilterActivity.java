/*
 * Lets the user pick a city from the server's locations, a price range with two seek bars, and a
 * minimum rating, all starting from the values in MyPreference. The seek bar progress is turned
 * into prices against the category's maxPrice only for the text shown; MyPreference stores the raw
 * progress. Apply saves the choices and Reset calls resetFilter. Since only these two buttons are
 * registered, every click ends with RESULT_OK and closes the screen.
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
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torbero.mgw.adapter.LocationAdapter;
import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.callback.LocationCallback;
import com.torbero.mgw.model.Location;
import com.torbero.mgw.model.VendorCategory;
import com.torbero.mgw.util.MyParser;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

// City, price range (percents of the category's maxPrice) and minimum rating.
public class VendorFilterActivity extends AppCompatActivity implements LocationCallback,
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private Toolbar toolbar;
    private RecyclerView viewCity;
    private TextView textViewPrice;
    private SeekBar seekBarMinPrice;
    private SeekBar seekBarMaxPrice;
    private RatingBar ratingBar;
    private Button buttonReset;
    private Button buttonApply;

    private Context context;
    private MyPreference preference;
    private List<Location> locationList;
    private LocationAdapter adapter;
    /**
     * Starts from the saved city, changes with each tap, and is saved only on Apply.
     */
    private int cityId;
    /**
     * Read from the "vendor" extra; used only to turn progress into the prices shown.
     */
    private int maxPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_filter);

        initObjects();
        initToolbar();
        initCallbacks();
        processBundle();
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
    public void onLocationClick(int position) {
        // The adapter is told the chosen id so it can mark that city.
        cityId = locationList.get(position).getId();
        adapter.setSelectedId(cityId);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads both bars and ignores its arguments, so both listeners share it and processBundle
        // can call it directly. For example, with maxPrice 50000 and min progress 20,
        // 20*50000/100f gives 10000.0. A max progress of exactly 100 shows the "any" text instead
        // of a price.
        textViewPrice.setText(getString(R.string.format_price_range,
                MyParser.parseNull(seekBarMinPrice.getProgress() * maxPrice / 100f),
                seekBarMaxPrice.getProgress() == 100 ? getString(R.string.txt_filter_any)
                        : MyParser.parseNull(seekBarMaxPrice.getProgress() * maxPrice / 100f)));
    }

    /**
     * Empty, because the text is already updated during the drag.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View view) {
        // Prices are saved as progress values, not amounts, so they still fit if maxPrice changes
        // later.
        if (view == buttonApply) {
            preference.setCityId(cityId);
            preference.setMinPrice(seekBarMinPrice.getProgress());
            preference.setMaxPrice(seekBarMaxPrice.getProgress());
            preference.setRating(ratingBar.getRating());
        } else if (view == buttonReset) {
            // Clears the saved filter; the result is still RESULT_OK.
            preference.resetFilter();
        }
        setResult(RESULT_OK);
        finish();
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        viewCity = findViewById(R.id.city);
        textViewPrice = findViewById(R.id.txt_price);
        seekBarMinPrice = findViewById(R.id.seek_min_price);
        seekBarMaxPrice = findViewById(R.id.seek_max_price);
        ratingBar = findViewById(R.id.rating);
        buttonReset = findViewById(R.id.btn_reset);
        buttonApply = findViewById(R.id.btn_apply);

        context = this;
        preference = new MyPreference(context);
        // Read before the adapter is built, so the saved city is already selected when the list
        // appears.
        cityId = preference.getCityId();
        locationList = new ArrayList<>();
        adapter = new LocationAdapter(locationList, this, cityId);
        viewCity.setLayoutManager(new LinearLayoutManager(context));
        viewCity.setAdapter(adapter);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.txt_filter);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initCallbacks() {
        seekBarMinPrice.setOnSeekBarChangeListener(this);
        seekBarMaxPrice.setOnSeekBarChangeListener(this);
        buttonReset.setOnClickListener(this);
        buttonApply.setOnClickListener(this);
    }

    private void processBundle() {
        // maxPrice is set before the bars are moved, because setProgress can call
        // onProgressChanged, which is already attached by initCallbacks.
        maxPrice = ((VendorCategory) getIntent().getParcelableExtra("vendor")).getMaxPrice();
        seekBarMinPrice.setProgress(preference.getMinPrice());
        seekBarMaxPrice.setProgress(preference.getMaxPrice());
        // Called directly because setProgress does not notify the listener when the value does not
        // change, which would leave the price text empty.
        onProgressChanged(seekBarMinPrice, 0, false);
        ratingBar.setRating(preference.getRating());
    }

    private void getLocations() {
        ApiClient.getApiService().getLocations().enqueue(new Callback<List<Location>>() {
            @Override
            public void onResponse(@NonNull Call<List<Location>> call, @NonNull Response<List<Location>> response) {
                List<Location> locations = response.body();
                if (response.isSuccessful() && locations != null) {
                    // The server's locations are added in the order received. The adapter uses the
                    // id given at construction to mark the saved city.
                    locationList.addAll(locations);
                    adapter.notifyDataSetChanged();
                } else {
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Location>> call, @NonNull Throwable t) {
                FailureHandler.processFailure(context, t);
            }
        });
    }
}
