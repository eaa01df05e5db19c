/*
 * Extends the platform MediaController so that showing or hiding the playback controls also shows
 * or hides an optional fullscreen ImageView and, if hideToolbar is set, hides the support action
 * bar while the controls are visible. Only the two longer constructors set the view, context and
 * flag; the other two leave them null and false, so show and hide then act as in the base class.
 */
package com.ralvirix.generica.controller;

import android.content.Context;
import android.support.v7.app.ActionBarActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

public class CustomMediaController extends MediaController {

    private static final String TAG = "CustomMediaController";

    private ImageView fullscreen;
    private Context context;
    // true: oculta el toolbar mientras se muestran los controles
    private boolean hideToolbar;

    public CustomMediaController(Context context) {
        super(context);
    }

    public CustomMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMediaController(Context context, ImageView fullscreen) {
        super(context);
        this.fullscreen = fullscreen;
        this.context = context;
        hideToolbar = false;
    }

    public CustomMediaController(Context context, ImageView fullscreen, boolean hideToolbar) {
        super(context);
        this.fullscreen = fullscreen;
        this.context = context;
        this.hideToolbar = hideToolbar;
    }

    @Override
    public void hide() {
        super.hide();
        if (fullscreen != null) fullscreen.setVisibility(View.GONE);
        if(hideToolbar) {
            // A context that is not an ActionBarActivity, or a missing action bar, throws here and
            // is caught, so the controls still hide.
            try {
                ((ActionBarActivity) context).getSupportActionBar().show();
            }catch (Exception e ){}
        }
    }

    @Override
    public void show() {
        super.show();
        if (fullscreen != null) fullscreen.setVisibility(View.VISIBLE);
        if(hideToolbar) {
            try {
                ((ActionBarActivity) context).getSupportActionBar().hide();
            }catch (Exception e ){}
        }
    }
}
