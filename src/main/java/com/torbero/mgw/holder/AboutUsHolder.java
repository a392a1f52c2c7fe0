/*
 * Holds the title and description text views of one about-us list row. They are looked up once so
 * the adapter can fill them on each bind without searching the layout again.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torbero.mgw.R;

public class AboutUsHolder extends RecyclerView.ViewHolder {
    public TextView textViewTitle, textViewDescription;

    public AboutUsHolder(View itemView) {
        super(itemView);
        textViewTitle = itemView.findViewById(R.id.txt_title);
        textViewDescription = itemView.findViewById(R.id.txt_description);
    }
}
