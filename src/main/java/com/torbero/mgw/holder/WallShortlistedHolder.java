/*
 * Holds the views of one wall entry for a shortlisted vendor. The poster's profile image, title,
 * role and date sit above a vendor card with photo, name, location, cost, rating, review count,
 * DiagonalView and type icon. It looks up the same view ids as WallLovedHolder and forwards any
 * tap on the row to VendorCallback.onVendorClick with the row's layout position.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.intrusoft.squint.DiagonalView;
import com.torbero.mgw.R;
import com.torbero.mgw.callback.VendorCallback;

public class WallShortlistedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView imageViewProfile;
    public ImageView imageViewVendor;
    public TextView textViewTitle;
    public TextView textViewRole;
    public TextView textViewDate;
    public TextView textViewVendor;
    public TextView textViewLocation;
    public TextView textViewCost;
    public TextView textViewRating;
    public TextView textViewReview;
    public DiagonalView diagonalView;
    public ImageView imageViewType;
    private VendorCallback callback;

    public WallShortlistedHolder(View view, VendorCallback callback) {
        super(view);

        // Each lookup returns null if the inflated layout lacks that id. The binder must then not
        // touch the missing view.
        imageViewProfile = view.findViewById(R.id.img_profile);
        imageViewVendor = view.findViewById(R.id.img_vendor);
        textViewTitle = view.findViewById(R.id.txt_title);
        textViewRole = view.findViewById(R.id.txt_role);
        textViewDate = view.findViewById(R.id.txt_date);
        textViewVendor = view.findViewById(R.id.txt_vendor);
        textViewLocation = view.findViewById(R.id.txt_location);
        textViewCost = view.findViewById(R.id.txt_cost);
        textViewRating = view.findViewById(R.id.txt_rating);
        textViewReview = view.findViewById(R.id.txt_review);
        diagonalView = view.findViewById(R.id.diagonal);
        imageViewType = view.findViewById(R.id.img_type);

        this.callback = callback;
        // The whole row is one click target. The poster section and the vendor card both lead to
        // the vendor.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only itemView is registered, so this branch handles every tap this holder receives.
        if (v == itemView) {
            callback.onVendorClick(getLayoutPosition());
        }
    }
}
