/*
 * Caches the views of one vendor card: photo, name, location, cost, rating, review text, a
 * DiagonalView and a type icon. Taps anywhere on the card go to the VendorCallback as the card's
 * layout position. ShortlistedHolder uses the same view ids but adds a wedding label and a remove
 * action, while this holder offers a single click target.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.intrusoft.squint.DiagonalView;
import com.torbero.mgw.R;
import com.torbero.mgw.callback.VendorCallback;

public class VendorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView imageViewVendor;
    public TextView textViewVendor;
    public TextView textViewLocation;
    public TextView textViewCost;
    public TextView textViewRating;
    public TextView textViewReview;
    public DiagonalView diagonalView;
    public ImageView imageViewType;
    private VendorCallback callback;

    public VendorHolder(View view, VendorCallback callback) {
        super(view);

        imageViewVendor = view.findViewById(R.id.img_vendor);
        textViewVendor = view.findViewById(R.id.txt_vendor);
        textViewLocation = view.findViewById(R.id.txt_location);
        textViewCost = view.findViewById(R.id.txt_cost);
        textViewRating = view.findViewById(R.id.txt_rating);
        textViewReview = view.findViewById(R.id.txt_review);
        // The DiagonalView comes from the Squint library. It is kept so a binder can reach the
        // card's diagonal view, which the holder itself never changes.
        diagonalView = view.findViewById(R.id.diagonal);
        imageViewType = view.findViewById(R.id.img_type);

        this.callback = callback;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the root view registers this listener, so any tap on the card, including on its
        // child views without their own listeners, arrives here.
        if (v == itemView) {
            callback.onVendorClick(getLayoutPosition());
        }
    }
}
