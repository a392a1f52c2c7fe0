/*
 * Shows the checklist as a list of section headers, each with its own nested RecyclerView of items
 * built by the inner CheckAdapter. A header's items are visible only while its ChecklistDuration
 * is selected. Taps on an item's box or name go to CheckCallback as a pair of positions: the
 * header's and the item's. Header rows are built by ChecklistHolder, which gets the
 * ChecklistCallback.
 */
package com.torbero.mgw.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torbero.mgw.R;
import com.torbero.mgw.callback.CheckCallback;
import com.torbero.mgw.callback.ChecklistCallback;
import com.torbero.mgw.holder.ChecklistHolder;
import com.torbero.mgw.model.Checklist;
import com.torbero.mgw.model.ChecklistDuration;

import java.util.List;

/**
 * One header row per duration; a selected header shows its checklist items below it.
 */
public class ChecklistAdapter extends RecyclerView.Adapter<ChecklistHolder> {

    private Context context;
    private List<ChecklistDuration> checklistDurationList;
    private ChecklistCallback callback;
    private CheckCallback checkCallback;

    public ChecklistAdapter(Context context, List<ChecklistDuration> checklistDurationList,
                            ChecklistCallback callback, CheckCallback checkCallback) {
        this.context = context;
        this.checklistDurationList = checklistDurationList;
        this.callback = callback;
        this.checkCallback = checkCallback;
    }

    @NonNull
    @Override
    public ChecklistHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ChecklistHolder holder = new ChecklistHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_checklist, viewGroup, false), callback);
        // The nested list needs its own layout manager. It is set once here, at creation, because
        // the holder is reused across binds.
        holder.viewCheck.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, the inner list moves with the outer one instead of handling
        // scroll gestures itself.
        holder.viewCheck.setNestedScrollingEnabled(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChecklistHolder viewHolder, int i) {
        ChecklistDuration duration = checklistDurationList.get(i);
        viewHolder.textViewDuration.setText(duration.getDuration());
        // GONE rather than INVISIBLE, so a collapsed header takes no vertical space.
        viewHolder.viewCheck.setVisibility(duration.isSelected() ? View.VISIBLE : View.GONE);
        // A new inner adapter on each bind, so a recycled holder never shows the items of the
        // header it held before. The position read here is the header position that item taps will
        // report.
        viewHolder.viewCheck.setAdapter(new CheckAdapter(viewHolder.getAdapterPosition(), duration.getChecklistList()));
    }

    @Override
    public int getItemCount() {
        return checklistDurationList.size();
    }

    /**
     * The items of one header; taps report the header's position.
     */
    private class CheckAdapter extends RecyclerView.Adapter<CheckHolder> {

        /**
         * Fixed when the header is bound and handed to every item holder this adapter creates.
         */
        private int headerPosition;
        private List<Checklist> checklistList;

        CheckAdapter(int headerPosition, List<Checklist> checklistList) {
            this.headerPosition = headerPosition;
            this.checklistList = checklistList;
        }

        @NonNull
        @Override
        public CheckHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Each item holder keeps the header position, so it can report both positions without
            // looking up its parent.
            return new CheckHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_check, viewGroup, false), headerPosition);
        }

        @Override
        public void onBindViewHolder(@NonNull CheckHolder viewHolder, int i) {
            Checklist checklist = checklistList.get(i);
            viewHolder.checkBox.setChecked(checklist.isChecked());
            viewHolder.textViewName.setText(checklist.getName());
        }

        @Override
        public int getItemCount() {
            return checklistList.size();
        }
    }

    private class CheckHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CheckBox checkBox;
        private TextView textViewName;
        private int headerPosition;

        CheckHolder(View view, int headerPosition) {
            super(view);
            checkBox = view.findViewById(R.id.chk);
            textViewName = view.findViewById(R.id.txt_name);
            this.headerPosition = headerPosition;
            checkBox.setOnClickListener(this);
            textViewName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == checkBox) {
                // getLayoutPosition is the item's index in the nested list. For example, the third
                // item under the second header reports (1, 2).
                checkCallback.onCheckClick(headerPosition, getLayoutPosition());
                // Redraws the header's items, so a refused tap leaves no box flipped
                notifyItemChanged(headerPosition);
            } else if (v == textViewName) {
                // A tap on the name reports the same pair of positions but redraws nothing, since
                // it changes no checked state.
                checkCallback.onCheckedTextClick(headerPosition, getLayoutPosition());
            }
        }
    }
}
