// Stand-in for SimpleRatingBar (com.github.ome450901:SimpleRatingBar, served by no registry): a plain star rating view.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/** The rating bar whose stars grow when they fill; drawn here as plain stars. */
public class ScaleRatingBar extends BaseRatingBar {
    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
