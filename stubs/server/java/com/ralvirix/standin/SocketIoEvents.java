package com.ralvirix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the event server's live side: what it does with the socket.io events that the app
 * emits (sync_time, poll_answered2, poll_answered, tweet_action_done, chat_message), the
 * operators' push of live events (POST /push/&lt;atcode&gt; with {event, args}) and new_comment for
 * each comment posted through REST.
 */
public class SocketIoEvents {

    /** Points for a poll vote when the poll names none. */
    public static final int POINTS_POLL = 3;

    private static final Map<Store, SocketIoEvents> INSTANCES = new HashMap<>();

    public final SocketIo socketIo;
    private final Store mStore;
    /** "atcode|pollId" -> userId -> answer index */
    private final Map<String, Map<String, Integer>> mPollVotes = new HashMap<>();
    private final List<JsonObject> mTweetActions = new ArrayList<>();
    private final Map<String, List<JsonObject>> mChat = new HashMap<>();

    private SocketIoEvents(Store store) {
        mStore = store;
        socketIo = new SocketIo(store);
    }

    /**
     * Serves socket.io (/socket.io/*) and the push route on the server, with the event handlers.
     */
    public static SocketIoEvents register(StandInServer server) {
        final SocketIoEvents events = new SocketIoEvents(server.store);
        synchronized (INSTANCES) {
            INSTANCES.put(server.store, events);
        }
        server.addServlet("/socket.io/*", events.socketIo);
        server.routes.add("POST", "/push/{atcode}", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                JsonObject body = call.bodyObject();
                if (!body.has("event")) {
                    throw new Call.HttpError(400, "event missing");
                }
                return events.push(call.param("atcode"), body.get("event").getAsString(), body.get("args"));
            }
        });
        SocketIo io = events.socketIo;
        io.on("sync_time", (client, atcode, args) ->
                client.emit(atcode, "sync_time_response", new JsonPrimitive(System.currentTimeMillis())));
        io.on("poll_answered2", (client, atcode, args) -> events.pollAnswered(client, atcode, args));
        io.on("poll_answered", (client, atcode, args) -> events.pollAnswered(client, atcode, args));
        io.on("tweet_action_done", (client, atcode, args) -> events.tweetActionDone(client, atcode, args));
        io.on("chat_message", (client, atcode, args) -> events.chatMessage(client, atcode, args));
        return events;
    }

    /**
     * The live side of the server that owns the store (null before it is registered).
     */
    public static SocketIoEvents of(Store store) {
        synchronized (INSTANCES) {
            return INSTANCES.get(store);
        }
    }

    /**
     * Closes every socket.io connection of every server in this JVM, as a server going away does.
     */
    public static void dropConnections() {
        synchronized (INSTANCES) {
            for (SocketIoEvents events : INSTANCES.values()) {
                events.socketIo.dropAll();
            }
        }
    }

    /**
     * Called for each comment or reply posted through REST: new_comment to the event's clients.
     */
    public static void commentPosted(Store store, String atcode, JsonObject comment) {
        SocketIoEvents events = of(store);
        if (events != null) {
            events.socketIo.push(atcode, "new_comment", comment);
        }
    }

    /**
     * Pushes a live event to the clients of the atcode. A history event (HistoryManager's kinds:
     * sh_*, poll_*) with an object argument also joins the event's history, under args.historyId
     * (given one when missing), as the client stores it.
     */
    public synchronized JsonObject push(String atcode, String event, JsonElement args) {
        mStore.requireAtcode(atcode);
        JsonObject answer = new JsonObject();
        JsonElement[] list;
        if (args == null || args.isJsonNull()) {
            list = new JsonElement[0];
        } else if (args.isJsonArray()) {
            list = new JsonElement[args.getAsJsonArray().size()];
            for (int i = 0; i < list.length; i++) {
                list[i] = args.getAsJsonArray().get(i);
            }
        } else {
            list = new JsonElement[] {args};
        }
        if ((event.startsWith("sh_") || event.startsWith("poll_")) && list.length == 1 && list[0].isJsonObject()) {
            JsonObject data = list[0].getAsJsonObject();
            if (Store.str(data, "historyId") == null) {
                data.addProperty("historyId", mStore.newId("h"));
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.str(data, "historyId"));
            item.addProperty("event", event);
            item.addProperty("time", System.currentTimeMillis());
            item.add("data", data);
            answer.add("item", mStore.addHistory(atcode, item));
        }
        answer.addProperty("sent", socketIo.push(atcode, event, list));
        return answer;
    }

    /**
     * A vote {atcode, id: the poll's id, result: "answer index", timing}: kept (one per user and
     * poll, a later one replaces it), points to the voter on the first vote, and
     * poll_answered_response2 to the voter: the poll with each answer's count and percentage, the
     * voter's answer selected, the points won and the poll's historyId.
     */
    synchronized void pollAnswered(SocketIo.Client client, String atcode, JsonArray args) {
        JsonObject vote = args.get(0).getAsJsonObject();
        String pollId = Store.str(vote, "id");
        int answer = Integer.parseInt(Store.str(vote, "result"));
        String userId = client.userId();
        JsonObject poll = null;
        String historyId = null;
        for (JsonObject item : mStore.history(atcode)) {
            JsonObject data = item.has("data") && item.get("data").isJsonObject() ? item.getAsJsonObject("data") : null;
            if (data != null && pollId.equals(Store.str(data, "id")) && String.valueOf(Store.str(item, "event")).startsWith("sh_poll")) {
                poll = data;
                historyId = Store.str(item, "id");
            }
        }
        if (poll == null) {
            throw new Call.HttpError(404, "no poll " + pollId);
        }
        String key = atcode + "|" + pollId;
        Map<String, Integer> votes = mPollVotes.get(key);
        if (votes == null) {
            votes = new LinkedHashMap<>();
            mPollVotes.put(key, votes);
        }
        String voter = userId != null ? userId : "socket:" + client.hashCode();
        long points = poll.has("points") && poll.get("points").getAsLong() > 0 ? poll.get("points").getAsLong() : POINTS_POLL;
        boolean first = !votes.containsKey(voter);
        votes.put(voter, answer);
        if (first && userId != null) {
            mStore.addPoints(atcode, userId, "polls", points);
        }

        JsonObject response = poll.deepCopy();
        JsonArray answers = response.has("answers") ? response.getAsJsonArray("answers") : new JsonArray();
        for (int i = 0; i < answers.size(); i++) {
            int count = 0;
            for (int v : votes.values()) {
                if (v == i) {
                    count++;
                }
            }
            JsonObject a = answers.get(i).getAsJsonObject();
            a.addProperty("count", count);
            a.addProperty("percentage", Math.round(100f * count / votes.size()));
            a.addProperty("selected", i == answer);
        }
        response.addProperty("points", first ? points : 0);
        response.addProperty("historyId", historyId);
        client.emit(atcode, "poll_answered_response2", response);
    }

    /**
     * Votes on a poll per answer index.
     */
    public synchronized int[] pollTally(String atcode, String pollId, int answers) {
        int[] tally = new int[answers];
        Map<String, Integer> votes = mPollVotes.get(atcode + "|" + pollId);
        if (votes != null) {
            for (int v : votes.values()) {
                if (v >= 0 && v < answers) {
                    tally[v]++;
                }
            }
        }
        return tally;
    }

    synchronized void tweetActionDone(SocketIo.Client client, String atcode, JsonArray args) {
        JsonObject action = args.size() > 0 && args.get(0).isJsonObject() ? args.get(0).getAsJsonObject().deepCopy() : new JsonObject();
        action.addProperty("atcode", atcode);
        action.addProperty("userId", client.userId());
        action.addProperty("time", System.currentTimeMillis());
        mTweetActions.add(action);
    }

    public synchronized List<JsonObject> tweetActions() {
        return new ArrayList<>(mTweetActions);
    }

    /**
     * A chat message {to, message, ...} from the sender: kept with from (the sender's user id)
     * and time, and sent as chat_message to the addressee's clients.
     */
    synchronized void chatMessage(SocketIo.Client client, String atcode, JsonArray args) {
        JsonObject message = args.get(0).getAsJsonObject().deepCopy();
        message.addProperty("from", client.userId());
        message.addProperty("time", System.currentTimeMillis());
        List<JsonObject> messages = mChat.get(atcode);
        if (messages == null) {
            messages = new ArrayList<>();
            mChat.put(atcode, messages);
        }
        messages.add(message);
        socketIo.sendToUser(atcode, Store.str(message, "to"), "chat_message", message);
    }

    /**
     * The chat messages of the atcode that the user sent or received, oldest first.
     */
    public synchronized JsonArray chatMessages(String atcode, String userId) {
        JsonArray mine = new JsonArray();
        List<JsonObject> messages = mChat.get(atcode);
        if (messages != null) {
            for (JsonObject message : messages) {
                if (userId != null && (userId.equals(Store.str(message, "from")) || userId.equals(Store.str(message, "to")))) {
                    mine.add(message.deepCopy());
                }
            }
        }
        return mine;
    }
}
