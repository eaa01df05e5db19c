/*
 * Poll model whose public fields are parceled through the @Parcel annotation. It also keeps a
 * process-wide static record of the answer index chosen for each poll id.
 */
package com.ralvirix.interactivo.polls.models;

import android.util.Log;

import com.ralvirix.core.models.Atcode;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class Poll2 {

    public String response_type;
    public String type;
    public String question;
    public Atcode.Base image;
    

    public long points;

    public String room;

    public String comment;
    public long time;
    public String id;

    public String historyId;
    public Timing timing;
    public PollAnswer[] answers;
    public String result;
    public String consumableItem;

    public boolean multivote;

    public Ranking ranking;

    public String event;

    /**
     * Shared by every caller in the process and created lazily by the first addPollAnswerToList. A
     * repeated poll id overwrites the earlier index.
     */
    public static JSONObject pollAnsweredList;

    public static void addPollAnswerToList(String poll_id, int value) {
        if(pollAnsweredList == null) {
            pollAnsweredList = new JSONObject();
        }

        try {
            pollAnsweredList.put(poll_id, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored index, or -2 when no list exists, the key is absent, or the value cannot
     * be read as an int.
     */
    public static int checkIfPollAlreadyAnswered(String key) {

        int res = -2;

        if (pollAnsweredList != null) {


            if (pollAnsweredList.has(key)) {
                try {
                    res = pollAnsweredList.getInt(key);
                } catch (JSONException err) {
                    Log.e("AtcodeManager", "checkIfPollAlreadyAnswered", err);
                }
            }
        }
        return res;
    }

    /**
     * True as soon as any answer has a non-empty smsTo; a null answers array gives false.
     */
    public boolean checkIfSMS() {
        if(answers != null) {
            for (int j = 0; j < answers.length; j++) {
                if((answers[j].smsTo != null && !answers[j].smsTo.isEmpty())) {
                    Log.d("poll2", "SMS TRUE");
                    return true;
                }
            }
        }
        return false;
    }
}
