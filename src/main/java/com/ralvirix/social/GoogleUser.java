/*
 * Holds the Google+ profile values that onConnected gathers; email receives the account name, and
 * profile_image_url receives the person's image URL.
 */
package com.ralvirix.social;

public class GoogleUser {
    public String id;
    public String name;
    public String profile_image_url;
    public String email;
    public String about;

    public GoogleUser(String id, String name, String profile_image_url, String email, String about) {
        this.id = id;
        this.name = name;
        this.profile_image_url = profile_image_url;
        this.email = email;
        this.about = about;
    }
}
