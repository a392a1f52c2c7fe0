/*
 * Holds the image and category label of one trendy-design category tile. A tap anywhere on the
 * tile is passed to the TrendyDesignCallback as the tile's layout position. The adapter fills the
 * image and label.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbero.mgw.R;
import com.torbero.mgw.callback.TrendyDesignCallback;

public class TrendyDesignCategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView imageViewTrendyDesign;
    public TextView textViewCategory;
    private TrendyDesignCallback callback;

    public TrendyDesignCategoryHolder(View view, TrendyDesignCallback callback) {
        super(view);

        imageViewTrendyDesign = view.findViewById(R.id.img_trendy_design);
        textViewCategory = view.findViewById(R.id.txt_category);

        this.callback = callback;
        // The whole tile is clickable, not just the image, because the listener sits on the root
        // view.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == itemView) {
            callback.onTrendyDesignClick(getLayoutPosition());
        }
    }
}
