/*
 * Builds a Poll2 from a JSON string in two passes. Gson maps the matching fields first. Then
 * org.json reads the "metadata" objects of the poll and of each answer and copies their values
 * onto the result. The event name always comes from the argument. Any answer metadata holding an
 * SMS target switches the whole poll to multivote, with "vote" as its consumable item. A
 * JSONException in the second pass is printed, and the partly filled poll is still returned.
 */
package com.ralvirix.interactivo.polls.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Poll2Factory implements IPoll2Factory {

    @Override
    public Poll2 factory(String evento, String pollstring){
        Gson gson =  new GsonBuilder().create();
        Poll2 poll2 = gson.fromJson(pollstring, Poll2.class);
        poll2.event = evento;
        try {
            JSONObject poll = new JSONObject(pollstring);
            JSONObject metadata =  poll.optJSONObject("metadata");
            if (metadata != null ) {
                // Absent keys fall back to false and empty strings, so a present metadata object
                // overrides whatever Gson set for these three fields.
                poll2.multivote = metadata.optBoolean("multiVote");
                poll2.consumableItem = metadata.optString("consume");
                poll2.comment = metadata.optString("comment");
            }

            JSONArray answers =  poll.optJSONArray("answers");
            for (int i = 0; i < answers.length(); i++) {
                JSONObject answer =  answers.optJSONObject(i);
                JSONObject metadataAnswer =  answer.optJSONObject("metadata");
                // Each answer gets fresh lists before its metadata is read, so smsTo and
                // smsMessage end up empty rather than null when there are no SMS keys. Index i
                // pairs the JSON array with the answers Gson built in the same order.
                poll2.answers[i].smsTo= new ArrayList<>();
                poll2.answers[i].smsMessage= new ArrayList<>();
                if (metadataAnswer != null ) {
                    // keys are smsTo/smsMessage, then smsTo2/smsMessage2 ... up to 20
                    for (int jj=1; jj <= 20; jj++){
                        // The first pair has no suffix. For jj = 3 the keys read are "smsTo3" and
                        // "smsMessage3". Every suffix up to 20 is tried, so gaps between numbers
                        // are allowed.
                        String j = (jj > 1) ? String.valueOf(jj) : "";
                        boolean sms = fillMetadataAnswer(poll2.answers[i],metadataAnswer,j);
                        // A single SMS pair forces multivote on and sets the consumable to "vote",
                        // replacing the poll-level metadata values read above.
                        if (sms){
                            poll2.multivote = true;
                            poll2.consumableItem = "vote";
                        }
                    }
                    poll2.answers[i].comment = metadataAnswer.optString("comment");

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return poll2;
    }

    /**
     * Appends one smsTo/smsMessage pair when the suffixed smsTo key exists, which keeps both lists
     * the same length. A missing smsMessage becomes an empty string. Returns whether a pair was
     * added.
     */
    private boolean fillMetadataAnswer(PollAnswer answer2, JSONObject metadataAnswer, String i) {
        boolean sms = false;
        if (metadataAnswer.has("smsTo"+i)){
            answer2.smsTo.add(metadataAnswer.optString("smsTo"+i));
            answer2.smsMessage.add(metadataAnswer.optString("smsMessage"+i));
            sms = true;
        }
        return  sms;
    }
}
