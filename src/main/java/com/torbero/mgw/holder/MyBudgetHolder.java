/*
 * Caches the category icon, category name, price and edit icon of one budget row. Taps on the edit
 * icon, the only view wired to this listener, go to MyBudgetCallback.onMyBudgetClick with the
 * row's layout position. Taps elsewhere on the row are not reported.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbero.mgw.R;
import com.torbero.mgw.callback.MyBudgetCallback;

public class MyBudgetHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView imageViewCategory, imageViewEdit;
    public TextView textViewCategory, textViewPrice;
    private MyBudgetCallback callback;

    public MyBudgetHolder(View itemView, MyBudgetCallback callback) {
        super(itemView);
        imageViewCategory = itemView.findViewById(R.id.img_category);
        imageViewEdit = itemView.findViewById(R.id.img_edit);
        textViewCategory = itemView.findViewById(R.id.txt_category);
        textViewPrice = itemView.findViewById(R.id.txt_price);

        this.callback = callback;

        imageViewEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == imageViewEdit) {
            callback.onMyBudgetClick(getLayoutPosition());
        }
    }
}
