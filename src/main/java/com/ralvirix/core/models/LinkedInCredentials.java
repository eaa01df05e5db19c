/*
 * Wraps profile values in a LinkedInData record under linkedin, all copied in by the one
 * constructor. Three fields use @SerializedName, so Gson reads and writes them under hyphenated
 * keys.
 */
package com.ralvirix.core.models;

import com.google.gson.annotations.SerializedName;

public class LinkedInCredentials implements ISocialCredentials
{
    LinkedInData linkedin;
    public static class LinkedInData
    {
        public String id;

        @SerializedName("first-name")
        public String first_name ;

        @SerializedName("last-name")
        public String last_name;

        @SerializedName("picture-url")
        public String picture_url;

        public String description;

        public String company;
        public String position;
    }

    /**
     * Arguments are camelCase but land in the snake_case fields; for example, pictureURL goes into
     * picture_url.
     */
    public LinkedInCredentials(String id, String firstName, String lastName, String pictureURL, String description, String company, String position)
    {
        linkedin = new LinkedInData();

        linkedin.id = id;
        linkedin.first_name = firstName;
        linkedin.last_name = lastName;
        linkedin.picture_url = pictureURL;
        linkedin.description = description;
        linkedin.company = company;
        linkedin.position = position;
    }
}
