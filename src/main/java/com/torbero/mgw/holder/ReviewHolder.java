/*
 * Caches the views of one review row: profile image, name, date, rating, review text and an edit
 * icon. An adapter can fill them without repeated lookups. Only the edit icon gets a listener, so
 * a tap on it reaches the ReviewCallback with the row's position, and taps elsewhere on the row
 * are ignored.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbero.mgw.R;
import com.torbero.mgw.callback.ReviewCallback;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReviewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public CircleImageView imageViewProfile;
    public TextView textViewName;
    public TextView textViewDate;
    public TextView textViewRating;
    public TextView textViewReview;
    public ImageView imageViewEdit;
    private ReviewCallback callback;

    public ReviewHolder(View view, ReviewCallback callback) {
        super(view);

        imageViewProfile = view.findViewById(R.id.img_profile);
        textViewName = view.findViewById(R.id.txt_name);
        textViewDate = view.findViewById(R.id.txt_date);
        textViewRating = view.findViewById(R.id.txt_rating);
        textViewReview = view.findViewById(R.id.txt_review);
        imageViewEdit = view.findViewById(R.id.img_edit);

        this.callback = callback;
        // The holder is the edit icon's only click listener. onClick therefore never sees the
        // row's root view.
        this.imageViewEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The identity check keeps the callback tied to the edit icon. The position comes from the
        // latest layout pass, so it can lag behind adapter changes that are still pending.
        if (v == imageViewEdit) {
            callback.onEditClick(getLayoutPosition());
        }
    }
}
