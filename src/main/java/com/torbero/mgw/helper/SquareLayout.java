/*
 * A RelativeLayout that always measures itself as a square whose side is the larger of the two
 * sizes its parent offers. It then passes that square to its children as exact sizes.
 */
package com.torbero.mgw.helper;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes are read and the measure modes are dropped, so the longer side can go
        // past an AT_MOST limit on the shorter one. For example, an offer of 300 wide by 500 high
        // gives a 500 by 500 square.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Use the larger of the two sides for both dimensions
        if (width < height) {
            width = height;
        } else {
            height = width;
        }

        // Children are just made to fill our space.
        //noinspection SuspiciousNameCombination
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        // The parent onMeasure gets the EXACTLY specs, so RelativeLayout lays out the children
        // inside the square and records the square as this view's measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
