/*
 * Holds the venue type row of a budget list. Only the edit icon reacts to taps, and it passes the
 * row's layout position to onMyBudgetClick.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbero.mgw.R;
import com.torbero.mgw.callback.MyBudgetCallback;

public class VenueTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView textViewVenueType;
    public ImageView imageViewEdit;

    private MyBudgetCallback callback;

    public VenueTypeHolder(View view, MyBudgetCallback callback) {
        super(view);
        textViewVenueType = view.findViewById(R.id.txt_venue_type);
        imageViewEdit = view.findViewById(R.id.img_edit);
        this.callback = callback;
        // The row itself gets no listener, so taps outside the edit icon do nothing.
        imageViewEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == imageViewEdit) {
            callback.onMyBudgetClick(getLayoutPosition());
        }
    }
}
