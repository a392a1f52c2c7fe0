/*
 * Holds the title and description text views of one detailed-info row. It sets no listeners, so
 * this holder does not report taps on the row anywhere.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torbero.mgw.R;

public class DetailedInfoHolder extends RecyclerView.ViewHolder {
    public TextView textViewTitle, textViewDesc;

    public DetailedInfoHolder(View itemView) {
        super(itemView);
        textViewTitle = itemView.findViewById(R.id.txt_title);
        textViewDesc = itemView.findViewById(R.id.txt_desc);
    }
}
