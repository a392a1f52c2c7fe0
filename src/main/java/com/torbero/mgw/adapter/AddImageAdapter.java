/*
 * Shows an image grid whose first cell is an add-image tile, with each following cell loading one
 * image string from the list through Glide. getItemViewType picks the tile type by position,
 * onCreateViewHolder builds the matching holder, and both holder kinds get the same ImageCallback.
 */
package com.torbero.mgw.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torbero.mgw.R;
import com.torbero.mgw.app.GlideApp;
import com.torbero.mgw.callback.ImageCallback;
import com.torbero.mgw.holder.AddImageHolder;
import com.torbero.mgw.holder.ImageHolder;

import java.util.List;

/**
 * <h1>AddImageAdapter</h1>
 * <p>Adapter used to show vendor images including "Add Image" tile</p>
 *
 */
public class AddImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ADD_IMAGE = 1;
    private static final int IMAGE = 2;

    private Context mContext;
    private List<String> mImageList;
    private ImageCallback mCallback;

    public AddImageAdapter(Context context, List<String> imageList, ImageCallback callback) {
        mContext = context;
        mImageList = imageList;
        mCallback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (i) {
            case ADD_IMAGE:
                return new AddImageHolder(inflater
                        .inflate(R.layout.item_add_image, viewGroup, false), mCallback);
            case IMAGE:
                return new ImageHolder(inflater
                        .inflate(R.layout.item_image, viewGroup, false), mCallback);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // The add-image tile needs no binding here; it only receives its callback when it is
        // created.
        switch (viewHolder.getItemViewType()) {
            case IMAGE:
                // Position 0 is the "Add Image" tile
                ImageHolder imageHolder = (ImageHolder) viewHolder;
                GlideApp.with(mContext).load(mImageList.get(i - 1)).into(imageHolder.imageViewVendor);
                break;

        }
    }

    @Override
    public int getItemCount() {
        // One extra cell for the tile. With two images the count is 3, and positions 1 and 2 load
        // list entries 0 and 1.
        return mImageList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the tile, so the tile stays first even when the list is empty, which
        // gives a count of 1.
        return position == 0 ? ADD_IMAGE : IMAGE;
    }
}
