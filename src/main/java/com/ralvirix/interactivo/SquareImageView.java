/*
 * Adds no behaviour: each constructor passes straight to the timeline's square image view, so
 * card-screen layouts get a height equal to the width under this package's name.
 */
package com.ralvirix.interactivo;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The card screens' name for the timeline's {@link com.ralvirix.interactivo_v2.SquareImageView}.
 */
public class SquareImageView extends com.ralvirix.interactivo_v2.SquareImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
