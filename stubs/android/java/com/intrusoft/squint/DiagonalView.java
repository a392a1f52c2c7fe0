// Stand-in for Squint (com.intrusoft.squint): an image view cut on a diagonal, here a plain
// ImageView.
package com.intrusoft.squint;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DiagonalView extends ImageView {

    public DiagonalView(Context context) {
        super(context);
    }

    public DiagonalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
