/*
 * Holds the add-image row of a picture list; a tap anywhere on the row calls onAddClick, with no
 * position passed.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torbero.mgw.callback.ImageCallback;

public class AddImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageCallback callback;

    public AddImageHolder(View view, ImageCallback callback) {
        super(view);
        this.callback = callback;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == itemView) {
            callback.onAddClick();
        }
    }
}
