/*
 * Featured card data filled from JSON by Gson. When present, callToAction supplies the links used
 * on a tap.
 */
package com.ralvirix.interactivo.deeplink.model;

import com.ralvirix.core.models.Atcode;

import java.io.Serializable;

public class CardDestacado implements Serializable {
    public Atcode.Base image;
    public String title;
    public String deepLink;
    public long duration;
    public String description;
    public CallToAction callToAction;
}
