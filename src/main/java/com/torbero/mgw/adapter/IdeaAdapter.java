/*
 * Binds each idea's title and image into item_idea rows, loading the image with Glide, and passes
 * the IdeaCallback to every holder it creates.
 */
package com.torbero.mgw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torbero.mgw.R;
import com.torbero.mgw.app.GlideApp;
import com.torbero.mgw.callback.IdeaCallback;
import com.torbero.mgw.holder.IdeaHolder;
import com.torbero.mgw.model.Idea;

import java.util.List;

public class IdeaAdapter extends RecyclerView.Adapter<IdeaHolder> {

    private Context context;
    private List<Idea> ideaList;
    private IdeaCallback callback;

    /**
     * Keeps the caller's list itself, so its changes show after the caller notifies the adapter.
     */
    public IdeaAdapter(Context context, List<Idea> ideaList, IdeaCallback callback) {
        this.context = context;
        this.ideaList = ideaList;
        this.callback = callback;
    }

    @Override
    public IdeaHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new IdeaHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_idea, viewGroup, false), callback);
    }

    @Override
    public void onBindViewHolder(IdeaHolder viewHolder, int i) {
        Idea idea = ideaList.get(i);
        viewHolder.textViewTitle.setText(idea.getTitle());
        // Glide cancels the earlier load on a recycled ImageView, so a reused row doesn't flash
        // the previous idea's picture.
        GlideApp.with(context).load(idea.getImage()).into(viewHolder.imageViewIdea);
    }

    @Override
    public int getItemCount() {
        return ideaList.size();
    }
}
