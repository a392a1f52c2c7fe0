/*
 * Fetches one trendy design by the "id" extra, uses its category as the title, and shows its photo
 * URLs in a three-column grid. The adapter and the activity share photoList, so onPhotoClick reads
 * the same list by position and loads that URL with Glide into a full-screen dialog. The onCreate
 * order matters: initObjects creates the list and adapter before the request can fill them, and
 * processBundle sets id before getTrendyDesign reads it.
 */
package com.torbero.mgw;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.torbero.mgw.adapter.WpPhotoAdapter;
import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.GlideApp;
import com.torbero.mgw.callback.PhotoCallback;
import com.torbero.mgw.model.TrendyDesign;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/** One trendy design (bundle "id"): its photos; a tapped photo opens full size. */
public class TrendyDesignActivity extends AppCompatActivity implements PhotoCallback {

    private Toolbar toolbar;
    private RecyclerView viewPhoto;

    private Context context;
    /**
     * The same list object is held by the adapter, so it is changed in place and then the adapter
     * is notified.
     */
    private List<String> photoList;
    private WpPhotoAdapter photoAdapter;
    /**
     * Set from the "id" extra; it is 0 when the extra is missing.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity_inspiration layout, which supplies the R.id.toolbar and R.id.list
        // views looked up below.
        setContentView(R.layout.activity_inspiration);
        initObjects();
        initToolbar();
        processBundle();
        getTrendyDesign();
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
    public void onPhotoClick(int position) {
        // Each tap builds a new full-screen dialog without a title bar.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.fragment_image);
        // The position from the adapter indexes photoList directly, because both share that list.
        GlideApp.with(context).load(photoList.get(position)).into((ImageView) dialog.findViewById(R.id.img));
        dialog.show();
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        viewPhoto = findViewById(R.id.list);

        context = this;
        photoList = new ArrayList<>();
        photoAdapter = new WpPhotoAdapter(context, photoList, this);
        // The grid has three columns, so photo 4 starts the second row.
        viewPhoto.setLayoutManager(new GridLayoutManager(context, 3));
        viewPhoto.setAdapter(photoAdapter);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void processBundle() {
        // When the extra is missing, the request below is still sent, with 0.
        id = getIntent().getIntExtra("id", 0);
    }

    private void getTrendyDesign() {
        ApiClient.getApiService().getTrendyDesign(id).enqueue(new Callback<TrendyDesign>() {
            @Override
            public void onResponse(Call<TrendyDesign> call, Response<TrendyDesign> response) {
                TrendyDesign trendyDesign = response.body();
                if (response.isSuccessful() && trendyDesign != null) {
                    setTitle(trendyDesign.getCategory());
                    // Appends to the list, which is empty at this point because it is filled only
                    // once per onCreate.
                    photoList.addAll(trendyDesign.getPhotos());
                    photoAdapter.notifyDataSetChanged();
                } else {
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<TrendyDesign> call, Throwable t) {
                // This screen has no loading overlay; only the failure handler runs.
                FailureHandler.processFailure(context, t);
            }
        });
    }
}
