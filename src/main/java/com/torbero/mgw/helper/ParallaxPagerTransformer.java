/*
 * Gives a ViewPager a parallax effect by shifting the child view whose id is passed to the
 * constructor against each page's motion, so that it appears to move more slowly than its page.
 */
package com.torbero.mgw.helper;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ParallaxPagerTransformer implements ViewPager.PageTransformer {
    private int id;

    public ParallaxPagerTransformer(int id) {
        this.id = id;
    }

    @Override
    public void transformPage(View view, float position) {
        View imageView = view.findViewById(id);
        if (position > -1 && position < 1) {
            // Only pages partly on screen (position strictly between -1 and 1) are shifted. For
            // example, a 400-pixel-wide image at position 0.5 gets a translationX of -120.
            imageView.setTranslationX(-(imageView.getWidth() * position * 0.60f));

            float scale = (float) view.getWidth() / view.getWidth();
            if (position == 0) {
                view.setScaleX(1);
                view.setScaleY(1);
            } else {
                view.setScaleY(scale);
                view.setScaleX(scale);
            }
        }
    }
}
