/*
 * Shows two vertical lists of vendor categories: a fixed one-entry list built locally and a list
 * mirrored from the cached vendor category table. Each time the fragment starts, and on every
 * NotifyRefresh event while it is started, it requests the categories for the city stored in
 * preferences. It hands that response to AddVendorCategoryListTask, and the table observer refills
 * the cached list. Tapping an entry in either list opens VendorSubcategoryActivity with that
 * category as a Parcelable extra.
 */
package com.torbero.mgw.fragment;

import android.arch.lifecycle.Observer;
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
import com.torbero.mgw.VendorSubcategoryActivity;
import com.torbero.mgw.adapter.VendorCategoryAdapter;
import com.torbero.mgw.adapter.VendorCategoryMgwAdapter;
import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.MyActivity;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.callback.CategoryCallback;
import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.NotifyRefresh;
import com.torbero.mgw.model.VendorCategory;
import com.torbero.mgw.task.AddVendorCategoryListTask;
import com.torbero.mgw.util.MyData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click callback for the cached-category list only; the fixed list uses its own
 * anonymous callback.
 */
public class VendorCategoryFragment extends Fragment implements CategoryCallback {

    private View rootView;
    private RecyclerView viewMgw;
    private RecyclerView viewCategory;

    private Context context;
    private List<VendorCategory> mgwList;
    /**
     * Shared by reference with adapter, so only its contents are ever replaced.
     */
    private List<VendorCategory> categoryList;
    private VendorCategoryAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vendor_category, container, false);
        initObjects();
        initRecyclerViews();
        loadVendorCategories();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription lasts only from onStart to onStop, so refresh events posted while
        // stopped are not delivered; the fetch below covers that gap.
        EventBus.getDefault().register(this);
        // Also after the filter changed the city.
        getVendorCategories();
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop, mirroring the registration after super.onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void refresh(NotifyRefresh event) {
        // With the default thread mode this runs on the posting thread; the request it starts is
        // asynchronous.
        getVendorCategories();
    }

    private void initObjects() {
        viewMgw = rootView.findViewById(R.id.vendor_category_mgw);
        viewCategory = rootView.findViewById(R.id.vendor_category);

        context = getActivity();
        mgwList = new ArrayList<>();
        // The single fixed entry is built from MyData.WEDDING_PLANNERS, a local string and a
        // drawable, so it shows without any network or database data.
        mgwList.add(new VendorCategory(MyData.WEDDING_PLANNERS, getString(R.string.txt_mgw_wedding_planners),
                R.drawable.ic_wedding_planners));
        categoryList = new ArrayList<>();
    }

    @Override
    public void onCategoryClick(int position) {
        // position indexes categoryList, the list that VendorCategoryAdapter draws.
        openCategory(categoryList.get(position));
    }

    private void initRecyclerViews() {
        viewMgw.setLayoutManager(new LinearLayoutManager(context));
        viewMgw.setAdapter(new VendorCategoryMgwAdapter(context, mgwList, new CategoryCallback() {
            @Override
            public void onCategoryClick(int position) {
                openCategory(mgwList.get(position));
            }
        }));
        adapter = new VendorCategoryAdapter(context, categoryList, this);
        viewCategory.setLayoutManager(new LinearLayoutManager(context));
        viewCategory.setAdapter(adapter);
    }

    private void openCategory(VendorCategory category) {
        Bundle bundle = new Bundle();
        // The whole category is passed as a Parcelable under the key vendor.
        bundle.putParcelable("vendor", category);
        MyActivity.launchWithBundle(context, VendorSubcategoryActivity.class, bundle);
    }

    private void loadVendorCategories() {
        // Observed with this fragment as the lifecycle owner, so rows are delivered only while the
        // fragment is active.
        AppDatabase.getAppDatabase(context).generalDao().getVendorCategories().observe(this,
                new Observer<List<VendorCategory>>() {
                    @Override
                    public void onChanged(@Nullable List<VendorCategory> vendorCategories) {
                        categoryList.clear();
                        // Each emission replaces the whole list, so rows removed from the table
                        // also disappear from the screen.
                        categoryList.addAll(vendorCategories);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void getVendorCategories() {
        // The city id is read from preferences on every call, so a refresh after the city changes
        // requests that city's categories.
        ApiClient.getApiService().getVendorCategories(new MyPreference(context).getCityId()).enqueue(new Callback<List<VendorCategory>>() {
            @Override
            public void onResponse(@NonNull Call<List<VendorCategory>> call, @NonNull Response<List<VendorCategory>> response) {
                List<VendorCategory> vendorCategories = response.body();
                if (response.isSuccessful() && vendorCategories != null) {
                    // The response is not put into categoryList here; that list changes only
                    // through the table observer in loadVendorCategories.
                    new AddVendorCategoryListTask(context, vendorCategories).execute();
                } else {
                    // Also reached when the status is successful but the body is null.
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<VendorCategory>> call, @NonNull Throwable t) {
                // On failure the cached list stays on screen unchanged.
                FailureHandler.processFailure(context, t);
            }
        });
    }
}
