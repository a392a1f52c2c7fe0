/*
 * Caches the image and title of one blog row. A tap anywhere on the row is sent to
 * BlogCallback.onBlogClick with the position the row had at the last layout.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbero.mgw.R;
import com.torbero.mgw.callback.BlogCallback;

public class BlogHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView imageViewBlog;
    public TextView textViewTitle;
    private BlogCallback callback;

    public BlogHolder(View itemView, BlogCallback callback) {
        super(itemView);
        imageViewBlog = itemView.findViewById(R.id.img_blog);
        textViewTitle = itemView.findViewById(R.id.txt_title);

        this.callback = callback;

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The row view is the only view given this listener, so every click here comes from it.
        if (v == itemView) {
            callback.onBlogClick(getLayoutPosition());
        }
    }
}
