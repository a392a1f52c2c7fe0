/*
 * Binds each idea category's name and image into item_idea_category rows, loading the image with
 * Glide, and hands the CategoryCallback to each holder it creates.
 */
package com.torbero.mgw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torbero.mgw.R;
import com.torbero.mgw.app.GlideApp;
import com.torbero.mgw.callback.CategoryCallback;
import com.torbero.mgw.holder.IdeaCategoryHolder;
import com.torbero.mgw.model.IdeaCategory;

import java.util.List;

public class IdeaCategoryAdapter extends RecyclerView.Adapter<IdeaCategoryHolder> {

    private Context context;
    private List<IdeaCategory> ideaCategoryList;
    private CategoryCallback callback;

    /**
     * Stores the caller's list by reference; the caller edits that list and then notifies this
     * adapter.
     */
    public IdeaCategoryAdapter(Context context, List<IdeaCategory> ideaCategoryList, CategoryCallback callback) {
        this.context = context;
        this.ideaCategoryList = ideaCategoryList;
        this.callback = callback;
    }

    @Override
    public IdeaCategoryHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches rows itself.
        return new IdeaCategoryHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_idea_category, viewGroup, false), callback);
    }

    @Override
    public void onBindViewHolder(IdeaCategoryHolder viewHolder, int i) {
        IdeaCategory ideaCategory = ideaCategoryList.get(i);
        viewHolder.textViewCategory.setText(ideaCategory.getCategory());
        // Glide replaces any pending load on a reused ImageView, so a recycled row doesn't keep
        // another category's picture.
        GlideApp.with(context).load(ideaCategory.getImage()).into(viewHolder.imageViewCategory);
    }

    @Override
    public int getItemCount() {
        return ideaCategoryList.size();
    }
}
