/*
 * Adds no behaviour: each constructor passes straight to the timeline's 16:9 image view, so
 * card-screen layouts get the same measuring under this package's name.
 */
package com.ralvirix.interactivo;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The card screens' name for the timeline's {@link com.ralvirix.interactivo_v2.LandscapeImageView}.
 */
public class LandscapeImageView extends com.ralvirix.interactivo_v2.LandscapeImageView {

    public LandscapeImageView(Context context) {
        super(context);
    }

    public LandscapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandscapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
