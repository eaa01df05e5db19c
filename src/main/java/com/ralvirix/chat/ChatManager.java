package com.ralvirix.chat;

import android.content.Context;
import android.util.Log;

import com.ralvirix.core.IamatServerApi;
import com.ralvirix.core.models.AttendeeList;
import com.ralvirix.core.models.ChatMessage;
import com.ralvirix.core.models.IamatUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Chat state shared by the attendee and chat screens: the attendees by id, the users with open
 * chats, the last message with each of them and the senders of unread messages.
 */
public class ChatManager {

    public static ArrayList<String> openedChatIDsList = new ArrayList<>();
    public static List<String> unreadMessagesUserList = new ArrayList<>();
    public static HashMap<String, IamatUser> attendeesHashMap = new HashMap<>();
    public static HashMap<String, String> userLastMessageHashMap = new HashMap<>();

    /**
     * Loads the attendees of the atcode and indexes them by id in attendeesHashMap before the
     * callback runs. A failed request calls back with null.
     */
    public static void getAttendees(String atcode, final AttendeesCallback callback) {
        IamatServerApi.getInstance().service.getAttendees(atcode, new Callback<AttendeeList>() {
            @Override
            public void success(AttendeeList attendees, Response response) {
                if (attendees != null) {
                    for (IamatUser user : attendees) {
                        attendeesHashMap.put(user.id, user);
                    }
                }
                callback.onAtendees(attendees);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("ChatManager", "getAttendees", error);
                callback.onAtendees(null);
            }
        });
    }

    /**
     * Loads the messages the current user sent or received in the atcode, oldest first. A failed
     * request calls back with null.
     */
    public static void getMessages(Context context, String atcode, final MessagesCallback callback) {
        IamatServerApi.getInstance().service.getChatMessages(atcode, new Callback<List<ChatMessage>>() {
            @Override
            public void success(List<ChatMessage> messages, Response response) {
                callback.onMessages(messages);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("ChatManager", "getMessages", error);
                callback.onMessages(null);
            }
        });
    }

    /**
     * Returns the ids of the users that userId chatted with, the latest chat first, and records
     * the last message with each one. The list is kept as openedChatIDsList.
     */
    public static ArrayList<String> getUserIDsListFromMessages(Context context, String atcode, List<ChatMessage> messages, String userId) {
        ArrayList<String> ids = new ArrayList<>();
        for (ChatMessage message : messages) {
            String other = userId != null && userId.equals(message.from) ? message.to : message.from;
            if (other == null) {
                continue;
            }
            userLastMessageHashMap.put(other, message.message);
            ids.remove(other);
            ids.add(0, other);
        }
        openedChatIDsList = ids;
        return ids;
    }

    public static abstract class AttendeesCallback {
        public void onAtendee(IamatUser response) {
        }

        public abstract void onAtendees(AttendeeList response);
    }

    public interface MessagesCallback {
        void onMessages(List<ChatMessage> response);
    }
}
