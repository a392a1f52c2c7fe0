/*
 * Shows a vertical list of vendors for one category and subcategory, fetched once each time the
 * view is created. newInstance packs the category, the subcategory and a VendorCategory into the
 * arguments. onCreateView builds the list and adapter, reads the arguments back and then starts
 * the request. The request sends the city, price and rating filters from MyPreference, with the
 * stored price percents scaled by the VendorCategory's highest price. A reply refills the shared
 * vendorList, and a tap on a row opens the detail screen with that vendor's id.
 */
package com.torbero.mgw.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbero.mgw.R;
import com.torbero.mgw.VendorDetailActivity;
import com.torbero.mgw.adapter.VendorAdapter;
import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.MyActivity;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.callback.VendorCallback;
import com.torbero.mgw.model.Vendor;
import com.torbero.mgw.model.VendorCategory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VendorFragment extends Fragment implements VendorCallback {

    /**
     * Bundle keys used by both newInstance and processBundle; a value only comes back if both
     * sides use the same key.
     */
    private static final String ARG_CATEGORY = "category";
    private static final String ARG_SUBCATEGORY = "subcategory";
    private static final String ARG_VENDOR_CATEGORY = "vendor";

    private View rootView;
    private RecyclerView viewVendor;

    private Context context;
    private MyPreference preference;
    /**
     * Handed to the adapter in initObjects and afterwards only cleared and refilled, never
     * reassigned, so the adapter and this fragment keep working on the same instance.
     */
    private List<Vendor> vendorList;
    private VendorAdapter adapter;
    /**
     * Filled by processBundle; they keep 0, 0 and null when the fragment has no arguments.
     */
    private int category;
    private int subcategory;
    private VendorCategory vendorCategory;

    public static VendorFragment newInstance(int category, int subcategory, VendorCategory vendorCategory) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_CATEGORY, category);
        bundle.putInt(ARG_SUBCATEGORY, subcategory);
        bundle.putParcelable(ARG_VENDOR_CATEGORY, vendorCategory);

        VendorFragment fragment = new VendorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vendor, container, false);
        // Order matters: initObjects creates the preference, list and adapter that getVendors
        // uses, and processBundle sets the category fields that getVendors reads.
        initObjects();
        processBundle();
        getVendors();
        return rootView;
    }

    @Override
    public void onVendorClick(int position) {
        Bundle bundle = new Bundle();
        // The position is used directly as an index into vendorList, so it must match the
        // adapter's row order.
        bundle.putInt("id", vendorList.get(position).getId());
        MyActivity.launchWithBundle(context, VendorDetailActivity.class, bundle);
    }

    private void initObjects() {
        viewVendor = rootView.findViewById(R.id.vendor);

        // The host activity, captured once and reused later by the network callbacks and the click
        // handler.
        context = getActivity();
        preference = new MyPreference(context);
        vendorList = new ArrayList<>();
        adapter = new VendorAdapter(context, vendorList, this);
        viewVendor.setLayoutManager(new LinearLayoutManager(context));
        viewVendor.setAdapter(adapter);
    }

    private void processBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = bundle.getInt(ARG_CATEGORY);
            subcategory = bundle.getInt(ARG_SUBCATEGORY);
            vendorCategory = bundle.getParcelable(ARG_VENDOR_CATEGORY);
        }
    }

    private void getVendors() {
        // The stored prices are percents of the category's highest price; 100, or a category with
        // no highest price, sets no upper bound.
        float maxPrice = vendorCategory.getMaxPrice();
        // Example with a highest price of 200000: a stored min of 10 sends 10 * 200000 / 100 =
        // 20000 and a stored max of 50 sends 100000. A stored max of 100 sends null, and so does
        // any max when the highest price is 0. The min bound is always sent, and a min of 0 sends
        // 0.
        ApiClient.getApiService().getVendors(category, subcategory, preference.getCityId(),
                preference.getMinPrice() * maxPrice / 100,
                preference.getMaxPrice() < 100 && maxPrice > 0 ? preference.getMaxPrice() * maxPrice / 100 : null,
                preference.getRating()).enqueue(new Callback<List<Vendor>>() {
            @Override
            public void onResponse(@NonNull Call<List<Vendor>> call, @NonNull Response<List<Vendor>> response) {
                List<Vendor> vendors = response.body();
                // A successful reply with no body is treated like an error reply and passed on
                // with its HTTP code.
                if (response.isSuccessful() && vendors != null) {
                    // Clearing and then adding keeps the same list instance, so the adapter sees
                    // the new rows when notified.
                    vendorList.clear();
                    vendorList.addAll(vendors);
                    adapter.notifyDataSetChanged();
                } else {
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Vendor>> call, @NonNull Throwable t) {
                // Reached when no HTTP reply arrives at all, for example on a network error.
                FailureHandler.processFailure(context, t);
            }
        });
    }
}
