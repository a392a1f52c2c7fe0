/*
 * Shows the signed-in vendor's details and photo grid, and lets the vendor add, view and remove
 * photos. Fetching the profile, uploading a photo and removing one each return a whole Vendor. All
 * three go through handleVendor, which redraws every text field and the photo list from that
 * reply. The loading overlay is shown before each request and hidden when its reply or failure
 * arrives. This activity is the ImageCallback given to the photo adapter, so the adapter's
 * onAddClick, onPictureClick and onRemoveClick calls come back here.
 */
package com.torbero.mgw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.torbero.mgw.adapter.AddImageAdapter;
import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.GlideApp;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.callback.ImageCallback;
import com.torbero.mgw.model.Vendor;
import com.torbero.mgw.util.MyParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/** The signed-in vendor's details and photos. */
public class VendorProfileActivity extends AppCompatActivity implements ImageCallback {

    private Toolbar toolbar;
    private TextView textViewName;
    private TextView textViewLocation;
    private TextView textViewMobileNumber;
    private TextView textViewEmail;
    private TextView textViewDescription;
    private RecyclerView viewImage;
    private FrameLayout layoutLoading;

    private Context context;
    private MyPreference preference;
    /**
     * Photo strings from the last Vendor reply. Glide loads them, and removal sends them back to
     * the server. Created once, shared with imageAdapter, and only changed in place.
     */
    private List<String> imageList;
    private AddImageAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_profile);

        // Must run first, since the toolbar, grid and fetch steps use the views, preference, list
        // and adapter it creates.
        initObjects();
        initToolbar();
        initRecyclerView();
        // Shows the overlay for the first fetch; handleVendor hides it.
        setLoading(true);
        getMyVendor();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow turned on in initToolbar acts like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // EasyImage reads the chooser's result and reports picked files to onImagesPicked.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                // Only the first picked file is uploaded; an empty pick sends nothing and never
                // shows the overlay.
                if (!imageFiles.isEmpty()) {
                    File file = imageFiles.get(0);
                    // The file is sent as a multipart part named photo with the file's own name.
                    // The reply is a Vendor, so handleVendor redraws the screen from whatever the
                    // server returns.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                    setLoading(true);
                    handleVendor(ApiClient.getApiService().addVendorPhoto(preference.getUserToken(),
                            MultipartBody.Part.createFormData("photo", file.getName(), requestBody)));
                }
            }
        });
    }

    @Override
    public void onAddClick() {
        // Opens EasyImage's chooser titled Select Photo; its result comes back through
        // onActivityResult.
        EasyImage.openChooserWithGallery(this, "Select Photo", 0);
    }

    @Override
    public void onPictureClick(int position) {
        // Builds a new zoomable PhotoView on each tap and makes it the whole content of a plain
        // dialog, with Glide loading the photo string at that position into it.
        PhotoView photoView = new PhotoView(context);
        GlideApp.with(context).load(imageList.get(position)).into(photoView);
        new AlertDialog.Builder(context).setView(photoView).show();
    }

    @Override
    public void onRemoveClick(int position) {
        setLoading(true);
        // Sends the photo string at this position as the one to remove, so position must index
        // imageList. The list is not edited here; the reply redraws the grid.
        handleVendor(ApiClient.getApiService().removeVendorPhoto(preference.getUserToken(), imageList.get(position)));
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        textViewName = findViewById(R.id.txt_name);
        textViewLocation = findViewById(R.id.txt_location);
        textViewMobileNumber = findViewById(R.id.txt_mobile_number);
        textViewEmail = findViewById(R.id.txt_email);
        textViewDescription = findViewById(R.id.txt_description);
        viewImage = findViewById(R.id.image);
        layoutLoading = findViewById(R.id.loading);

        context = this;
        preference = new MyPreference(context);
        imageList = new ArrayList<>();
        // This activity is passed as the callback for taps in the grid.
        imageAdapter = new AddImageAdapter(context, imageList, this);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.nav_profile);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initRecyclerView() {
        // Three photos per row.
        viewImage.setLayoutManager(new GridLayoutManager(context, 3));
        viewImage.setAdapter(imageAdapter);
    }

    private void getMyVendor() {
        handleVendor(ApiClient.getApiService().getMyVendor(preference.getUserToken()));
    }

    /**
     * Queues any call that yields a Vendor and renders its reply. Used for the first fetch and
     * after each photo add or remove.
     */
    private void handleVendor(Call<Vendor> call) {
        call.enqueue(new Callback<Vendor>() {
            @Override
            public void onResponse(@NonNull Call<Vendor> call, @NonNull Response<Vendor> response) {
                // Hides the overlay on every reply, good or bad.
                setLoading(false);
                Vendor vendor = response.body();
                // Only a 2xx reply with a body updates the screen; otherwise ErrorHandler gets the
                // status and error body, and the old values stay.
                if (response.isSuccessful() && vendor != null) {
                    textViewName.setText(MyParser.parseNull(vendor.getName()));
                    textViewLocation.setText(MyParser.parseNull(vendor.getLocation()));
                    textViewMobileNumber.setText(MyParser.parseNull(vendor.getPhone()));
                    textViewEmail.setText(MyParser.parseNull(vendor.getEmail()));
                    textViewDescription.setText(MyParser.parseNull(vendor.getDescription()));
                    // The photo list is replaced, not merged, and a null photo list from the
                    // server leaves the grid empty.
                    imageList.clear();
                    if (vendor.getPhotos() != null) {
                        imageList.addAll(vendor.getPhotos());
                    }
                    imageAdapter.notifyDataSetChanged();
                } else {
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Vendor> call, @NonNull Throwable t) {
                setLoading(false);
                // Network or conversion failure; the screen keeps its previous values.
                FailureHandler.processFailure(context, t);
            }
        });
    }

    private void setLoading(boolean isLoading) {
        layoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
