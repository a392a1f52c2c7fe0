/*
 * Shows a budget list made of three row kinds: a venue type heading, a cost row with counts and
 * per-item prices, and a plain row with a total. Each MyBudget entry carries its own type.
 * getItemViewType passes that type to onCreateViewHolder to pick the holder and layout, and
 * onBindViewHolder dispatches on the holder's type to the bind method for that kind. The same
 * MyBudgetCallback is handed to every holder.
 */
package com.torbero.mgw.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torbero.mgw.R;
import com.torbero.mgw.callback.MyBudgetCallback;
import com.torbero.mgw.holder.MyBudgetCostHolder;
import com.torbero.mgw.holder.MyBudgetHolder;
import com.torbero.mgw.holder.VenueTypeHolder;
import com.torbero.mgw.model.MyBudget;
import com.torbero.mgw.util.MyData;
import com.torbero.mgw.util.MyParser;

import java.util.List;
import java.util.Locale;

/**
 * <h1>MyBudgetAdapter</h1>
 * <p>Adapter class used to handle the budgeting system for user</p>
 *
 */
public class MyBudgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the type values stored in each MyBudget. An entry's getType must return one of
     * them for its row to be built and bound.
     */
    public static final int TYPE_VENUE_TYPE = 1;
    public static final int TYPE_MY_BUDGET_COST = 2;
    public static final int TYPE_MY_BUDGET = 3;

    private Context context;
    private List<MyBudget> myBudgetList;
    private MyBudgetCallback callback;

    public MyBudgetAdapter(Context context, List<MyBudget> myBudgetList, MyBudgetCallback callback) {
        this.context = context;
        this.myBudgetList = myBudgetList;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        switch (i) {
            case TYPE_VENUE_TYPE:
                return new VenueTypeHolder(inflater
                        .inflate(R.layout.item_venue_type, viewGroup, false), callback);

            case TYPE_MY_BUDGET_COST:
                return new MyBudgetCostHolder(inflater
                        .inflate(R.layout.item_my_budget_cost, viewGroup, false), callback);

            case TYPE_MY_BUDGET:
                return new MyBudgetHolder(inflater
                        .inflate(R.layout.item_my_budget, viewGroup, false), callback);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Dispatching on the holder's type matches the choice made in onCreateViewHolder, so each
        // cast below gets the holder class built for that type.
        switch (viewHolder.getItemViewType()) {
            case TYPE_VENUE_TYPE:
                bindVenueTypeHolder((VenueTypeHolder) viewHolder, i);
                break;

            case TYPE_MY_BUDGET_COST:
                bindMyBudgetCostHolder((MyBudgetCostHolder) viewHolder, i);
                break;

            case TYPE_MY_BUDGET:
                bindMyBudgetHolder((MyBudgetHolder) viewHolder, i);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes from the data, not the position, so the kinds can appear in any order
        // in the list.
        return myBudgetList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return myBudgetList.size();
    }

    /**
     * Formats venue type list item
     */
    private void bindVenueTypeHolder(VenueTypeHolder viewHolder, int i) {
        MyBudget myBudget = myBudgetList.get(i);

        viewHolder.textViewVenueType.setText(myBudget.getTitle());
    }

    /**
     * Formats my budget cost list item
     */
    private void bindMyBudgetCostHolder(MyBudgetCostHolder viewHolder, int i) {
        MyBudget myBudget = myBudgetList.get(i);

        viewHolder.imageViewCategory.setImageResource(myBudget.getIcon());
        viewHolder.textViewCategory.setText(myBudget.getTitle());
        // The count and per-cost labels come from resource format strings, filled with the entry's
        // values in the device locale.
        viewHolder.textViewNoOf.setText(String.format(Locale.getDefault(), context.getString(R.string.format_no_of), myBudget.getNoOf()));
        viewHolder.textViewCount.setText(MyParser.parseNull(myBudget.getCount()));
        viewHolder.textViewCostPer.setText(String.format(Locale.getDefault(), context.getString(R.string.format_cost_per), myBudget.getCostPer()));
        viewHolder.textViewCost.setText(MyParser.parseNull(myBudget.getPerItemCost()));

        // The null check comes first, so the comparisons are skipped when no subcategory is set.
        // Food cost rows of a MyData.HOTEL_RESORT subcategory replace the plain title set above
        // with the two-line venue note.
        if (myBudget.getSubCategory() != null && myBudget.getSubCategory() == MyData.HOTEL_RESORT && myBudget.getCategory() == MyData.FOOD_COST) {
            viewHolder.textViewCategory.setText(getVenueText());
        }

        // MANDAPAM and HOTEL_RESORT rows show the food cost as their price. Every other cost row,
        // including rows without a subcategory, shows the total cost.
        if (myBudget.getSubCategory() != null && (myBudget.getSubCategory() == MyData.MANDAPAM || myBudget.getSubCategory() == MyData.HOTEL_RESORT)) {
            viewHolder.textViewPrice.setText(MyParser.parseNull(myBudget.getFoodCost()));
        } else {
            viewHolder.textViewPrice.setText(MyParser.parseNull(myBudget.getTotalCost()));
        }
    }

    /**
     * Formats my budget list item
     */
    private void bindMyBudgetHolder(MyBudgetHolder viewHolder, int i) {
        MyBudget myBudget = myBudgetList.get(i);

        viewHolder.imageViewCategory.setImageResource(myBudget.getIcon());
        viewHolder.textViewCategory.setText(myBudget.getTitle());
        viewHolder.textViewPrice.setText(MyParser.parseNull(myBudget.getTotalCost()));
    }

    /**
     * <p>Fancy formatting for text notes</p>
     */
    private SpannableString getVenueText() {
        SpannableString string = new SpannableString("Food Cost\n(Venue is complementary)");
        // The first 10 characters are "Food Cost" plus the newline, so the span from index 10 to
        // the end shrinks only the bracketed note, to 80 percent of the text size.
        string.setSpan(new RelativeSizeSpan(0.8f), 10, string.length(), 0);

        return string;
    }
}
