/*
 * Binds pairs of strings from two parallel arrays into item_faq rows, with the row count taken
 * from questions alone.
 */
package com.torbero.mgw.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torbero.mgw.R;
import com.torbero.mgw.holder.FaqHolder;

/**
 * View adapter for the FAQ: questions and answers at the same positions.
 */
public class FaqAdapter extends RecyclerView.Adapter<FaqHolder> {

    private String[] questions;
    private String[] answers;

    /**
     * answers needs at least as many entries as questions; a shorter array throws
     * ArrayIndexOutOfBoundsException when a row past its end binds.
     */
    public FaqAdapter(String[] questions, String[] answers) {
        this.questions = questions;
        this.answers = answers;
    }

    @NonNull
    @Override
    public FaqHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FaqHolder(LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_faq, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FaqHolder viewHolder, int i) {
        viewHolder.textViewQuestion.setText(questions[i]);
        viewHolder.textViewAnswer.setText(answers[i]);
    }

    @Override
    public int getItemCount() {
        // Only questions sets the count, so extra answers are never shown.
        return questions.length;
    }
}
