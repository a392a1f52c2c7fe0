/*
 * Shared screen for saved vendors. Each subclass fixes, through the constructor, the adapter type
 * and the kind string sent to the server. The list is fetched on every onResume and replaces what
 * was shown. A tap opens the vendor, and remove deletes the entry on the server before dropping it
 * from the list.
 */
package com.torbero.mgw;

import android.os.Bundle;

import com.torbero.mgw.adapter.SavedAdapter;
import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.app.MyActivity;
import com.torbero.mgw.callback.LovedCallback;
import com.torbero.mgw.callback.ShortlistedCallback;
import com.torbero.mgw.callback.VendorCallback;
import com.torbero.mgw.model.SavedVendor;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Loved or shortlisted vendors ("loves", "shortlists", or both for the "wall"), of all the
 * user's weddings (LOVED, SHORTLISTED) or of the selected one; each opens its vendor and,
 * outside the wall, can be removed.
 */
public abstract class SavedActivity extends BaseActivity implements LovedCallback,
        ShortlistedCallback, VendorCallback {

    private List<SavedVendor> savedList;
    private SavedAdapter<SavedActivity> savedAdapter;
    private final int type;
    /**
     * Sent as-is to getSaved, getWeddingSaved and removeSaved, for example "loves" or
     * "shortlists".
     */
    private final String kind;

    SavedActivity(int type, String kind, int title) {
        super(R.layout.activity_saved, title);
        this.type = type;
        this.kind = kind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedList = new ArrayList<>();
        savedAdapter = new SavedAdapter<>(context, savedList, type, this);
        initRecyclerView(savedAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on return, as the vendor screen may have changed what is saved.
        getSaved();
    }

    @Override
    public void onVendorClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", savedList.get(position).getVendor().getId());
        MyActivity.launchWithBundle(context, VendorDetailActivity.class, bundle);
    }

    @Override
    public void onRemoveClick(int position) {
        // The entry is captured now and later removed by object rather than by position, since a
        // reload before the response can shift positions.
        final SavedVendor saved = savedList.get(position);
        enqueue(ApiClient.getApiService().removeSaved(preference.getUserToken(), kind, saved.getId()),
                new Success<Void>() {
                    @Override
                    public void onSuccess(Void body) {
                        savedList.remove(saved);
                        savedAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void getSaved() {
        // LOVED and SHORTLISTED span all of the user's weddings; every other type is limited to
        // the wedding currently selected in preferences.
        Call<List<SavedVendor>> call = type == SavedAdapter.LOVED || type == SavedAdapter.SHORTLISTED
                ? ApiClient.getApiService().getSaved(preference.getUserToken(), kind)
                : ApiClient.getApiService().getWeddingSaved(preference.getUserToken(), preference.getWeddingId(), kind);
        enqueue(call, new Success<List<SavedVendor>>() {
            @Override
            public void onSuccess(List<SavedVendor> body) {
                // Clearing first keeps repeated resumes from duplicating rows.
                savedList.clear();
                savedList.addAll(body);
                savedAdapter.notifyDataSetChanged();
            }
        });
    }
}
