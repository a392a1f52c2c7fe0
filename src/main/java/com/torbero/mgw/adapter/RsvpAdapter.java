/*
 * Shows Rsvp entries in item_rsvp rows. Each RsvpHolder is created with the shared callback, and
 * binding loads the profile picture through Glide with a placeholder, then sets name, message and
 * count.
 */
package com.torbero.mgw.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torbero.mgw.R;
import com.torbero.mgw.app.GlideApp;
import com.torbero.mgw.callback.RsvpCallback;
import com.torbero.mgw.holder.RsvpHolder;
import com.torbero.mgw.model.Rsvp;

import java.util.List;

/**
 * The answers a wedding received: who, their message and how many come.
 */
public class RsvpAdapter extends RecyclerView.Adapter<RsvpHolder> {

    private Context context;
    private List<Rsvp> rsvpList;
    private RsvpCallback callback;

    public RsvpAdapter(Context context, List<Rsvp> rsvpList, RsvpCallback callback) {
        this.context = context;
        this.rsvpList = rsvpList;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RsvpHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The same callback object goes to every holder, so events from all rows reach one
        // listener.
        return new RsvpHolder(LayoutInflater.from(context).inflate(R.layout.item_rsvp, viewGroup, false), callback);
    }

    @Override
    public void onBindViewHolder(@NonNull RsvpHolder holder, int i) {
        Rsvp rsvp = rsvpList.get(i);
        GlideApp.with(context).load(rsvp.getProfilePic()).placeholder(R.drawable.placeholder).into(holder.imageViewProfile);
        holder.textViewName.setText(rsvp.getName());
        holder.textViewMessage.setText(rsvp.getMessage());
        // The count is turned into text first; an int passed straight to setText would be taken as
        // a string resource id.
        holder.textViewCount.setText(String.valueOf(rsvp.getCount()));
    }

    @Override
    public int getItemCount() {
        return rsvpList.size();
    }
}
