package com.ralvirix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the event server's live side: what it does with the socket.io events that the app
 * emits (sync_time, poll_answered2, poll_answered, tweet_action_done, chat_message), the
 * operators' push of live events (POST /push/&lt;atcode&gt; with {event, args}) and new_comment for
 * each comment posted through REST.
 */
public class SocketIoEvents {

    private static final Map<Store, SocketIoEvents> INSTANCES = new HashMap<>();

    public final SocketIo socketIo;
    private final Store mStore;
    private final List<JsonObject> mTweetActions = new ArrayList<>();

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
     * (given one when missing), as the client stores it; its entry goes along as args.history.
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
            JsonObject stored = mStore.addHistory(atcode, item);
            answer.add("item", stored);
            data.add("history", Store.historyOf(stored));
        }
        answer.addProperty("sent", socketIo.push(atcode, event, list));
        return answer;
    }

    /**
     * A vote {atcode, id: the poll's id, result: "answer index", timing}: counted once per user in
     * the poll's history item (Store.answerPoll, which gives the poll's points), and
     * poll_answered_response2 to the voter: the poll with each answer's count and percentage, the
     * voter's answer selected, the points won, the poll's historyId and its entry (history), as
     * the voter's history holds it from now on (Store.answeredPoll).
     */
    synchronized void pollAnswered(SocketIo.Client client, String atcode, JsonArray args) {
        JsonObject vote = args.get(0).getAsJsonObject();
        int answer = Integer.parseInt(Store.str(vote, "result"));
        String userId = client.userId();
        String voter = userId != null ? userId : "socket:" + client.hashCode();
        JsonObject item = mStore.answerPoll(atcode, Store.str(vote, "id"), voter, answer);
        client.emit(atcode, "poll_answered_response2", item.getAsJsonObject("data"));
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
     * A chat message {to, message, ...} from the sender: kept in the store with from (the
     * sender's user id) and time, and sent as chat_message to the addressee's clients.
     */
    synchronized void chatMessage(SocketIo.Client client, String atcode, JsonArray args) {
        JsonObject message = args.get(0).getAsJsonObject().deepCopy();
        message.addProperty("from", client.userId());
        JsonObject kept = mStore.addChatMessage(atcode, message);
        socketIo.sendToUser(atcode, Store.str(kept, "to"), "chat_message", kept);
    }
}
