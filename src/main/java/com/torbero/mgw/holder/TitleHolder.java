/*
 * Looks up and holds the single title TextView of a header row. It has no click handling.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torbero.mgw.R;

public class TitleHolder extends RecyclerView.ViewHolder {

    public TextView textViewTitle;

    public TitleHolder(View view) {
        super(view);
        textViewTitle = view.findViewById(R.id.txt_title);
    }
}
