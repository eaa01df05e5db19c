/*
 * Feed-level title, link and description, plus its list of NewsFeed entries.
 */
package com.ralvirix.generica.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsFeedResponse implements Serializable {

    public String title;
    public String link;
    public String description;
    public ArrayList<NewsFeed> items;
}
