/*
 * Caches the title, description, role and remove-icon views of one associated-wedding row. Taps on
 * the remove icon go to the callback with the row's position; the row itself gets no click
 * listener.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbero.mgw.R;
import com.torbero.mgw.callback.AssociatedWeddingCallback;

public class AssociatedWeddingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView textViewTitle, textViewDescription, textViewRole;
    public ImageView imageViewRemove;
    private AssociatedWeddingCallback callback;

    public AssociatedWeddingHolder(View itemView, AssociatedWeddingCallback callback) {
        super(itemView);
        textViewTitle = itemView.findViewById(R.id.txt_title);
        textViewDescription = itemView.findViewById(R.id.txt_description);
        textViewRole = itemView.findViewById(R.id.txt_role);
        imageViewRemove = itemView.findViewById(R.id.img_remove);

        this.callback = callback;

        imageViewRemove.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getLayoutPosition is the position from the latest layout pass. The callback therefore
        // gets the index the user saw, which can differ from the adapter's data while changes are
        // pending.
        if (v == imageViewRemove) {
            callback.onRemoveClick(getLayoutPosition());
        }
    }
}
