/*
 * Serializable user profile that UserDataRepository stores as Gson JSON; custom holds free-form
 * JSON whose "overwrite" object can replace profile fields.
 */
package com.ralvirix.core.models;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

public class UserData implements Serializable {
    public String id;
    public String email;
    public String name;
    public String company;
    public String position;
    public String photo_url;
    public String twitter;
    public String bio;
    public boolean anonymous;
    public ArrayList<String> teams;
    public JsonObject custom;
}
