package com.torbero.mgw.helper;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that forces itself and its children into a square, sized by the larger measured
 * side.
 */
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
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The height is scaled by a factor of 1 and rounded, so any int size keeps its value.
        int scaledHeight = (int) ((1 * (double) height) + 0.5);

        // Use the larger of the two sides for both dimensions
        if (width < scaledHeight) {
            // For example, 300 wide by 500 high becomes 500 by 500.
            width = scaledHeight;
        } else {
            // Width is at least the height here, so 500 wide by 300 high becomes 500 by 500.
            height = (int) ((double) (width / 1) + 0.5);
        }

        // Children are just made to fill our space.
        int childWidthSize = width;
        int childHeightSize = height;
        //noinspection SuspiciousNameCombination
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
