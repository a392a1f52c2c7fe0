/*
 * Holds the image and name of one category tile. A tap anywhere on the tile is reported to the
 * CategoryCallback as its layout position. Unlike VendorCategoryHolder, this is a plain
 * RecyclerView holder with no parallax image.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbero.mgw.R;
import com.torbero.mgw.callback.CategoryCallback;

public class VendorCategoryMgwHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView imageViewCategory;
    public TextView textViewCategory;
    private CategoryCallback callback;

    public VendorCategoryMgwHolder(View view, CategoryCallback callback) {
        super(view);

        imageViewCategory = view.findViewById(R.id.img_category);
        textViewCategory = view.findViewById(R.id.txt_category);

        this.callback = callback;
        // The root view is the only clickable target, so onCategoryClick fires whenever the tile
        // is tapped.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == itemView) {
            callback.onCategoryClick(getLayoutPosition());
        }
    }
}
