/*
 * Serializable poll record with public fields, plus a static log of answered polls:
 * addPollAnswerToList stores a number per poll id and checkIfPollAlreadyAnswered reads it back,
 * both through one JSONObject shared by every Poll2.
 */
package com.ralvirix.interactivo_v2.viewModel.polls.model;

import android.util.Log;

import com.ralvirix.core.models.Atcode;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Poll2 implements Serializable {
    /**
     * Static, so it is shared by all instances and not serialized with a Poll2; it is created on
     * the first add.
     */
    public static JSONObject pollAnsweredList;
    public String id;
    public String event;
    public String type;
    public String question;
    public Atcode.Base image;
    public ArrayList<PollAnswer> answers;
    public boolean multivote;
    public String response_type;
    public Timing timing;
    public String historyId;
    public long time;
    public long points;
    public String result;
    public String room;
    public String consumableItem;

    public Poll2() {
    }

    /**
     * True once any answer has a non-empty smsTo list; null answers give false.
     */
    public boolean checkIfSMS(){
        if (answers != null) {
            for (int i=0;i<answers.size();i++) {
                PollAnswer answer=answers.get(i);
                if ( answer.smsTo != null && !answer.smsTo.isEmpty() ) {
                    Log.d("poll2", "SMS TRUE");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A repeated pollId replaces the earlier number.
     */
    public static void addPollAnswerToList(String pollId, int number){
        if ( pollAnsweredList == null)
            pollAnsweredList = new JSONObject();

        try {
            pollAnsweredList.put(pollId,number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static int checkIfPollAlreadyAnswered(String pollId){
        // Stays -2 when no log exists, pollId has no entry, or the entry cannot be read as an int.
        int result=-2;

        if ( pollAnsweredList != null && pollAnsweredList.has(pollId) ) {
            try {
                result = pollAnsweredList.getInt(pollId);
            } catch (JSONException e) {
                Log.e("AtcodeManager", "checkIfPollAlreadyAnswered", e);
            }
        }

        return result;
    }
}
