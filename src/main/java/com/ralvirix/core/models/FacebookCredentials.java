/*
 * Wraps a FacebookData record under the field facebook. The constructors either build it from
 * separate values or take a ready one. The shorter forms compose name from the first, middle and
 * last names joined by single spaces, while the long form takes name as given.
 */
package com.ralvirix.core.models;

public class FacebookCredentials implements ISocialCredentials
{
    public FacebookData facebook;
    public static class FacebookData
    {
        public String id;
        public String first_name;
        public String email;
        public String gender;
        public String last_name;
        public String link;
        public String locale;

        public String middle_name;
        public String name;
        public int timezone;
        public String updated_time;

        public boolean verified;
        public String birthday;
    }

    /**
     * Parameter order differs from field order: locale comes before last_name, and middle_name
     * comes last. birthday is never set here.
     */
    public FacebookCredentials(String id, String first_name, String email, String gender, String locale, String last_name, String link, String name, int timezone, String updated_time, boolean verified, String middle_name)
    {
        facebook = new FacebookData();
        facebook.id = id;
        facebook.first_name = first_name;
        facebook.email = email;
        facebook.gender = gender;
        facebook.last_name = last_name;
        facebook.link = link;
        facebook.locale = locale;
        facebook.middle_name = middle_name;
        facebook.name = name;
        facebook.timezone = timezone;
        facebook.updated_time = updated_time;
        facebook.verified = verified;
    }

    public FacebookCredentials(String id, String first_name, String last_name, String middle_name)
    {
        facebook = new FacebookData();
        facebook.id = id;
        facebook.first_name = first_name;
        facebook.last_name = last_name;
        facebook.middle_name = middle_name;
        // Example: "A", "B", "C" give "A B C". The parts are joined as given, with no trimming.
        facebook.name = first_name+" "+middle_name+" "+last_name;
    }

    public FacebookCredentials(String id, String first_name, String last_name, String middle_name, String gender, String email)
    {
        facebook = new FacebookData();
        facebook.id = id;
        facebook.first_name = first_name;
        facebook.last_name = last_name;
        facebook.middle_name = middle_name;
        facebook.name = first_name+" "+middle_name+" "+last_name;
        facebook.gender = gender;
        facebook.email = email;
    }

    /**
     * Keeps the given object itself, so later changes to it show through facebook.
     */
    public FacebookCredentials(FacebookData facebookData)
    {
        facebook = facebookData;
    }
}
