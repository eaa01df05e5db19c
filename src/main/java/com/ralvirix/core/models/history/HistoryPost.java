/*
 * Post model marked for Parceler with BEAN serialization and carried in parcels by
 * HistoryPost$$Parcelable.
 */
package com.ralvirix.core.models.history;

import org.json.JSONArray;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class HistoryPost {
    public String description;
    public String title;
    public JSONArray content;
    public int id;
}
