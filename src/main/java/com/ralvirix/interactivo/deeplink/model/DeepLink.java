/*
 * A structured link target made of three strings, carried inside a CallToAction.
 */
package com.ralvirix.interactivo.deeplink.model;

import org.parceler.Parcel;

@Parcel
public class DeepLink {

    public String deeplink;
    public String interactive;
    public String type;

}
