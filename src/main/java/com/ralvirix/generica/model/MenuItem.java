/*
 * Menu entry built from an Atcode.MenuItem, with the source title stored as text. buildMenuItem
 * picks a YoutubeMenuItem for entries of type youtube and a plain MenuItem for every other type.
 */
package com.ralvirix.generica.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvirix.core.models.Atcode;

import java.io.Serializable;

public class MenuItem implements Serializable{
    public String id;
    public String type;
    public String url;
    public String text;
    public JsonObject parameters;
    public String media_id;
    public JsonArray tags;

    public MenuItem(String type, String id, String text, String url, JsonObject parameters, String media_id, JsonArray tags) {
        this.id = id;
        this.type = type;
        this.text = text;
        this.url = url;
        this.parameters = parameters;
        this.media_id = media_id;
        this.tags = tags;
    }

    /**
     * Leaves media_id null; YoutubeMenuItem uses this constructor.
     */
    public MenuItem(String type, String id, String text, String url, JsonObject parameters, JsonArray tags) {
        this.id = id;
        this.type = type;
        this.text = text;
        this.url = url;
        this.parameters = parameters;
        this.tags = tags;
    }

    /**
     * The match is case-sensitive and calls equals on itemMenu.type, so a null type throws
     * NullPointerException. For youtube entries the source media_id and tags are not passed, so
     * both end up null while apiType and featured are kept.
     */
    public static MenuItem buildMenuItem(Atcode.MenuItem itemMenu) {
        MenuItem item = null;
        if (itemMenu.type.equals("youtube"))
            item = new YoutubeMenuItem(itemMenu.type, itemMenu.id, itemMenu.title, itemMenu.url, itemMenu.apiType, itemMenu.parameters, itemMenu.featured);
        else
            item = new MenuItem(itemMenu.type, itemMenu.id, itemMenu.title, itemMenu.url, itemMenu.parameters, itemMenu.media_id, itemMenu.tags);

        return item;
    }
}
