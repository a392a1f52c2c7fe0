/*
 * Holds one location row whose text is the platform's text1 view, used as a CheckedTextView; a tap
 * on the row passes its layout position to onLocationClick.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import com.torbero.mgw.callback.LocationCallback;

public class LocationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public CheckedTextView textViewLocation;
    private LocationCallback callback;

    public LocationHolder(View view, LocationCallback callback) {
        super(view);
        // The row layout must have a CheckedTextView with the id android.R.id.text1, or this field
        // is null.
        textViewLocation = view.findViewById(android.R.id.text1);
        this.callback = callback;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        callback.onLocationClick(getLayoutPosition());
    }
}
