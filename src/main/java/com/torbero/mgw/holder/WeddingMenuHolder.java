/*
 * Holds one entry of a wedding menu list: a selection marker, the wedding title and the user's
 * role. A tap on the entry reports its layout position to the WeddingMenuCallback. The binder
 * decides how the marker shows the chosen entry.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torbero.mgw.R;
import com.torbero.mgw.callback.WeddingMenuCallback;

public class WeddingMenuHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public View selected;
    public TextView textViewTitle;
    public TextView textViewRole;
    private WeddingMenuCallback callback;

    public WeddingMenuHolder(View view, WeddingMenuCallback callback) {
        super(view);

        // The selection marker is a plain View with no type-specific behaviour, so a binder can
        // only change generic properties such as its visibility or background.
        selected = view.findViewById(R.id.selected);
        textViewTitle = view.findViewById(R.id.txt_title);
        textViewRole = view.findViewById(R.id.txt_role);

        this.callback = callback;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == itemView) {
            callback.onWeddingClick(getLayoutPosition());
        }
    }
}
