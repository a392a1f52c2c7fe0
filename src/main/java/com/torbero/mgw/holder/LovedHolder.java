/*
 * Caches the views of one loved-vendor row, including a wedding label, vendor details, a
 * DiagonalView and a type icon, and routes clicks to LovedCallback. One listener serves two
 * targets: a tap on the row goes to onVendorClick and a tap on the remove icon goes to
 * onRemoveClick.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.intrusoft.squint.DiagonalView;
import com.torbero.mgw.R;
import com.torbero.mgw.callback.LovedCallback;

public class LovedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView imageViewVendor, imageViewRemove;
    public TextView textViewWedding, textViewVendor, textViewLocation, textViewCost, textViewRating, textViewReview;
    public DiagonalView diagonalView;
    public ImageView imageViewType;
    private LovedCallback callback;

    public LovedHolder(View itemView, LovedCallback callback) {
        super(itemView);
        imageViewVendor = itemView.findViewById(R.id.img_vendor);
        imageViewRemove = itemView.findViewById(R.id.img_remove);
        textViewWedding = itemView.findViewById(R.id.txt_wedding);
        textViewVendor = itemView.findViewById(R.id.txt_vendor);
        textViewLocation = itemView.findViewById(R.id.txt_location);
        textViewCost = itemView.findViewById(R.id.txt_cost);
        textViewRating = itemView.findViewById(R.id.txt_rating);
        textViewReview = itemView.findViewById(R.id.txt_review);
        diagonalView = itemView.findViewById(R.id.diagonal);
        imageViewType = itemView.findViewById(R.id.img_type);

        this.callback = callback;

        itemView.setOnClickListener(this);
        // The remove icon gets its own listener because a click on a child with a listener is
        // handled there and does not reach the row. Without this line the icon would not be
        // clickable, and its taps would fall through to the row as vendor clicks.
        imageViewRemove.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An identity comparison tells which of the two registered views was clicked. Both
        // branches pass the row's current layout position.
        if (v == itemView) {
            callback.onVendorClick(getLayoutPosition());
        } else if (v == imageViewRemove) {
            callback.onRemoveClick(getLayoutPosition());
        }
    }
}
