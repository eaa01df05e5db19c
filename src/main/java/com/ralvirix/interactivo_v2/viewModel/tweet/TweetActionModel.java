/*
 * Serializable tweet action fields; img_url is written by TweetActionViewModel after the image
 * lookup.
 */
package com.ralvirix.interactivo_v2.viewModel.tweet;

import java.io.Serializable;

public class TweetActionModel implements Serializable{
    public String text;
    public String hashtag;
    public String tweet;
    public String img_id;
    public String img_url;
    public String actionId;
}
