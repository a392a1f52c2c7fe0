/*
 * Shows vendor categories as name-and-picture cards in item_vendor_category_mgw rows, with no icon
 * or count. Each holder gets the CategoryCallback. The picture is chosen by category id from
 * MyData before falling back to the category's own image.
 */
package com.torbero.mgw.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torbero.mgw.R;
import com.torbero.mgw.app.GlideApp;
import com.torbero.mgw.callback.CategoryCallback;
import com.torbero.mgw.holder.VendorCategoryMgwHolder;
import com.torbero.mgw.model.VendorCategory;
import com.torbero.mgw.util.MyData;

import java.util.List;

/**
 * <h1>VendorCategoryMgwAdapter</h1>
 * <p>Adapter class for MGW section</p>
 *
 */
public class VendorCategoryMgwAdapter extends RecyclerView.Adapter<VendorCategoryMgwHolder> {

    private Context context;
    private List<VendorCategory> vendorCategoryList;
    private CategoryCallback callback;

    public VendorCategoryMgwAdapter(Context context, List<VendorCategory> vendorCategoryList, CategoryCallback callback) {
        this.context = context;
        this.vendorCategoryList = vendorCategoryList;
        this.callback = callback;
    }

    @NonNull
    @Override
    public VendorCategoryMgwHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VendorCategoryMgwHolder(LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_vendor_category_mgw, viewGroup, false), callback);
    }

    @Override
    public void onBindViewHolder(@NonNull VendorCategoryMgwHolder viewHolder, int i) {
        VendorCategory vendorCategory = vendorCategoryList.get(i);

        viewHolder.textViewCategory.setText(vendorCategory.getCategory());

        // A background from MyData for this id wins over anything the category carries, so the
        // category's own image is used only when that lookup returns null.
        if (MyData.getCategoryBg(vendorCategory.getId()) != null) {
            GlideApp.with(context).load(MyData.getCategoryBg(vendorCategory.getId())).into(viewHolder.imageViewCategory);
        } else {
            // Between the category's own values, the image is used when set and the image id
            // otherwise.
            GlideApp.with(context).load(vendorCategory.getImage() == null
                    ? vendorCategory.getImageId() : vendorCategory.getImage()).into(viewHolder.imageViewCategory);
        }
    }

    @Override
    public int getItemCount() {
        // There is one card per category, so an empty list shows no cards.
        return vendorCategoryList.size();
    }
}
