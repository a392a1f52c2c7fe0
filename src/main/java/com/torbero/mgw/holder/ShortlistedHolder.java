/*
 * Binds the views of one shortlisted-vendor card and turns taps into two separate callback events.
 * A tap on the card body opens the vendor. A tap on the remove icon asks for the entry to be
 * removed. Both events pass the row's layout position, so the callback must resolve it against the
 * adapter's current list.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.intrusoft.squint.DiagonalView;
import com.torbero.mgw.R;
import com.torbero.mgw.callback.ShortlistedCallback;

public class ShortlistedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView imageViewVendor;
    public ImageView imageViewRemove;
    public TextView textViewWedding;
    public TextView textViewVendor;
    public TextView textViewLocation;
    public TextView textViewCost;
    public TextView textViewRating;
    public TextView textViewReview;
    public DiagonalView diagonalView;
    public ImageView imageViewType;
    private ShortlistedCallback callback;

    public ShortlistedHolder(View view, ShortlistedCallback callback) {
        super(view);

        imageViewVendor = view.findViewById(R.id.img_vendor);
        imageViewRemove = view.findViewById(R.id.img_remove);
        textViewWedding = view.findViewById(R.id.txt_wedding);
        textViewVendor = view.findViewById(R.id.txt_vendor);
        textViewLocation = view.findViewById(R.id.txt_location);
        textViewCost = view.findViewById(R.id.txt_cost);
        textViewRating = view.findViewById(R.id.txt_rating);
        textViewReview = view.findViewById(R.id.txt_review);
        diagonalView = view.findViewById(R.id.diagonal);
        imageViewType = view.findViewById(R.id.img_type);

        this.callback = callback;
        // This holder listens to two views. The root view and the remove icon share this one
        // listener, and onClick tells them apart by identity.
        view.setOnClickListener(this);
        // The remove icon is a child of the card. Its own listener takes a tap on the icon, so
        // that tap fires onRemoveClick, not the row's vendor click.
        this.imageViewRemove.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == itemView) {
            callback.onVendorClick(getLayoutPosition());
        } else if (v == imageViewRemove) {
            callback.onRemoveClick(getLayoutPosition());
        }
    }
}
