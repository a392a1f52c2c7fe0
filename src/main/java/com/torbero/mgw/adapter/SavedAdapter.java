/*
 * Serves several saved-vendor screens with one adapter. The constructor's type becomes the view
 * type of every row, except in WALL mode, where getItemViewType splits rows into loved and
 * shortlisted by each item's isLoved flag. onCreateViewHolder turns the view type into one of six
 * holders, and onBindViewHolder picks its binding by the holder's class. Every row gets the vendor
 * fields from bindVendor, the loved and shortlisted rows add the wedding title, and the two wall
 * rows add the saved entry's own details through bindWall.
 */
package com.torbero.mgw.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbero.mgw.R;
import com.torbero.mgw.app.GlideApp;
import com.torbero.mgw.callback.LovedCallback;
import com.torbero.mgw.callback.ShortlistedCallback;
import com.torbero.mgw.callback.VendorCallback;
import com.torbero.mgw.holder.LovedHolder;
import com.torbero.mgw.holder.MyLoveHolder;
import com.torbero.mgw.holder.MyShortlistHolder;
import com.torbero.mgw.holder.ShortlistedHolder;
import com.torbero.mgw.holder.WallLovedHolder;
import com.torbero.mgw.holder.WallShortlistedHolder;
import com.torbero.mgw.model.SavedVendor;
import com.torbero.mgw.model.Vendor;
import com.torbero.mgw.util.DateParser;
import com.torbero.mgw.util.MyParser;

import java.util.List;

/**
 * Loved and shortlisted vendors in the holder of the given type; the wall mixes both kinds.
 */
public class SavedAdapter<C extends LovedCallback & ShortlistedCallback & VendorCallback>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The public constants are the accepted values for the constructor's type and double as view
     * types; each must stay distinct because onCreateViewHolder switches on them.
     */
    public static final int LOVED = 0;
    public static final int SHORTLISTED = 1;
    public static final int MY_LOVE = 2;
    public static final int MY_SHORTLIST = 3;
    public static final int WALL = 4;
    /**
     * Private because only getItemViewType produces it, for wall items that are not loved.
     */
    private static final int WALL_SHORTLISTED = 5;

    private Context context;
    private List<SavedVendor> savedList;
    private int type;
    /**
     * Bounded by all three callback interfaces so this one object fits whichever holder
     * constructor a view type needs.
     */
    private C callback;

    public SavedAdapter(Context context, List<SavedVendor> savedList, int type, C callback) {
        this.context = context;
        this.savedList = savedList;
        this.type = type;
        this.callback = callback;
    }

    /**
     * The vendor fields every vendor row shows.
     */
    public static void bindVendor(Context context, Vendor vendor, ImageView imageViewVendor, TextView textViewVendor,
                                  TextView textViewLocation, TextView textViewCost, TextView textViewRating,
                                  TextView textViewReview) {
        // Static and public, so it can fill the same vendor views without an adapter instance; it
        // uses only its arguments.
        GlideApp.with(context).load(vendor.getImage()).placeholder(R.drawable.placeholder).into(imageViewVendor);
        textViewVendor.setText(vendor.getName());
        // Location and cost pass through parseNull, while the name goes to setText as is.
        textViewLocation.setText(MyParser.parseNull(vendor.getLocation()));
        textViewCost.setText(MyParser.parseNull(vendor.getCost()));
        textViewRating.setText(String.valueOf(vendor.getRating()));
        // The review count is both the plural selector and the format argument; in English a count
        // of 1 picks the one form and 5 the other form, with the number filled in.
        textViewReview.setText(context.getResources().getQuantityString(R.plurals.saved_reviews,
                vendor.getReviewCount(), vendor.getReviewCount()));
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with type WALL, an item whose isLoved is false gets 5 (WallShortlistedHolder)
        // and a loved one gets 4 (WallLovedHolder); with type LOVED every item gets 0 whatever its
        // flag.
        return type == WALL && !savedList.get(position).isLoved() ? WALL_SHORTLISTED : type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case LOVED:
                return new LovedHolder(inflater.inflate(R.layout.item_loved, viewGroup, false), callback);
            case SHORTLISTED:
                return new ShortlistedHolder(inflater.inflate(R.layout.item_shortlisted, viewGroup, false), callback);
            case MY_LOVE:
                return new MyLoveHolder(inflater.inflate(R.layout.item_my_love, viewGroup, false), callback);
            case MY_SHORTLIST:
                return new MyShortlistHolder(inflater.inflate(R.layout.item_my_shortlist, viewGroup, false), callback);
            case WALL:
                return new WallLovedHolder(inflater.inflate(R.layout.item_wall_loved, viewGroup, false), callback);
            // Reached for WALL_SHORTLISTED and also for any type outside 0 to 4, which therefore
            // builds a wall-shortlisted row.
            default:
                return new WallShortlistedHolder(inflater.inflate(R.layout.item_wall_shortlisted, viewGroup, false), callback);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        SavedVendor saved = savedList.get(i);
        Vendor vendor = saved.getVendor();
        // Dispatch is by holder class; the closing else can cast without a check because
        // onCreateViewHolder only ever builds these six classes.
        if (viewHolder instanceof LovedHolder) {
            LovedHolder holder = (LovedHolder) viewHolder;
            // Only the loved and shortlisted rows show the wedding title; the MY_LOVE and
            // MY_SHORTLIST rows show vendor fields alone.
            holder.textViewWedding.setText(saved.getWeddingTitle());
            bindVendor(context, vendor, holder.imageViewVendor, holder.textViewVendor, holder.textViewLocation,
                    holder.textViewCost, holder.textViewRating, holder.textViewReview);
        } else if (viewHolder instanceof ShortlistedHolder) {
            ShortlistedHolder holder = (ShortlistedHolder) viewHolder;
            holder.textViewWedding.setText(saved.getWeddingTitle());
            bindVendor(context, vendor, holder.imageViewVendor, holder.textViewVendor, holder.textViewLocation,
                    holder.textViewCost, holder.textViewRating, holder.textViewReview);
        } else if (viewHolder instanceof MyLoveHolder) {
            MyLoveHolder holder = (MyLoveHolder) viewHolder;
            bindVendor(context, vendor, holder.imageViewVendor, holder.textViewVendor, holder.textViewLocation,
                    holder.textViewCost, holder.textViewRating, holder.textViewReview);
        } else if (viewHolder instanceof MyShortlistHolder) {
            MyShortlistHolder holder = (MyShortlistHolder) viewHolder;
            bindVendor(context, vendor, holder.imageViewVendor, holder.textViewVendor, holder.textViewLocation,
                    holder.textViewCost, holder.textViewRating, holder.textViewReview);
        } else if (viewHolder instanceof WallLovedHolder) {
            WallLovedHolder holder = (WallLovedHolder) viewHolder;
            // Both wall rows share bindWall and differ only in the format string used for the
            // title.
            bindWall(saved, R.string.format_wall_loved, holder.imageViewProfile, holder.textViewTitle,
                    holder.textViewRole, holder.textViewDate);
            bindVendor(context, vendor, holder.imageViewVendor, holder.textViewVendor, holder.textViewLocation,
                    holder.textViewCost, holder.textViewRating, holder.textViewReview);
        } else {
            WallShortlistedHolder holder = (WallShortlistedHolder) viewHolder;
            bindWall(saved, R.string.format_wall_shortlisted, holder.imageViewProfile, holder.textViewTitle,
                    holder.textViewRole, holder.textViewDate);
            bindVendor(context, vendor, holder.imageViewVendor, holder.textViewVendor, holder.textViewLocation,
                    holder.textViewCost, holder.textViewRating, holder.textViewReview);
        }
    }

    @Override
    public int getItemCount() {
        return savedList.size();
    }

    private void bindWall(SavedVendor saved, int format, ImageView imageViewProfile, TextView textViewTitle,
                          TextView textViewRole, TextView textViewDate) {
        // Reads the SavedVendor's own profile picture, name, role and created time, not the nested
        // vendor's fields.
        GlideApp.with(context).load(saved.getProfilePic()).placeholder(R.drawable.placeholder).into(imageViewProfile);
        // The format resource receives the saved entry's name as its argument.
        textViewTitle.setText(context.getString(format, saved.getName()));
        textViewRole.setText(saved.getRole());
        textViewDate.setText(DateParser.getRelativeTime(saved.getCreated()));
    }
}
