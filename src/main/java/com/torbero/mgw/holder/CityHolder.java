/*
 * Holds one city row, whose public text view is filled from outside. A tap anywhere on the row
 * passes the row's layout position to onCityClick.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torbero.mgw.R;
import com.torbero.mgw.callback.CityCallback;

public class CityHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView textViewCity;
    private CityCallback callback;

    public CityHolder(View view, CityCallback callback) {
        super(view);
        textViewCity = view.findViewById(R.id.txt_city);
        this.callback = callback;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        callback.onCityClick(getLayoutPosition());
    }
}
