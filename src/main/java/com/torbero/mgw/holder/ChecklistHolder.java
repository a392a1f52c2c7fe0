/*
 * Caches the duration label and a nested RecyclerView for one checklist row. Taps on the row are
 * reported to ChecklistCallback.onChecklistClick with the row's layout position.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torbero.mgw.R;
import com.torbero.mgw.callback.ChecklistCallback;

public class ChecklistHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView textViewDuration;
    public RecyclerView viewCheck;
    private ChecklistCallback callback;

    public ChecklistHolder(View itemView, ChecklistCallback callback) {
        super(itemView);
        textViewDuration = itemView.findViewById(R.id.txt_duration);
        // The nested list is only looked up here. Whoever binds the row must give it a layout
        // manager and an adapter before it can show anything.
        viewCheck = itemView.findViewById(R.id.check);

        this.callback = callback;

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == itemView) {
            callback.onChecklistClick(getLayoutPosition());
        }
    }
}
