/*
 * Shows a vendor's detail page as one mixed list: plain String items become section titles,
 * String[] items become title and description pairs, and every other item is bound as a Review.
 * getItemViewType turns the item's class into 0, 1 or 2. onCreateViewHolder builds the matching
 * holder, and onBindViewHolder casts the item back according to the holder's class.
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
import com.torbero.mgw.callback.ReviewCallback;
import com.torbero.mgw.holder.DetailedInfoHolder;
import com.torbero.mgw.holder.ReviewHolder;
import com.torbero.mgw.holder.TitleHolder;
import com.torbero.mgw.model.Review;
import com.torbero.mgw.util.DateParser;

import java.util.List;

public class VendorDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Items must be String, String[] with at least two elements, or Review; any other object is
     * typed 2 and fails the Review cast when bound.
     */
    private List<Object> itemList;
    private ReviewCallback callback;
    /**
     * Compared with each review's user to decide whether that row's edit icon appears.
     */
    private int userId;

    public VendorDetailAdapter(Context context, List<Object> itemList, ReviewCallback callback, int userId) {
        this.context = context;
        this.itemList = itemList;
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = itemList.get(position);
        // Example: a title string gives 0, a two-element array gives 1, a Review gives 2; a
        // String[] is not a String, so the first test never catches arrays.
        return item instanceof String ? 0 : item instanceof String[] ? 1 : 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (type == 0) {
            return new TitleHolder(inflater.inflate(R.layout.item_title, viewGroup, false));
        } else if (type == 1) {
            return new DetailedInfoHolder(inflater.inflate(R.layout.item_detailed_info, viewGroup, false));
        }
        // Any type other than 0 or 1 lands here; only review rows receive the callback, while
        // title and info rows get none.
        return new ReviewHolder(inflater.inflate(R.layout.item_review, viewGroup, false), callback);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Object item = itemList.get(i);
        if (viewHolder instanceof TitleHolder) {
            ((TitleHolder) viewHolder).textViewTitle.setText((String) item);
        } else if (viewHolder instanceof DetailedInfoHolder) {
            ((DetailedInfoHolder) viewHolder).textViewTitle.setText(((String[]) item)[0]);
            ((DetailedInfoHolder) viewHolder).textViewDesc.setText(((String[]) item)[1]);
        } else {
            Review review = (Review) item;
            ReviewHolder holder = (ReviewHolder) viewHolder;
            GlideApp.with(context).load(review.getProfilePic()).placeholder(R.drawable.placeholder).into(holder.imageViewProfile);
            holder.textViewName.setText(review.getName());
            holder.textViewDate.setText(DateParser.getCreatedDate(review.getCreated()));
            holder.textViewRating.setText(context.getString(R.string.format_vendor_rating, review.getRating()));
            holder.textViewReview.setText(review.getReview());
            // GONE rather than INVISIBLE removes the icon's space on other users' reviews; both
            // branches are set because a recycled holder keeps the previous row's visibility.
            holder.imageViewEdit.setVisibility(review.getUser() == userId ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
