/*
 * Loads one vendor by the "id" extra, together with the user's token and current wedding. It then
 * fills one mixed list that VendorDetailAdapter renders: String[] label and value pairs for
 * location, price, rating and about, then a String header, then the Review objects. The love and
 * shortlist buttons save the vendor under the current wedding, and edited reviews post an update.
 * Both go through send, which refetches the vendor on success so the button labels and rows follow
 * the server. Calling and asking for a quote need no login; saving needs a stored token and a
 * wedding.
 */
package com.torbero.mgw;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import com.torbero.mgw.adapter.VendorDetailAdapter;
import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.MyActivity;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.callback.ReviewCallback;
import com.torbero.mgw.fragment.PromptLoginDialogFragment;
import com.torbero.mgw.model.Data;
import com.torbero.mgw.model.Review;
import com.torbero.mgw.model.Vendor;
import com.torbero.mgw.util.MyParser;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class VendorDetailActivity extends AppCompatActivity implements ReviewCallback, View.OnClickListener {

    private Toolbar toolbar;
    private RecyclerView viewDetail;
    private Button buttonLove;
    private Button buttonShortlist;
    private Button buttonCall;
    private Button buttonGetQuote;
    private FrameLayout layoutLoading;

    private Context context;
    private MyPreference preference;
    /**
     * Mixed row types. The first four entries are label and value pairs, index 4 is the reviews
     * header, and reviews start at index 5.
     */
    private List<Object> itemList;
    private VendorDetailAdapter adapter;
    /**
     * Taken from the "id" extra; it is -1 when the extra is missing.
     */
    private int id;
    /**
     * Stays null until the first successful load, and onClick ignores taps while it is null.
     */
    private Vendor vendor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_detail);

        initObjects();
        initToolbar();
        initCallbacks();
        // Set after the views exist but before getVendor, which reads it.
        id = getIntent().getIntExtra("id", -1);
        getVendor();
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
        // Until the vendor has loaded, every button tap does nothing.
        if (vendor == null) {
            return;
        }
        if (view == buttonCall) {
            // Opens the dial pad with the vendor's phone number.
            MyActivity.launchDialPad(context, vendor.getPhone());
        } else if (view == buttonGetQuote) {
            Bundle bundle = new Bundle();
            // Passes the same vendor id on to GetQuoteActivity.
            bundle.putInt("id", id);
            MyActivity.launchWithBundle(context, GetQuoteActivity.class, bundle);
        } else if (preference.getToken() == null) {
            new PromptLoginDialogFragment().show(getSupportFragmentManager(), "prompt-login");
        } else if (preference.getWeddingId() == -1) {
            Toast.makeText(context, getString(R.string.txt_prompt_wedding), Toast.LENGTH_SHORT).show();
        } else {
            // Only love and shortlist reach this point. Love sends "love", and shortlist sends
            // "shortlist".
            send(ApiClient.getApiService().saveVendor(preference.getUserToken(), id,
                    view == buttonLove ? "love" : "shortlist", preference.getWeddingId()));
        }
    }

    @Override
    public void onEditClick(int position) {
        // The cast holds only for positions at index 5 or later, where the reviews start.
        final Review review = (Review) itemList.get(position);
        View view = getLayoutInflater().inflate(R.layout.dialog_review, null);
        final RatingBar ratingBar = view.findViewById(R.id.rating);
        final EditText editTextReview = view.findViewById(R.id.input_review);
        // The dialog starts with the review's current rating and text.
        ratingBar.setRating(review.getRating());
        editTextReview.setText(review.getReview());

        new AlertDialog.Builder(context)
                .setTitle(R.string.txt_edit)
                .setView(view)
                .setPositiveButton(R.string.btn_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the rating bar's float value and the trimmed text. A successful
                        // reply reloads the vendor through send.
                        send(ApiClient.getApiService().updateReview(preference.getUserToken(), review.getId(),
                                ratingBar.getRating(), editTextReview.getText().toString().trim()));
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        viewDetail = findViewById(R.id.detail);
        buttonLove = findViewById(R.id.btn_love);
        buttonShortlist = findViewById(R.id.btn_shortlist);
        buttonCall = findViewById(R.id.btn_call);
        buttonGetQuote = findViewById(R.id.btn_get_quote);
        layoutLoading = findViewById(R.id.loading);

        context = this;
        preference = new MyPreference(context);
        itemList = new ArrayList<>();
        // The adapter gets the same itemList instance, so the changes in processVendor show after
        // notifyDataSetChanged.
        adapter = new VendorDetailAdapter(context, itemList, this, preference.getId());
        viewDetail.setLayoutManager(new LinearLayoutManager(context));
        viewDetail.setAdapter(adapter);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initCallbacks() {
        buttonLove.setOnClickListener(this);
        buttonShortlist.setOnClickListener(this);
        buttonCall.setOnClickListener(this);
        buttonGetQuote.setOnClickListener(this);
    }

    private void processVendor() {
        setTitle(vendor.getName());
        buttonLove.setText(vendor.isLoved() ? R.string.btn_vendor_loved : R.string.btn_vendor_love);
        buttonShortlist.setText(vendor.isShortlisted() ? R.string.btn_vendor_shortlisted : R.string.btn_vendor_shortlist);

        // The list is cleared first, so a reload after send replaces the rows instead of adding a
        // second copy.
        itemList.clear();
        itemList.add(new String[]{getString(R.string.txt_vendor_location), MyParser.parseNull(vendor.getLocation())});
        itemList.add(new String[]{getString(R.string.txt_vendor_price), MyParser.parseNull(vendor.getCost())});
        // Shows the formatted rating, two spaces, then the review count. getQuantityString picks
        // the plural form for that count and also formats the count into it.
        itemList.add(new String[]{getString(R.string.txt_vendor_rating), getString(R.string.format_vendor_rating,
                vendor.getRating()) + "  " + getResources().getQuantityString(R.plurals.vendor_review,
                vendor.getReviewCount(), vendor.getReviewCount())});
        itemList.add(new String[]{getString(R.string.txt_vendor_about), MyParser.parseNull(vendor.getDescription())});
        itemList.add(getString(R.string.txt_vendor_reviews));
        // The reviews follow the header, so review k sits at position 5 + k.
        itemList.addAll(vendor.getReviewList());
        adapter.notifyDataSetChanged();
    }

    private void getVendor() {
        setLoading(true);
        // Sends the stored wedding id as it is, even -1 when none is chosen.
        ApiClient.getApiService().getVendor(preference.getUserToken(), id, preference.getWeddingId()).enqueue(new Callback<Vendor>() {
            @Override
            public void onResponse(@NonNull Call<Vendor> call, @NonNull Response<Vendor> response) {
                setLoading(false);
                if (response.isSuccessful() && response.body() != null) {
                    // vendor is replaced only on success, so a failed reload keeps the previous
                    // data and rows.
                    vendor = response.body();
                    processVendor();
                } else {
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Vendor> call, @NonNull Throwable t) {
                setLoading(false);
                FailureHandler.processFailure(context, t);
            }
        });
    }

    // A love or shortlist toggle or a review; the vendor is then shown as the server has it.
    private void send(Call<Data> call) {
        setLoading(true);
        call.enqueue(new Callback<Data>() {
            @Override
            public void onResponse(@NonNull Call<Data> call, @NonNull Response<Data> response) {
                setLoading(false);
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(context, response.body().getData(), Toast.LENGTH_SHORT).show();
                    // Reloads the vendor, which redraws both button labels and the review list
                    // from the server's state.
                    getVendor();
                } else {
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

    /**
     * The overlay covers the screen during getVendor and send, and is hidden by each callback.
     */
    private void setLoading(boolean isLoading) {
        layoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
