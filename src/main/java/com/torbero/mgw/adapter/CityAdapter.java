/*
 * Shows one item_city row per location, with the location's name as its only text, and gives the
 * CityCallback to each holder it creates.
 */
package com.torbero.mgw.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torbero.mgw.R;
import com.torbero.mgw.callback.CityCallback;
import com.torbero.mgw.holder.CityHolder;
import com.torbero.mgw.model.Location;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityHolder> {

    private Context context;
    private List<Location> locationList;
    private CityCallback callback;

    /**
     * Keeps the caller's list by reference, so rows follow its changes once the caller notifies
     * this adapter.
     */
    public CityAdapter(Context context, List<Location> locationList, CityCallback callback) {
        this.context = context;
        this.locationList = locationList;
        this.callback = callback;
    }

    @NonNull
    @Override
    public CityHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated without attaching, since the RecyclerView adds it.
        return new CityHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_city, viewGroup, false), callback);
    }

    @Override
    public void onBindViewHolder(@NonNull CityHolder viewHolder, int i) {
        viewHolder.textViewCity.setText(locationList.get(i).getLocation());
    }

    @Override
    public int getItemCount() {
        return locationList.size();
    }
}
