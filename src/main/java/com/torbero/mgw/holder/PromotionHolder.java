/*
 * Caches the image, title and category label of one promotion row. A tap anywhere on the row goes
 * to PromotionCallback.onPromotionClick with the row's layout position.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbero.mgw.R;
import com.torbero.mgw.callback.PromotionCallback;

public class PromotionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView imageViewPromotion;
    public TextView textViewTitle, textViewCategory;
    private PromotionCallback callback;

    public PromotionHolder(View itemView, PromotionCallback callback) {
        super(itemView);
        imageViewPromotion = itemView.findViewById(R.id.img_promotion);
        textViewTitle = itemView.findViewById(R.id.txt_title);
        textViewCategory = itemView.findViewById(R.id.txt_category);

        this.callback = callback;

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position is the one from the last layout pass, so it matches the row the user saw.
        if (v == itemView) {
            callback.onPromotionClick(getLayoutPosition());
        }
    }
}
