/*
 * Holds the question and answer text views of one FAQ row for the adapter to fill on bind. No
 * click handling is attached here.
 */
package com.torbero.mgw.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torbero.mgw.R;

public class FaqHolder extends RecyclerView.ViewHolder {
    public TextView textViewQuestion, textViewAnswer;

    public FaqHolder(View itemView) {
        super(itemView);
        textViewQuestion = itemView.findViewById(R.id.txt_question);
        textViewAnswer = itemView.findViewById(R.id.txt_answer);
    }
}
