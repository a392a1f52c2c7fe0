// Stand-in for ParallaxRecyclerView (com.yayandroid.parallaxrecyclerview): a view holder whose
// background image is the ParallaxImageView with the id the subclass gives. No parallax motion.
package com.yayandroid.parallaxrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ParallaxViewHolder extends RecyclerView.ViewHolder {

    public ParallaxViewHolder(View itemView) {
        super(itemView);
    }

    /** Id of the ParallaxImageView inside the item view. */
    public abstract int getParallaxImageId();

    public ParallaxImageView getBackgroundImage() {
        return itemView.findViewById(getParallaxImageId());
    }
}
