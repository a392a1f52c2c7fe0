// Stand-in for ParallaxRecyclerView (com.yayandroid.parallaxrecyclerview): the image view a
// parallax holder moves, here a plain ImageView; reuse() puts it back in place.
package com.yayandroid.parallaxrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ParallaxImageView extends ImageView {

    public ParallaxImageView(Context context) {
        super(context);
    }

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Clears any offset before the view is bound again. */
    public void reuse() {
        setTranslationX(0f);
        setTranslationY(0f);
    }
}
