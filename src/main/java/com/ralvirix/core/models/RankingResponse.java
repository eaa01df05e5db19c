/*
 * Holds a ranking list of RankingItem entries, a separate me entry of the same shape, and a max
 * value.
 */
package com.ralvirix.core.models;

import java.util.ArrayList;

public class RankingResponse {

    public long max;
    public RankingItem me;
    public ArrayList<RankingItem> ranking;

    public class RankingItem {

        public String _id;
        public UserData data;
        public long points;
        public long position;
    }
}
