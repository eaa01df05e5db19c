/*
 * Wraps a TwitterData profile under the package-private field twitter, filled in by the one
 * constructor.
 */
package com.ralvirix.core.models;

public class TwitterCredentials implements ISocialCredentials
{
    TwitterData twitter;
    public static class TwitterData
    {
        public String id;
        public String id_str;
        public String name;
        public String screen_name;
        public String description;
        public String profile_image_url;
    }

    public TwitterCredentials(String id, String name, String screen_name, String description, String profile_image_url)
    {
        twitter = new TwitterData();
        twitter.id = id;
        // id_str gets the same value as id, so the two fields match right after construction.
        twitter.id_str = id;
        twitter.name = name;
        twitter.screen_name = screen_name;
        twitter.description = description;
        twitter.profile_image_url = profile_image_url;
    }
}
