/*
 * ImageView whose height is set from its own measured width at a 16:9 ratio, overriding whatever
 * height the layout asked for.
 */
package com.ralvirix.interactivo_v2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that keeps a 16:9 landscape shape: its height follows its measured width.
 */
public class LandscapeImageView extends ImageView {

    public LandscapeImageView(Context context) {
        super(context);
    }

    public LandscapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandscapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's width rule is applied first; integer division then rounds down, so a width
        // of 100 gives a height of 56.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width * 9 / 16);
    }
}
