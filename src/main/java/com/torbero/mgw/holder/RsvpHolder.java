/*
 * Holds the name, message, count and profile image views of one RSVP row. A tap anywhere on the
 * row is reported to the RsvpCallback as that row's layout position.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torbero.mgw.R;
import com.torbero.mgw.callback.RsvpCallback;

import de.hdodenhof.circleimageview.CircleImageView;

public class RsvpHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public CircleImageView imageViewProfile;
    public TextView textViewName;
    public TextView textViewMessage;
    public TextView textViewCount;
    private RsvpCallback callback;

    public RsvpHolder(View view, RsvpCallback callback) {
        super(view);

        textViewName = view.findViewById(R.id.txt_name);
        textViewMessage = view.findViewById(R.id.txt_message);
        textViewCount = view.findViewById(R.id.txt_count);
        imageViewProfile = view.findViewById(R.id.img_profile);

        this.callback = callback;
        // The listener is set on the root view, which is the same object as itemView, so the check
        // in onClick matches it.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The root view is the only view wired to this listener, so this branch is the only path
        // that reaches the callback.
        if (v == itemView) {
            callback.onRsvpClick(getLayoutPosition());
        }
    }
}
