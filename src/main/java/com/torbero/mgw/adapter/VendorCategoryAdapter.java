/*
 * Shows vendor categories as cards with an icon, a name, a result count and a background image,
 * and passes the CategoryCallback to every holder. Icons and backgrounds are looked up in MyData
 * by category id first. Only when no background is found there does the card fall back to the
 * image carried by the category itself.
 */
package com.torbero.mgw.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbero.mgw.R;
import com.torbero.mgw.app.GlideApp;
import com.torbero.mgw.callback.CategoryCallback;
import com.torbero.mgw.holder.VendorCategoryHolder;
import com.torbero.mgw.model.VendorCategory;
import com.torbero.mgw.util.MyData;

import java.util.List;

/**
 * <h1>VendorCategoryAdapter</h1>
 * <p>Adapter for vendor category. Handles the display of vendor category</p>
 *
 */
public class VendorCategoryAdapter extends RecyclerView.Adapter<VendorCategoryHolder> {

    private Context context;
    private List<VendorCategory> vendorCategoryList;
    private CategoryCallback callback;

    public VendorCategoryAdapter(Context context, List<VendorCategory> vendorCategoryList, CategoryCallback callback) {
        this.context = context;
        this.vendorCategoryList = vendorCategoryList;
        this.callback = callback;
    }

    @NonNull
    @Override
    public VendorCategoryHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VendorCategoryHolder(LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_vendor_category, viewGroup, false), callback);
    }

    @Override
    public void onBindViewHolder(@NonNull VendorCategoryHolder viewHolder, int i) {
        VendorCategory vendorCategory = vendorCategoryList.get(i);

        // When MyData has no icon for the id, the resource 0 is used instead.
        viewHolder.imageViewIcon.setImageResource(MyData.getCategoryIcon(vendorCategory.getId()) != null
         ? MyData.getCategoryIcon(vendorCategory.getId()) : 0);
        viewHolder.textViewCategory.setText(vendorCategory.getCategory());
        // A zero count hides the result line, though its plural text is still set. For a nonzero
        // count, the quantity string picks the plural form from the count and also inserts the
        // count.
        viewHolder.textViewResult.setVisibility(vendorCategory.getCount() == 0 ? View.GONE : View.VISIBLE);
        viewHolder.textViewResult.setText(context.getResources()
                .getQuantityString(R.plurals.result, vendorCategory.getCount(), vendorCategory.getCount()));
        // This runs on every bind, before the new load into the same recycled view.
        viewHolder.getBackgroundImage().reuse();

        if (MyData.getCategoryBg(vendorCategory.getId()) != null) {
            GlideApp.with(context).load(MyData.getCategoryBg(vendorCategory.getId())).into(viewHolder.getBackgroundImage());
        } else {
            // The category's image is preferred, and its image id is used only when the image is
            // null.
            GlideApp.with(context).load(vendorCategory.getImage() == null
                    ? vendorCategory.getImageId() : vendorCategory.getImage()).into(viewHolder.getBackgroundImage());
        }
    }

    @Override
    public int getItemCount() {
        return vendorCategoryList.size();
    }
}
