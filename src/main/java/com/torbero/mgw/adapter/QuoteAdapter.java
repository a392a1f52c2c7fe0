/*
 * Shows the Quote list in item_quote rows through QuoteHolder. Unlike the promotion and RSVP
 * adapters it takes no callback, so the holder is given nothing to report taps to. Binding copies
 * six contact and request fields onto the row, each passed through MyParser.parseNull before
 * setText.
 */
package com.torbero.mgw.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torbero.mgw.R;
import com.torbero.mgw.holder.QuoteHolder;
import com.torbero.mgw.model.Quote;
import com.torbero.mgw.util.MyParser;

import java.util.List;

/**
 * The quote requests sent to the vendor, one QuoteHolder each.
 */
public class QuoteAdapter extends RecyclerView.Adapter<QuoteHolder> {

    private Context context;
    /**
     * Read directly on each bind and count, so changes to this list appear only after the
     * RecyclerView is notified of them.
     */
    private List<Quote> quoteList;

    public QuoteAdapter(Context context, List<Quote> quoteList) {
        this.context = context;
        this.quoteList = quoteList;
    }

    @NonNull
    @Override
    public QuoteHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new QuoteHolder(LayoutInflater.from(context).inflate(R.layout.item_quote, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QuoteHolder viewHolder, int i) {
        Quote quote = quoteList.get(i);
        // Every field goes through parseNull, so how an absent value is displayed is decided there
        // for all six views alike.
        viewHolder.textViewCustomerName.setText(MyParser.parseNull(quote.getCustomerName()));
        viewHolder.textViewLocation.setText(MyParser.parseNull(quote.getLocation()));
        viewHolder.textViewEmail.setText(MyParser.parseNull(quote.getEmail()));
        viewHolder.textViewMobileNumber.setText(MyParser.parseNull(quote.getMobileNumber()));
        viewHolder.textViewRequirement.setText(MyParser.parseNull(quote.getRequirement()));
        viewHolder.textViewMessage.setText(MyParser.parseNull(quote.getMessage()));
    }

    @Override
    public int getItemCount() {
        return quoteList.size();
    }
}
