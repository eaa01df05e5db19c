/*
 * Snapshot of a Parse user built by ParseHelper; every field is final. pass is private, so only
 * this class can read it, and the four-argument constructor sets avatar to null.
 */
package com.ralvirix.social;

public class UserParse {
    public final String id;
    public final String email;
    private final String pass;
    public final String name;
    public final String avatar;

    public UserParse(String id, String email, String pass, String name) {
        this.id = id;
        this.email = email;
        this.pass = pass;
        this.name = name;
        this.avatar=null;
    }
    public UserParse(String id, String email, String pass, String name,String avatar) {
        this.id = id;
        this.email = email;
        this.pass = pass;
        this.name = name;
        this.avatar = avatar;
    }
}
