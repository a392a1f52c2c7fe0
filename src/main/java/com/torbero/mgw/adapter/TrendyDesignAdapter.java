/*
 * Shows TrendyDesign categories. Each row is a TrendyDesignCategoryHolder built from
 * item_trendy_design_category with the shared callback, and binding sets the category name and
 * loads the design image through Glide.
 */
package com.torbero.mgw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torbero.mgw.R;
import com.torbero.mgw.app.GlideApp;
import com.torbero.mgw.callback.TrendyDesignCallback;
import com.torbero.mgw.holder.TrendyDesignCategoryHolder;
import com.torbero.mgw.model.TrendyDesign;

import java.util.List;

public class TrendyDesignAdapter extends RecyclerView.Adapter<TrendyDesignCategoryHolder> {

    private Context context;
    private List<TrendyDesign> trendyDesignList;
    private TrendyDesignCallback callback;

    public TrendyDesignAdapter(Context context, List<TrendyDesign> trendyDesignList, TrendyDesignCallback callback) {
        this.context = context;
        this.trendyDesignList = trendyDesignList;
        this.callback = callback;
    }

    @Override
    public TrendyDesignCategoryHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent's context, while image loading uses the context held by the
        // adapter.
        return new TrendyDesignCategoryHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_trendy_design_category, viewGroup, false), callback);
    }

    @Override
    public void onBindViewHolder(TrendyDesignCategoryHolder viewHolder, int i) {
        TrendyDesign trendyDesign = trendyDesignList.get(i);
        viewHolder.textViewCategory.setText(trendyDesign.getCategory());
        GlideApp.with(context).load(trendyDesign.getImage()).into(viewHolder.imageViewTrendyDesign);
    }

    @Override
    public int getItemCount() {
        return trendyDesignList.size();
    }
}
