/*
 * Holds the container, profile image, title and date views of one user-wedding row. The holder
 * attaches no listeners, so any click handling must be set up by the code that binds it.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbero.mgw.R;

public class UserWeddingHolder extends RecyclerView.ViewHolder {

    public LinearLayout layoutUserWedding;
    public ImageView imageViewProfile;
    public TextView textViewTitle;
    public TextView textViewDate;

    public UserWeddingHolder(View view) {
        super(view);

        // The container is exposed as its own LinearLayout, separate from itemView. This lets a
        // binder act on that inner layout directly.
        layoutUserWedding = view.findViewById(R.id.user_wedding);
        imageViewProfile = view.findViewById(R.id.img_profile);
        textViewTitle = view.findViewById(R.id.txt_title);
        textViewDate = view.findViewById(R.id.txt_date);
    }
}
