/*
 * Shows Vendor results in item_vendor rows. Each VendorHolder gets the shared callback, and
 * binding loads the vendor image with a placeholder, then fills name, location, cost, a formatted
 * rating and a pluralised review count.
 */
package com.torbero.mgw.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torbero.mgw.R;
import com.torbero.mgw.app.GlideApp;
import com.torbero.mgw.callback.VendorCallback;
import com.torbero.mgw.holder.VendorHolder;
import com.torbero.mgw.model.Vendor;
import com.torbero.mgw.util.MyParser;

import java.util.List;

public class VendorAdapter extends RecyclerView.Adapter<VendorHolder> {

    private Context context;
    private List<Vendor> vendorList;
    private VendorCallback callback;

    public VendorAdapter(Context context, List<Vendor> vendorList, VendorCallback callback) {
        this.context = context;
        this.vendorList = vendorList;
        this.callback = callback;
    }

    @NonNull
    @Override
    public VendorHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VendorHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_vendor, viewGroup, false), callback);
    }

    @Override
    public void onBindViewHolder(@NonNull VendorHolder viewHolder, int i) {
        Vendor vendor = vendorList.get(i);

        GlideApp.with(context).load(vendor.getImage()).placeholder(R.drawable.placeholder).into(viewHolder.imageViewVendor);
        viewHolder.textViewVendor.setText(vendor.getName());
        // Location goes to setText directly, whereas cost goes through parseNull.
        viewHolder.textViewLocation.setText(vendor.getLocation());
        viewHolder.textViewCost.setText(MyParser.parseNull(vendor.getCost()));
        // The rating is formatted by the format_vendor_rating string instead of String.valueOf as
        // in SavedAdapter.bindVendor, so the two can display it differently.
        viewHolder.textViewRating.setText(context.getString(R.string.format_vendor_rating, vendor.getRating()));
        // getReviewCount is passed twice, first to choose the plural form and then as the number
        // printed in it; in English 1 uses the one form and 3 the other form.
        viewHolder.textViewReview.setText(context.getResources().getQuantityString(R.plurals.vendor_review,
                vendor.getReviewCount(), vendor.getReviewCount()));
    }

    @Override
    public int getItemCount() {
        return vendorList.size();
    }
}
