/*
 * Holds one picture row with the picture and a remove icon, each with its own click listener. Both
 * report a picture index rather than a row position, so the callback can index its picture list
 * directly.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.torbero.mgw.R;
import com.torbero.mgw.callback.ImageCallback;

public class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView imageViewVendor;
    public ImageView imageViewRemove;

    private ImageCallback callback;

    public ImageHolder(View view, ImageCallback callback) {
        super(view);
        imageViewVendor = view.findViewById(R.id.img_vendor);
        imageViewRemove = view.findViewById(R.id.img_remove);
        this.callback = callback;
        imageViewVendor.setOnClickListener(this);
        imageViewRemove.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The first row is the add button, so image positions are shifted by one.
        if (v == imageViewVendor) {
            // Example: the row at layout position 3 reports picture index 2, and the first
            // picture, at row 1, reports 0.
            callback.onPictureClick(getLayoutPosition() - 1);
        } else if (v == imageViewRemove) {
            callback.onRemoveClick(getLayoutPosition() - 1);
        }
    }
}
