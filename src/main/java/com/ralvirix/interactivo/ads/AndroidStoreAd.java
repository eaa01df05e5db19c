/*
 * Android launch target of a store ad, filled by Gson from JSON.
 */
package com.ralvirix.interactivo.ads;

public class AndroidStoreAd {
	public String app_uri;
	public String id_store;

	public AndroidStoreAd() {
	}

}
