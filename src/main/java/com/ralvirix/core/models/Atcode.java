/*
 * Describes one atcode through nested inner classes: its text, styling, teams, menu, media,
 * agenda, people, map and analytics. Two lookups scan arrays in order: getMenu by MenuItem.id and
 * findTeam by TeamItem._id, each returning the first match or null. Image-bearing entries hold a
 * Base, whose getURL joins basePath, filename, a format and ext into one path and falls back to
 * "original" when the format is not listed.
 */
package com.ralvirix.core.models;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.ralvirix.core.RequiredSocialLogin;
import com.ralvirix.core.media.Media;

import java.io.Serializable;
import java.util.ArrayList;

public class Atcode implements Serializable {

    public String name;
    public String fullname;
    public double[] location;
    public String about;
    public String logo;
    public String image_portrait;
    public Style style;
    public TeamItem[] teams;
    public WidgetItem[] widgets;
    /**
     * config and chat stay as raw Gson trees, so readers pick out keys themselves.
     */
    public JsonObject config;
    public MenuItem[] menu;
    public Feeds feeds;
    public Media[] media;
    public Agenda agenda;
    public boolean active;
    public JsonObject chat;
    public Map map;
    public People[] people;
    public Analytics analytics;
    public String current_event;
    public long version;
    public RequiredSocialLogin requiredSocialLogin;

    /**
     * Requires menu to be non-null and each item's id to be non-null. A null key matches nothing
     * and yields null.
     */
    public MenuItem getMenu(String key)
    {
        for (MenuItem item : menu)
        {
            if(item.id.equals(key))
                return item;
        }
        return null;
    }
    /**
     * Same rules as getMenu, applied to teams and _id; when two teams share an id the earlier one
     * wins.
     */
    public TeamItem findTeam(String teamID)
    {
        for (TeamItem team : teams)
        {
            if(team._id.equals(teamID))
                return team;
        }
        return null;
    }

    public class Style implements Serializable {
        public String background;
        public String background_size;
        public String background_position;
        public String background_header_size;
        public String background_header_position;
        /**
         * Reuses the banner shape from Metadata, including its own Base images.
         */
        public Metadata.Banner banner;

        public String background_color;
        public String header_background;
        public String header_color;

        public String menu_color;
        public String body_text_color;
        public String alt_text_color;

        public String menu_font;
        public String header_font;
        public String text_font;
    }

    public class Base implements Serializable {
        public int width;
        public int height;
        public double aspectRatio;
        public String ext;
        /**
         * Names of the variants that exist for this image; getURL only uses a format found here.
         */
        public String[] formats;
        public String basePath;
        public String filename;

        /**
         * Example: basePath "img/", filename "a1", ext "jpg" and formats {"small","large"}.
         * getURL("large") gives "img/a1.large.jpg", while getURL("tiny"), getURL(null) or null
         * formats give "img/a1.original.jpg". No separator is inserted after basePath, so it must
         * carry its own.
         */
        public String getURL(String format) {
            boolean valid = false;
            String toSearch = "original";
            if (formats != null) {
                for (String availableFormat : formats) {
                    if (availableFormat.equals(format)) {
                        valid = true;
                        toSearch = availableFormat;
                    }
                }
            }
            if (!valid) {
                toSearch = "original";
            }
            String fullPath = basePath + filename + "." + toSearch + "." + ext;
            return fullPath;
        }
    }
    public class TeamItem implements Serializable {
        public String _id;
        public String name;
        public String slug;
        public Base cover;
        public Base logo;
        public int amount;
        public JsonObject metadata;
        public String fixtureId;

        public int priority;

        public String primary_color;
        public String secundary_color;
    }
    /**
     * Fields are package-private, so only code in com.ralvirix.core.models reads them directly.
     * amount is kept as a string.
     */
    public class WidgetItem {

        String name;
        String type;
        String amount;
        String media_id;
        boolean historyImages;
        String[] tags;
    }

    /**
     * A menu entry may carry its own Style and Base, apart from the atcode-wide style.
     */
    public class MenuItem {

        public String id;
        public String item;
        public String type;
        public String media_id;
        public String title;
        public String apiType;
        public String url;
        public Style style;
        public JsonArray packs;
        public String urlJSON;
        public JsonObject ads;
        public boolean include;
        public JsonObject parameters;
        public JsonArray tags;
        public String featured;
        public Base base;
    }
    public class Feeds {

        public String facebook;
        public String twitter;
    }

    //region AGENNDA
    public class EventeActivitie implements Serializable {

        public String id;
        public String title;
        /**
         * The JSON key is "abstract", which is a Java keyword, so the field needs another name.
         */
        @SerializedName("abstract")
        public String _abstract;
        public String time;
        public String track;
        public String day;
        public ArrayList<String> personids;
    }
    public class EventDay implements Serializable {

        public int id;
        public String name;
    }
    public class EventTrack implements Serializable {

        public int id;
        public String color;
        public String title;
    }
    public class Agenda implements Serializable {

        public ArrayList<EventeActivitie> activities;
        public ArrayList<EventDay> days;
        public ArrayList<EventTrack> tracks;
        /**
         * eventStart and eventEnd are strings here, whereas Metadata.Atcodes holds fields of the
         * same names as long values.
         */
        public String eventStart;
        public String eventEnd;
    }
    public class People implements Serializable {

        public String _id;
        public String name;
        public String category;
        public String photo;
        public String bio;
        public String position;
        public String company;
        public String twitter;
        public String email;
        public String authId;
    }
    //endregion

    public class Map implements Serializable {

        public String title;
        public String description;
        public String address;
        public String url;
        public String url_image_map;
        public String image;
    }

    /**
     * Fields of Analytics, GA and DAX are package-private, so only code in com.ralvirix.core.models
     * can read them.
     */
    public class Analytics implements Serializable{
        GA ga;
        DAX dax;
    }

    public class GA implements Serializable {

        String android_id;
        String ios_id;
        String webapp_id;
    }

    public class DAX implements Serializable{
        String android_ns_site;
        String ios_ns_site;
        String customerC2;
        String publisherSecret;
        String appName;
    }
}
