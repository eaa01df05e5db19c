/*
 * Gives the camera_v2 package its own name for the generica video view and adds no behaviour. Each
 * of the three constructors only passes its arguments to the matching super constructor.
 */
package com.ralvirix.camera_v2;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The preview screen's video view: the app's generica.VideoViewCustom.
 */
public class VideoViewCustom extends com.ralvirix.generica.VideoViewCustom {

    public VideoViewCustom(Context context) {
        super(context);
    }

    public VideoViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoViewCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
