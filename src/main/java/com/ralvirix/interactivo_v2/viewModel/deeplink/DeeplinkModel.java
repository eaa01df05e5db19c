/*
 * Serializable data for a deep-link card: a title, a description, a duration, an image and a
 * top-level link string. It also holds an optional call to action, which has its own title, its
 * own link string and a structured link object.
 */
package com.ralvirix.interactivo_v2.viewModel.deeplink;

import com.ralvirix.core.models.Atcode;

import java.io.Serializable;

public class DeeplinkModel implements Serializable{

    public String title;
    public String description;
    public String deepLink;
    public long duration;
    public Atcode.Base image;
    public CallToAction callToAction;


    public class CallToAction implements Serializable{
        public String title;
        public String deepLink;
        public DeepLink deepLinkObject;
    }

    public class DeepLink implements Serializable{
        public String type;
        public String interactive;
        public String deeplink;
    }
}
