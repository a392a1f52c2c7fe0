/*
 * Holds the icon, category name and result label of one vendor-category row. It extends
 * ParallaxViewHolder, so the row's background image takes part in a parallax effect. A tap on the
 * row is reported to the CategoryCallback as the row's layout position.
 */
package com.torbero.mgw.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbero.mgw.R;
import com.torbero.mgw.callback.CategoryCallback;
import com.yayandroid.parallaxrecyclerview.ParallaxViewHolder;

public class VendorCategoryHolder extends ParallaxViewHolder implements View.OnClickListener {

    public ImageView imageViewIcon;
    public TextView textViewCategory;
    public TextView textViewResult;
    private CategoryCallback callback;

    public VendorCategoryHolder(View view, CategoryCallback callback) {
        super(view);

        imageViewIcon = view.findViewById(R.id.img_icon);
        textViewCategory = view.findViewById(R.id.txt_category);
        textViewResult = view.findViewById(R.id.txt_result);

        this.callback = callback;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == itemView) {
            callback.onCategoryClick(getLayoutPosition());
        }
    }

    /**
     * Gives the ParallaxViewHolder base the id of the image to shift. This is img_category, which
     * is a different view from img_icon bound in the constructor.
     */
    @Override
    public int getParallaxImageId() {
        return R.id.img_category;
    }
}
