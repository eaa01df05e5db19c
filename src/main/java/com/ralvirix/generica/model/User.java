/*
 * Serializable user with id, name, avatar and an anonymous flag, all set through its only
 * constructor.
 */
package com.ralvirix.generica.model;

import java.io.Serializable;

public class User implements Serializable {
    public String id;
    public String name;
    public String avatar;
    public boolean anonymous;

    public User(String id, String name, String avatar, boolean anonymous) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.anonymous = anonymous;
    }

}
