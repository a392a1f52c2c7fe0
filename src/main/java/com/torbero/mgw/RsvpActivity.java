/*
 * Fetches the RSVPs of one wedding once, on creation, and lists them through RsvpAdapter in the
 * activity_saved layout. The wedding comes from the bundle or, failing that, from the stored
 * selection, and the bundle's title is shown as the toolbar subtitle.
 */
package com.torbero.mgw;

import android.os.Bundle;

import com.torbero.mgw.adapter.RsvpAdapter;
import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.callback.RsvpCallback;
import com.torbero.mgw.model.Rsvp;

import java.util.ArrayList;
import java.util.List;

/**
 * The RSVPs a wedding received: bundle "id" (the wedding; the selected one when opened by a
 * notification) and "title".
 */
public class RsvpActivity extends BaseActivity implements RsvpCallback {

    private List<Rsvp> rsvpList;
    private RsvpAdapter rsvpAdapter;

    public RsvpActivity() {
        super(R.layout.activity_saved, R.string.txt_rsvp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rsvpList = new ArrayList<>();
        rsvpAdapter = new RsvpAdapter(context, rsvpList, this);
        initRecyclerView(rsvpAdapter);
        processBundle();
    }

    @Override
    public void onRsvpClick(int position) {
        // The row already shows the whole answer.
    }

    private void processBundle() {
        toolbar.setSubtitle(getIntent().getStringExtra("title"));
        // Without an "id" extra, the wedding currently selected in preferences is used.
        int weddingId = getIntent().getIntExtra("id", preference.getWeddingId());
        enqueue(ApiClient.getApiService().getRsvps(preference.getUserToken(), weddingId), new Success<List<Rsvp>>() {
            @Override
            public void onSuccess(List<Rsvp> body) {
                // Rows are only ever added here, since the request runs once per creation of the
                // screen.
                rsvpList.addAll(body);
                rsvpAdapter.notifyDataSetChanged();
            }
        });
    }
}
