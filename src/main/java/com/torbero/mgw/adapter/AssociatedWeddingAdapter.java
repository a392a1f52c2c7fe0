/*
 * Binds each wedding's title, its location joined to a formatted date, and its role text into
 * item_associated_wedding rows, with the row count following the list it was given.
 */
package com.torbero.mgw.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torbero.mgw.R;
import com.torbero.mgw.callback.AssociatedWeddingCallback;
import com.torbero.mgw.holder.AssociatedWeddingHolder;
import com.torbero.mgw.model.Wedding;
import com.torbero.mgw.util.DateParser;

import java.util.List;

/**
 * Lists the weddings the user belongs to, with the user's role in each.
 */
public class AssociatedWeddingAdapter extends RecyclerView.Adapter<AssociatedWeddingHolder> {

    private Context context;
    private List<Wedding> weddingList;
    /**
     * Handed to every holder when it is created; this adapter never calls it itself.
     */
    private AssociatedWeddingCallback callback;

    /**
     * Keeps the caller's list itself, not a copy, so the caller edits that list and then notifies
     * this adapter.
     */
    public AssociatedWeddingAdapter(Context context, List<Wedding> weddingList, AssociatedWeddingCallback callback) {
        this.context = context;
        this.weddingList = weddingList;
        this.callback = callback;
    }

    @NonNull
    @Override
    public AssociatedWeddingHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new AssociatedWeddingHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_associated_wedding, viewGroup, false), callback);
    }

    @Override
    public void onBindViewHolder(@NonNull AssociatedWeddingHolder viewHolder, int i) {
        Wedding wedding = weddingList.get(i);
        viewHolder.textViewTitle.setText(wedding.getTitle());
        // The location, a comma and a space, then whatever DateParser.getFormattedDate returns for
        // the wedding's date.
        viewHolder.textViewDescription.setText(wedding.getLocation() + ", " + DateParser.getFormattedDate(wedding.getDate()));
        viewHolder.textViewRole.setText(wedding.getRole());
    }

    @Override
    public int getItemCount() {
        return weddingList.size();
    }
}
