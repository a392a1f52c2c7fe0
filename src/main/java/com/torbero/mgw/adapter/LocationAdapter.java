/*
 * Shows locations as single-choice rows and checks only the row whose id equals selectedId.
 */
package com.torbero.mgw.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torbero.mgw.callback.LocationCallback;
import com.torbero.mgw.holder.LocationHolder;
import com.torbero.mgw.model.Location;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationHolder> {

    private List<Location> locationList;
    private LocationCallback callback;
    /**
     * Id of the checked location, compared with Location.getId; an id that no row has leaves every
     * row unchecked.
     */
    private int selectedId;

    public LocationAdapter(List<Location> locationList, LocationCallback callback, int selectedId) {
        this.locationList = locationList;
        this.callback = callback;
        this.selectedId = selectedId;
    }

    /**
     * Redraws every row, so the old check clears and the new one appears; e.g. moving from 3 to 5
     * unchecks the row with id 3 and checks the row with id 5.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LocationHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new LocationHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, viewGroup, false), callback);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationHolder viewHolder, int i) {
        Location location = locationList.get(i);
        viewHolder.textViewLocation.setText(location.getLocation());
        // Set on each bind, so a recycled row never keeps a check from its previous location.
        viewHolder.textViewLocation.setChecked(location.getId() == selectedId);
    }

    @Override
    public int getItemCount() {
        return locationList.size();
    }
}
