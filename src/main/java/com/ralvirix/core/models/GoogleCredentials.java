/*
 * Wraps a GoogleData record of id, name, profile image URL and email under google. Its fields are
 * package-private, so only code in this package can read them.
 */
package com.ralvirix.core.models;

public class GoogleCredentials implements ISocialCredentials
{
    GoogleData google;
    public static class GoogleData
    {
        String id;
        String name;
        String profile_image_url;
        String email;
    }

    public GoogleCredentials(String id, String name, String profile_image_url, String email)
    {
        google = new GoogleData();

        google.id = id;
        google.name = name;
        google.profile_image_url = profile_image_url;
        google.email = email;
    }
}
