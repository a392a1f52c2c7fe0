/*
 * Binds each blog's title and image into item_blog rows, loading the image with Glide, and hands
 * the BlogCallback to each holder it creates.
 */
package com.torbero.mgw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torbero.mgw.R;
import com.torbero.mgw.app.GlideApp;
import com.torbero.mgw.callback.BlogCallback;
import com.torbero.mgw.holder.BlogHolder;
import com.torbero.mgw.model.Blog;

import java.util.List;

public class BlogAdapter extends RecyclerView.Adapter<BlogHolder> {

    private Context context;
    private List<Blog> blogList;
    private BlogCallback callback;

    /**
     * Holds the caller's list itself, so the caller's changes show once it notifies the adapter.
     */
    public BlogAdapter(Context context, List<Blog> blogList, BlogCallback callback) {
        this.context = context;
        this.blogList = blogList;
        this.callback = callback;
    }

    @Override
    public BlogHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BlogHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_blog, viewGroup, false), callback);
    }

    @Override
    public void onBindViewHolder(BlogHolder viewHolder, int i) {
        Blog blog = blogList.get(i);
        viewHolder.textViewTitle.setText(blog.getTitle());
        // Glide drops any earlier load on a recycled ImageView, so a reused row doesn't show the
        // previous blog's picture.
        GlideApp.with(context).load(blog.getImage()).into(viewHolder.imageViewBlog);
    }

    @Override
    public int getItemCount() {
        return blogList.size();
    }
}
