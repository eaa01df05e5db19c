/*
 * Serializable holder for a ranking: its type, the list of ranked users and the current user's own
 * entry. User keeps points as a JSON object keyed by atcode and then type, while Me holds a single
 * int.
 */
package com.ralvirix.interactivo_v2.viewModel.ranking;

import com.google.gson.JsonObject;
import com.ralvirix.core.models.UserData;

import java.io.Serializable;
import java.util.ArrayList;

public class RankingModel implements Serializable {
    public String type;
    public ArrayList<User> users;
    public Me me;

    public class Me implements Serializable{
        public int points;
        public int position;
        public UserData data;
    }

    public class User implements Serializable{
        public JsonObject points;
        public int position;
        public UserData data;
    }
}
