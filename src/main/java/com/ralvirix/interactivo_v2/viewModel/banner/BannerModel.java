/*
 * Serializable banner settings: an ad unit id and a size string, with three named size constants.
 */
package com.ralvirix.interactivo_v2.viewModel.banner;

import java.io.Serializable;

public class BannerModel implements Serializable{
    public final static String FULL_BANNER =  "468x60";
    public final static String MEDIUM_RECTANGLE = "320x250";
    public final static String BANNER = "320x50";

    public String idDFP;
    public String adSize;
}
