/*
 * Loads each string in the photo list into an item_wp_photo cell through Glide. The click listener
 * is attached once per holder in onCreateViewHolder rather than on every bind, so rebinding a
 * recycled cell never stacks listeners.
 */
package com.torbero.mgw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbero.mgw.R;
import com.torbero.mgw.app.GlideApp;
import com.torbero.mgw.callback.PhotoCallback;
import com.torbero.mgw.holder.WpPhotoHolder;

import java.util.List;

/** Photo grid cells; a tap on a cell goes to the callback. */
public class WpPhotoAdapter extends RecyclerView.Adapter<WpPhotoHolder> {

    private Context context;
    private List<String> photoList;
    private PhotoCallback callback;

    public WpPhotoAdapter(Context context, List<String> photoList, PhotoCallback callback) {
        this.context = context;
        this.photoList = photoList;
        this.callback = callback;
    }

    @Override
    public WpPhotoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final WpPhotoHolder holder = new WpPhotoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wp_photo, viewGroup, false));
        // holder is final so the anonymous listener can capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so a holder created for row 0 and later
                // reused for row 9 reports 9.
                callback.onPhotoClick(holder.getLayoutPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(WpPhotoHolder viewHolder, int i) {
        GlideApp.with(context).load(photoList.get(i)).into(viewHolder.imageViewPhoto);
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }
}
