/*
 * Holds the single ImageView of one photo cell in a grid or list. It has no click handling, so any
 * taps must be wired by the code that binds it.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.torbero.mgw.R;

public class WpPhotoHolder extends RecyclerView.ViewHolder {

    public ImageView imageViewPhoto;

    public WpPhotoHolder(View view) {
        super(view);

        imageViewPhoto = view.findViewById(R.id.img_photo);
    }
}
