/*
 * Binds each Wedding to a WeddingMenuHolder built from item_wedding_menu with the shared callback.
 * Binding sets the title and role text and shows the selection marker only where isSelected is
 * true.
 */
package com.torbero.mgw.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbero.mgw.R;
import com.torbero.mgw.callback.WeddingMenuCallback;
import com.torbero.mgw.holder.WeddingMenuHolder;
import com.torbero.mgw.model.Wedding;

import java.util.List;

/**
 * Lists the user's weddings in the drawer header and marks the selected one.
 */
public class WeddingMenuAdapter extends RecyclerView.Adapter<WeddingMenuHolder> {

    private Context context;
    private List<Wedding> weddingList;
    private WeddingMenuCallback callback;

    public WeddingMenuAdapter(Context context, List<Wedding> weddingList, WeddingMenuCallback callback) {
        this.context = context;
        this.weddingList = weddingList;
        this.callback = callback;
    }

    @NonNull
    @Override
    public WeddingMenuHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new WeddingMenuHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_wedding_menu, viewGroup, false), callback);
    }

    @Override
    public void onBindViewHolder(@NonNull WeddingMenuHolder viewHolder, int i) {
        Wedding wedding = weddingList.get(i);
        viewHolder.textViewTitle.setText(wedding.getTitle());
        viewHolder.textViewRole.setText(wedding.getRole());
        // INVISIBLE keeps the marker's space on unselected rows. Setting it in both cases matters
        // because a recycled holder would otherwise keep the marker state of the wedding it showed
        // before.
        viewHolder.selected.setVisibility(wedding.isSelected() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return weddingList.size();
    }
}
