/*
 * Caches the image and label of one idea category row. A tap on the whole row is reported to
 * CategoryCallback.onCategoryClick with the row's layout position.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbero.mgw.R;
import com.torbero.mgw.callback.CategoryCallback;

public class IdeaCategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView imageViewCategory;
    public TextView textViewCategory;
    private CategoryCallback callback;

    public IdeaCategoryHolder(View itemView, CategoryCallback callback) {
        super(itemView);
        imageViewCategory = itemView.findViewById(R.id.img_category);
        textViewCategory = itemView.findViewById(R.id.txt_category);

        this.callback = callback;

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position comes from the last layout pass, so it matches what was on screen even
        // while adapter changes are still pending.
        if (v == itemView) {
            callback.onCategoryClick(getLayoutPosition());
        }
    }
}
