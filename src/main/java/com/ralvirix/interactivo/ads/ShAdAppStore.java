/*
 * Ad payload with an extra android block, used by store ads.
 */
package com.ralvirix.interactivo.ads;

public class ShAdAppStore extends ShAd {
	public AndroidStoreAd android;	
	public ShAdAppStore() {
		super();
	}

}
