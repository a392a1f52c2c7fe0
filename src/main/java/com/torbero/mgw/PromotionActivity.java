/*
 * Lists the current promotions, fetched once when the screen is created, and opens
 * PromotionDetailActivity for the one tapped. It reuses the activity_saved layout and relies on
 * BaseActivity for the context, the recycler view and the request helper.
 */
package com.torbero.mgw;

import android.os.Bundle;

import com.torbero.mgw.adapter.PromotionAdapter;
import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.app.MyActivity;
import com.torbero.mgw.callback.PromotionCallback;
import com.torbero.mgw.model.Promotion;

import java.util.ArrayList;
import java.util.List;

/**
 * The current promotions; a tap opens one.
 */
public class PromotionActivity extends BaseActivity implements PromotionCallback {

    private List<Promotion> promotionList;
    private PromotionAdapter promotionAdapter;

    public PromotionActivity() {
        super(R.layout.activity_saved, R.string.nav_promotions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        promotionList = new ArrayList<>();
        // The adapter holds this same list, so adding to it and notifying the adapter is enough to
        // show the results.
        promotionAdapter = new PromotionAdapter(context, promotionList, this);
        initRecyclerView(promotionAdapter);
        enqueue(ApiClient.getApiService().getPromotions(), new Success<List<Promotion>>() {
            @Override
            public void onSuccess(List<Promotion> body) {
                promotionList.addAll(body);
                promotionAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPromotionClick(int position) {
        Bundle bundle = new Bundle();
        // The promotion's id travels under the key "id", which PromotionDetailActivity reads to
        // fetch that promotion.
        bundle.putInt("id", promotionList.get(position).getId());
        MyActivity.launchWithBundle(context, PromotionDetailActivity.class, bundle);
    }
}
