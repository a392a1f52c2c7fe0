/*
 * Shows Promotion items in a RecyclerView. onCreateViewHolder inflates item_promotion into a
 * PromotionHolder that receives the callback. onBindViewHolder fills that holder's image, title
 * and category from the list entry at the bound position.
 */
package com.torbero.mgw.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torbero.mgw.R;
import com.torbero.mgw.app.GlideApp;
import com.torbero.mgw.callback.PromotionCallback;
import com.torbero.mgw.holder.PromotionHolder;
import com.torbero.mgw.model.Promotion;

import java.util.List;

/**
 * Promotions with their image, title and category.
 */
public class PromotionAdapter extends RecyclerView.Adapter<PromotionHolder> {

    private Context context;
    /**
     * Kept as the caller's reference, not a copy, so size and contents are read live at count and
     * bind time.
     */
    private List<Promotion> promotionList;
    private PromotionCallback callback;

    public PromotionAdapter(Context context, List<Promotion> promotionList, PromotionCallback callback) {
        this.context = context;
        this.promotionList = promotionList;
        this.callback = callback;
    }

    @NonNull
    @Override
    public PromotionHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing the parent
        // still gives the row its layout params.
        return new PromotionHolder(LayoutInflater.from(context).inflate(R.layout.item_promotion, viewGroup, false), callback);
    }

    @Override
    public void onBindViewHolder(@NonNull PromotionHolder holder, int i) {
        Promotion promotion = promotionList.get(i);
        GlideApp.with(context).load(promotion.getImage()).placeholder(R.drawable.placeholder).into(holder.imageViewPromotion);
        holder.textViewTitle.setText(promotion.getTitle());
        holder.textViewCategory.setText(promotion.getCategory());
    }

    @Override
    public int getItemCount() {
        return promotionList.size();
    }
}
