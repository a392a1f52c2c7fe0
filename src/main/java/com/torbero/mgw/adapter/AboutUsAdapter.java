/*
 * Shows a list of AboutUs items in a RecyclerView, one item_about_us row per entry, filled with
 * that entry's title and description.
 */
package com.torbero.mgw.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torbero.mgw.R;
import com.torbero.mgw.holder.AboutUsHolder;
import com.torbero.mgw.model.AboutUs;

import java.util.List;

/**
 * <h1>AboutUsAdapter</h1>
 * <p>View adapter for features of MGW</p>
 *
 */
public class AboutUsAdapter extends RecyclerView.Adapter<AboutUsHolder> {

    /**
     * The list is held by reference, not copied, and the item count and binding read it directly,
     * so a caller that changes it must notify the adapter.
     */
    private List<AboutUs> aboutUsList;

    public AboutUsAdapter(List<AboutUs> aboutUsList) {
        this.aboutUsList = aboutUsList;
    }

    @NonNull
    @Override
    public AboutUsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new AboutUsHolder(LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_about_us, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AboutUsHolder viewHolder, int i) {
        // Position i maps straight to list index i, so rows and entries stay one to one.
        AboutUs aboutUs = aboutUsList.get(i);

        viewHolder.textViewTitle.setText(aboutUs.getTitle());
        viewHolder.textViewDescription.setText(aboutUs.getDescription());
    }

    @Override
    public int getItemCount() {
        return aboutUsList.size();
    }
}
