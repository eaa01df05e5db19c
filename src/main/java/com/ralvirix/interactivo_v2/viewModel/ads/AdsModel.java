/*
 * Serializable ad data: a caption, tracking, click-through and image URLs, an optional image base,
 * and optional app store details for Android.
 */
package com.ralvirix.interactivo_v2.viewModel.ads;

import com.ralvirix.core.models.Atcode;

import java.io.Serializable;

public class AdsModel  implements Serializable {
    public String text;
    public String url_track;
    public String url_click_through;
    public String url_img;
    public Atcode.Base base;
    public AndroidStoreAd android;

    class AndroidStoreAd implements Serializable {
        public String id_store;
        public String app_uri;
    }
}
