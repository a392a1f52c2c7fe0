/*
 * Binds each blog category's name and image into item_blog_category rows, loading the image with
 * Glide, and gives the CategoryCallback to every holder it creates.
 */
package com.torbero.mgw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torbero.mgw.R;
import com.torbero.mgw.app.GlideApp;
import com.torbero.mgw.callback.CategoryCallback;
import com.torbero.mgw.holder.BlogCategoryHolder;
import com.torbero.mgw.model.BlogCategory;

import java.util.List;

public class BlogCategoryAdapter extends RecyclerView.Adapter<BlogCategoryHolder> {

    private Context context;
    private List<BlogCategory> blogCategoryList;
    private CategoryCallback callback;

    /**
     * Stores the caller's list by reference, so the rows follow that list after the caller
     * notifies this adapter.
     */
    public BlogCategoryAdapter(Context context, List<BlogCategory> blogCategoryList, CategoryCallback callback) {
        this.context = context;
        this.blogCategoryList = blogCategoryList;
        this.callback = callback;
    }

    @Override
    public BlogCategoryHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new BlogCategoryHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_blog_category, viewGroup, false), callback);
    }

    @Override
    public void onBindViewHolder(BlogCategoryHolder viewHolder, int i) {
        BlogCategory blogCategory = blogCategoryList.get(i);
        viewHolder.textViewCategory.setText(blogCategory.getCategory());
        // Glide clears any previous load on a reused ImageView, so a recycled row never keeps
        // another category's image.
        GlideApp.with(context).load(blogCategory.getImage()).into(viewHolder.imageViewCategory);
    }

    @Override
    public int getItemCount() {
        return blogCategoryList.size();
    }
}
