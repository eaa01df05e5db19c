/*
 * Button data for a card: a label, a link string and a structured DeepLink.
 */
package com.ralvirix.interactivo.deeplink.model;

import org.parceler.Parcel;

@Parcel
public class CallToAction {

    public String title;

    public String deepLink;

    public DeepLink deepLinkObject;
}
