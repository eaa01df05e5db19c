/*
 * Turns a list of id strings into Id objects under facebook, one per string and in the same order;
 * ["1","2"] becomes two Id objects with ids "1" and "2".
 */
package com.ralvirix.core.models;

import java.util.ArrayList;

public class FriendsRequest {

    public ArrayList<Id> facebook;

    public FriendsRequest(ArrayList<String> friendsId) {
        facebook = new ArrayList<Id>();
        for (int i = 0; i < friendsId.size(); i++) {
            Id id = new Id();
            id.id = friendsId.get(i);
            facebook.add(id);
        }
    }

    public static class Id
    {
        public String id;
    }
}
