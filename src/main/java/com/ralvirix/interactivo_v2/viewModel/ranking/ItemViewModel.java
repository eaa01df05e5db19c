/*
 * Turns one RankingModel.User into the display strings for a ranking row: the position, the points
 * for a given atcode and type, the name and the photo URL. The constructor and setModel both store
 * their arguments and then call setData, so the constructor and later rebinding give the same
 * result. Points are not a single number on the user; they are read from the nested JSON object
 * points[atcode][type].
 */
package com.ralvirix.interactivo_v2.viewModel.ranking;

import android.content.Context;
import android.databinding.ObservableField;

import com.google.gson.JsonObject;

public class ItemViewModel{

    RankingModel.User user;
    Context context;
    public ObservableField<String> photoUrl;
    String atcode;
    String type;

    public ObservableField<String> points;
    public ObservableField<String> position;
    public ObservableField<String> userName;

    public ItemViewModel(RankingModel.User user, Context context, String atcode, String type) {
        this.user = user;
        this.context = context;
        this.atcode = atcode;
        this.type = type;

        position = new ObservableField<>("");
        points = new ObservableField<>("");
        userName = new ObservableField<>("");
        photoUrl = new ObservableField<>("");
        setData();
    }

    private void setData() {
        // Every field is blanked first, so a reused row never shows the previous user's values
        // when the new user lacks them.
        position.set("");
        points.set("");
        userName.set("");
        photoUrl.set("");

        if(user != null) {

            setPointsValue();

            // A position of -1 or lower means no position and leaves the field empty; position 3
            // is shown as "#3".
            if (user.position > -1) {
                position.set("#"+String.valueOf(user.position));
            }

            if (user.data != null) {
                userName.set(user.data.name);
                if (user.data.photo_url != null) {
                    photoUrl.set(user.data.photo_url);
                }
            }
        }
    }

    /**
     * Reads points[atcode][type]; with points {"abc":{"weekly":12}}, atcode "abc" and type
     * "weekly" the field becomes "12". A missing key, a null points object, or a value of zero or
     * less leaves it empty.
     */
    private void setPointsValue() {

        if(user.points != null && user.points.has(atcode)) {
            JsonObject jsAtcode = user.points.getAsJsonObject(atcode);
            if(jsAtcode.has(type)) {
                int point = jsAtcode.get(type).getAsInt();
                if(point > 0) {
                    points.set(String.valueOf(point));
                }
            }
        }
    }

    public void setModel(RankingModel.User user, Context context, String atcode, String type) {
        this.user = user;
        this.context = context;
        this.atcode = atcode;
        this.type = type;
        setData();
    }
}
