/*
 * Loads an image from a URL into an ImageView, either plain or circular.
 */
package com.ralvirix.core.ui;

import android.widget.ImageView;

public interface IPhotoLoader {
	void loadCircularImage(String url, ImageView img);
    void loadImage(String url, ImageView img);
}
