/*
 * Ad fields Gson reads from a fragment's JSON: image, click link, caption, tracking URL.
 */
package com.ralvirix.interactivo.ads;

import com.ralvirix.core.models.Atcode;

public class ShAd {
	public Atcode.Base base;
	public String url_img;
	public String url_click_through;
	public String text;
	public String url_track;
	
	public ShAd() {		
	}
}
