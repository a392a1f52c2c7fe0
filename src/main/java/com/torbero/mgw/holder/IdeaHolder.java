/*
 * Caches the image and title of one idea row. A tap on the row is passed to
 * IdeaCallback.onIdeaClick with the row's layout position.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbero.mgw.R;
import com.torbero.mgw.callback.IdeaCallback;

public class IdeaHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView imageViewIdea;
    public TextView textViewTitle;
    private IdeaCallback callback;

    public IdeaHolder(View itemView, IdeaCallback callback) {
        super(itemView);
        imageViewIdea = itemView.findViewById(R.id.img_idea);
        textViewTitle = itemView.findViewById(R.id.txt_title);

        this.callback = callback;

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The row view is the only one wired to this listener.
        if (v == itemView) {
            callback.onIdeaClick(getLayoutPosition());
        }
    }
}
