package com.ralvirix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The event server's API as the app calls it: the routes of IamatServerApi.IamatService and the
 * raw GETs that HistoryManager and MediaManager build. Literal paths come before the ones with a
 * {type} segment, since the first match answers.
 */
public class Api {

    /**
     * The one store that all handlers share; every route reads or changes it, so state written by
     * one call is seen by the next.
     */
    private final Store mStore;

    public Api(Store store) {
        mStore = store;
    }

    public void register(Routes routes) {
        //region metadata, atcode, users
        routes.add("GET", "/atcodes/{atcode}/metadata", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                // These metadata routes skip atcode(), so no event is checked and no visit is
                // recorded; eventsOf gives null for an unknown name, which metadata turns into a
                // 404.
                return metadata(call, mStore.eventsOf("atcodes", call.param("atcode")));
            }
        });
        routes.add("GET", "/tags/{tag}/metadata", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                return metadata(call, mStore.eventsOf("tags", call.param("tag")));
            }
        });
        routes.add("POST", "/users/register", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                // Registering also opens a session for the new user's id. The reply is built with
                // no atcode, so its points are the user's total over all events and its position
                // is 0.
                JsonObject data = mStore.register(call.bodyObject());
                String userId = Store.str(data, "id");
                call.setSession(mStore.newSession(userId));
                return iamatUser(data, null);
            }
        });
        routes.add("GET", "/users/{id}/status", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                // existingUser gives a 404 for an unknown id; the status always has an empty
                // actions object.
                JsonObject data = existingUser(call.param("id"));
                JsonObject status = new JsonObject();
                status.addProperty("id", Store.str(data, "id"));
                status.add("actions", new JsonObject());
                return status;
            }
        });
        routes.add("GET", "/users/{id}", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject info = new JsonObject();
                // The optional "points" query picks the points type; when it is absent, iamatUser
                // uses "total". An atcode the store does not have falls back to the sum over all
                // events.
                info.add("user", iamatUser(existingUser(call.param("id")), call.query("atcode"), call.query("points")));
                return info;
            }
        });
        routes.add("POST", "/user/{field}", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                // deepCopy means the reply does not hold the store's own object, so later store
                // changes cannot alter a reply.
                return mStore.setUserField(call.userId(), call.param("field"), call.body()).deepCopy();
            }
        });
        routes.add("POST", "/atcodes/{atcode}/user/teams", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                // Resolving the atcode first means an unknown event is refused before any team is
                // stored.
                String atcode = atcode(call);
                return mStore.setTeams(atcode, call.userId(), call.bodyObject()).deepCopy();
            }
        });
        routes.add("POST", "/atcodes/{atcode}/user/settings/{key}", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                // Only the "value" member of the body is stored under the key; the reply has no
                // body object.
                mStore.putSetting(atcode(call), call.userId(), call.param("key"), call.bodyObject().get("value"));
                return null;
            }
        });
        routes.add("GET", "/atcodes/{atcode}/user/settings/{key}", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonElement value = mStore.setting(atcode(call), call.userId(), call.param("key"));
                // A key that was never set gives a 404 rather than an empty value.
                if (value == null) {
                    throw new Call.HttpError(404, "no setting " + call.param("key"));
                }
                return value.deepCopy();
            }
        });
        //endregion

        //region attendees, chat, push registration
        routes.add("GET", "/atcodes/{atcode}/attendees", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String atcode = atcode(call);
                JsonArray attendees = new JsonArray();
                // Each attendee carries the "total" points and position of this event, because the
                // atcode is passed on.
                for (String id : mStore.attendees(atcode)) {
                    attendees.add(iamatUser(mStore.user(id), atcode));
                }
                return attendees;
            }
        });
        routes.add("GET", "/atcodes/{atcode}/chat/messages", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonArray messages = new JsonArray();
                for (JsonObject message : mStore.chatMessages(atcode(call), call.userId())) {
                    messages.add(message);
                }
                return messages;
            }
        });
        routes.add("POST", "/atcodes/{atcode}/push", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                JsonObject registration = call.bodyObject();
                // A registration without a regId is refused with 400; unregistering stores null
                // for this user instead.
                if (Store.str(registration, "regId") == null) {
                    throw new Call.HttpError(400, "no regId");
                }
                mStore.setPush(atcode(call), call.userId(), registration);
                return new JsonObject();
            }
        });
        routes.add("POST", "/atcodes/{atcode}/push/unregister", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                mStore.setPush(atcode(call), call.userId(), null);
                return new JsonObject();
            }
        });
        //endregion

        //region points, ranking, authorisation, feedback
        routes.add("GET", "/atcodes/{atcode}/points/{type}", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String atcode = atcode(call);
                String type = call.param("type");
                String userId = call.userId();
                JsonObject points = new JsonObject();
                // "max" is the points of the first user in the ranking, or 0 when no one is
                // ranked. The user's points appear twice: at the top level and under "me" with the
                // position.
                points.addProperty("max", max(atcode, type));
                points.addProperty("points", mStore.points(atcode, userId, type));
                JsonObject me = new JsonObject();
                me.addProperty("points", mStore.points(atcode, userId, type));
                me.addProperty("position", mStore.position(atcode, userId, type));
                points.add("me", me);
                return points;
            }
        });
        routes.add("GET", "/atcodes/{atcode}/ranking/{type}", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String atcode = atcode(call);
                String type = call.param("type");
                String userId = call.userId();
                JsonObject ranking = new JsonObject();
                ranking.addProperty("max", max(atcode, type));
                // "me" is always added, even when the user falls outside the list of 50 below.
                ranking.add("me", rankingItem(atcode, type, userId));
                JsonArray list = new JsonArray();
                List<String> ranked = mStore.ranked(atcode, type);
                // Only the first 50 ranked users are listed; fewer when fewer are ranked.
                for (String id : ranked.subList(0, Math.min(50, ranked.size()))) {
                    list.add(rankingItem(atcode, type, id));
                }
                ranking.add("ranking", list);
                return ranking;
            }
        });
        routes.add("POST", "/atcodes/{atcode}/authorized", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                // A 403 is returned when the store does not count the body's email as authorised
                // for this event; otherwise that email is echoed back.
                String email = Store.str(call.bodyObject(), "email");
                if (!mStore.isAuthorized(atcode(call), email)) {
                    throw new Call.HttpError(403, "email not authorised");
                }
                JsonObject ok = new JsonObject();
                ok.addProperty("email", email);
                return ok;
            }
        });
        routes.add("POST", "/atcodes/{atcode}/feedback", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                JsonObject feedback = call.bodyObject();
                // A missing msg, or one of only whitespace, is refused with 400.
                if (Store.str(feedback, "msg") == null || Store.str(feedback, "msg").trim().isEmpty()) {
                    throw new Call.HttpError(400, "empty feedback");
                }
                mStore.addFeedback(atcode(call), call.userId(), feedback);
                return null;
            }
        });
        routes.add("GET", "/atcodes/{atcode}/context", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                return mStore.context(atcode(call));
            }
        });
        //endregion

        //region history
        routes.add("GET", "/atcodes/{atcode}/history", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                // count defaults to 25, and a value that is not a number makes Integer.parseInt
                // throw. An empty channel and "now" mean all rooms and no time limit. This route
                // reads its tags from "tags", while the channel routes below read "tag".
                int count = call.query("count") == null ? 25 : Integer.parseInt(call.query("count"));
                JsonObject history = new JsonObject();
                history.add("history", page(call, "", "now", count, csv(call.query("tags")),
                        csv(call.query("type"))));
                return history;
            }
        });
        routes.add("POST", "/atcodes/{atcode}/history", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                return mStore.addHistory(atcode(call), call.bodyObject());
            }
        });
        routes.add("DELETE", "/atcodes/{atcode}/history/{id}", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                // A false result from removeHistory means the id is not in the history, so the
                // reply is a 404.
                if (!mStore.removeHistory(atcode(call), call.param("id"))) {
                    throw new Call.HttpError(404, "no history item " + call.param("id"));
                }
                return null;
            }
        });
        routes.add("GET", "/atcodes/{atcode}/history/marker/{marker}", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                List<String> types = csv(call.query("type"));
                JsonArray items = new JsonArray();
                // The personalised history is searched, so matches hold the same ranking data and
                // answered polls as history pages. An empty type list lets every event type
                // through.
                for (JsonObject item : history(call)) {
                    if (call.param("marker").equals(Store.str(item, "marker"))
                            && (types.isEmpty() || types.contains(Store.str(item, "event")))) {
                        items.add(item);
                    }
                }
                return items;
            }
        });
        routes.add("GET", "/atcode/{atcode}/history/id/{id}", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                // The first item with that id is returned, wrapped in a one-item array.
                for (JsonObject item : history(call)) {
                    if (call.param("id").equals(Store.str(item, "id"))) {
                        JsonArray one = new JsonArray();
                        one.add(item);
                        return one;
                    }
                }
                throw new Call.HttpError(404, "no history item " + call.param("id"));
            }
        });
        routes.add("GET", "/atcode/{atcode}/channels/{channel}/history/till/{till}/{count}", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                return page(call, call.param("channel"), call.param("till"), count(call),
                        csv(call.query("tag")), csv(call.query("type")));
            }
        });
        // The channel part, if any, reaches page() with its leading and trailing slashes stripped,
        // so "/news/" and "news" select the same room.
        routes.add("GET", "/atcode/{atcode}/history/{channel*}till/{till}/{count}", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                return page(call, call.param("channel"), call.param("till"), count(call),
                        csv(call.query("tag")), csv(call.query("type")));
            }
        });
        //endregion

        //region media and uploads
        routes.add("GET", "/atcode/{atcode}/media/{id}", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                // This singular "atcode" path returns the media object itself, unlike the plural
                // media/{id} route at the end, which wraps it in an array.
                return mStore.mediaById(atcode(call), call.param("id"));
            }
        });
        routes.add("GET", "/atcodes/{atcode}/media", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                // Media are kept when their type is one of the requested types and they carry at
                // least one of the tags; an empty list does not filter on that field.
                List<String> types = csv(call.query("type"));
                List<String> tags = csv(call.query("tags"));
                JsonArray found = new JsonArray();
                for (JsonObject media : mStore.media(atcode(call))) {
                    if ((types.isEmpty() || types.contains(Store.str(media, "type")))
                            && (tags.isEmpty() || anyTag(media, tags))) {
                        found.add(media);
                    }
                }
                return found;
            }
        });
        routes.add("POST", "/atcodes/{atcode}/media", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                JsonObject body = call.bodyObject();
                if (!body.has("media") || !body.get("media").isJsonObject()) {
                    throw new Call.HttpError(400, "no media");
                }
                String self = call.request.getScheme() + "://" + call.request.getHeader("Host") + "/";
                JsonObject media = mStore.addMedia(atcode(call), call.userId(), body.getAsJsonObject("media"), self);
                // The store's "_id" is copied to "id" in the reply.
                media.addProperty("id", Store.str(media, "_id"));
                return media;
            }
        });
        routes.add("GET", "/renditions/{atcode}/{id}/{file}", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                // Call.Raw wraps the rendition source, so this route answers with it as it is
                // rather than as a JSON value.
                return new Call.Raw(mStore.renditionSource(atcode(call), call.param("id"), call.param("file")));
            }
        });
        routes.add("GET", "/atcodes/{atcode}/uploads", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String userId = call.userId();
                JsonArray mine = new JsonArray();
                for (JsonObject media : mStore.media(atcode(call))) {
                    // Only media whose user._id is the caller's id are listed; media without a
                    // user member are skipped.
                    if (media.has("user") && userId.equals(Store.str(media.getAsJsonObject("user"), "_id"))) {
                        mine.add(media);
                    }
                }
                JsonObject uploads = new JsonObject();
                uploads.add("media", mine);
                return uploads;
            }
        });
        //endregion

        //region likes and comments on any {type} of item: after the literal paths above
        routes.add("GET", "/atcodes/{atcode}/{type}/likes", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String atcode = atcode(call);
                String type = call.param("type");
                String userId = call.userId();
                JsonArray likes = new JsonArray();
                // Each id in the comma-separated "ids" query gets its like and dislike counts and
                // the caller's own vote. An empty or missing query gives an empty list.
                for (String parentId : csv(call.query("ids"))) {
                    JsonObject like = new JsonObject();
                    like.addProperty("parentId", parentId);
                    like.addProperty("up", mStore.votes(atcode, type, parentId, "like"));
                    like.addProperty("down", mStore.votes(atcode, type, parentId, "dislike"));
                    like.addProperty("me", mStore.myVote(atcode, type, parentId, userId));
                    likes.add(like);
                }
                JsonObject response = new JsonObject();
                response.add("likes", likes);
                return response;
            }
        });
        routes.add("POST", "/atcodes/{atcode}/{type}/{parentId}/likes", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                // The vote comes from the body's "type" member, and anything but like or dislike
                // is refused. The DELETE route below passes null to the store for the same item.
                String vote = Store.str(call.bodyObject(), "type");
                if (!"like".equals(vote) && !"dislike".equals(vote)) {
                    throw new Call.HttpError(400, "type must be like or dislike");
                }
                mStore.vote(atcode(call), call.param("type"), call.param("parentId"), call.userId(), vote);
                // The reply is the counts after the vote, as built by likeStats.
                return likeStats(call);
            }
        });
        routes.add("DELETE", "/atcodes/{atcode}/{type}/{parentId}/likes", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                mStore.vote(atcode(call), call.param("type"), call.param("parentId"), call.userId(), null);
                return likeStats(call);
            }
        });
        routes.add("GET", "/atcodes/{atcode}/{type}/{parentId}/comments/count", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String parentId = call.param("parentId");
                JsonObject count = new JsonObject();
                // The count is keyed by the parent id itself, for example
                // {"comment_count":{"p1":3}}.
                count.addProperty(parentId, mStore.commentCount(atcode(call), call.param("type"), parentId));
                JsonObject response = new JsonObject();
                response.add("comment_count", count);
                return response;
            }
        });
        routes.add("GET", "/atcodes/{atcode}/{type}/{parentId}/comments", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonArray comments = new JsonArray();
                for (JsonObject comment : mStore.comments(atcode(call), call.param("type"), call.param("parentId"))) {
                    comments.add(comment);
                }
                JsonObject response = new JsonObject();
                response.add("comments", comments);
                return response;
            }
        });
        routes.add("POST", "/atcodes/{atcode}/{type}/{parentId}/comments", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                // A null replyTo makes a top-level comment; the route below passes the replyTo
                // path segment instead.
                return comment(call, null);
            }
        });
        routes.add("POST", "/atcodes/{atcode}/{type}/{parentId}/comments/{replyTo}", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                return comment(call, call.param("replyTo"));
            }
        });
        //endregion

        // getMedia (as a one-item array) and the atcode itself: last, as their paths are the widest.
        routes.add("GET", "/atcodes/{atcode}/media/{id}", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                JsonArray one = new JsonArray();
                one.add(mStore.mediaById(atcode(call), call.param("id")));
                return one;
            }
        });
        routes.add("GET", "/atcodes/{atcode}", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                // The whole event record from the store.
                return mStore.atcode(atcode(call));
            }
        });
    }

    //region helpers
    private String atcode(Call call) {
        // The store is asked to confirm the atcode before the visit is recorded. When the session
        // has a user, a visit by that user is recorded; a call without a user still gets the
        // atcode.
        String atcode = call.param("atcode");
        mStore.requireAtcode(atcode);
        JsonObject user = mStore.userOfSession(call.sessionId());
        if (user != null) {
            mStore.visit(atcode, Store.str(user, "id"));
        }
        return atcode;
    }

    private static int count(Call call) {
        // The count path segment must be a whole number, or Integer.parseInt throws.
        return Integer.parseInt(call.param("count"));
    }

    /**
     * Splits on commas, trims each part and drops blank ones, so " a, ,b," gives [a, b] and null
     * gives an empty list. Callers treat an empty list as no filter.
     */
    static List<String> csv(String value) {
        List<String> values = new ArrayList<>();
        if (value != null) {
            for (String part : value.split(",")) {
                if (!part.trim().isEmpty()) {
                    values.add(part.trim());
                }
            }
        }
        return values;
    }

    private static boolean anyTag(JsonObject item, List<String> tags) {
        // An item with no tags member, or one that is not an array, matches no tag.
        if (item.has("tags") && item.get("tags").isJsonArray()) {
            for (JsonElement tag : item.getAsJsonArray("tags")) {
                if (tags.contains(tag.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Metadata {user:{data}, atcodes, client} for the session's user; 404 if the name is unknown.
     */
    private Object metadata(Call call, JsonArray atcodes) {
        // A null list means the atcode or tag name is unknown to the store.
        if (atcodes == null) {
            throw new Call.HttpError(404, "no such event");
        }
        JsonObject metadata = new JsonObject();
        JsonObject user = new JsonObject();
        // The session's user data is copied, and the client block repeats the caller's User-Agent
        // header and remote address.
        user.add("data", call.user().deepCopy());
        metadata.add("user", user);
        metadata.add("atcodes", atcodes);
        JsonObject client = new JsonObject();
        client.addProperty("userAgent", call.request.getHeader("User-Agent"));
        client.addProperty("ip", call.request.getRemoteAddr());
        metadata.add("client", client);
        return metadata;
    }

    private JsonObject existingUser(String id) {
        JsonObject data = mStore.user(id);
        if (data == null) {
            throw new Call.HttpError(404, "no user " + id);
        }
        return data;
    }

    /**
     * IamatUser {id, data, points, position}: the "total" points of the atcode when one is named,
     * else of all events together (position 0).
     */
    private JsonObject iamatUser(JsonObject data, String atcode) {
        // Without a type, the "total" points are used.
        return iamatUser(data, atcode, "total");
    }

    private JsonObject iamatUser(JsonObject data, String atcode, String type) {
        String userId = Store.str(data, "id");
        // A null type, as when the "points" query is absent, falls back to "total".
        String pointsType = type == null ? "total" : type;
        JsonObject user = new JsonObject();
        user.addProperty("id", userId);
        user.add("data", data.deepCopy());
        // The atcode must be named and known to the store; otherwise the points are summed over
        // every event name, e.g. 3 in one event and 5 in another give 8, and the position is 0.
        if (atcode != null && mStore.hasAtcode(atcode)) {
            user.addProperty("points", mStore.points(atcode, userId, pointsType));
            user.addProperty("position", mStore.position(atcode, userId, pointsType));
        } else {
            long points = 0;
            for (String event : Arrays.asList(mStore.eventNames())) {
                points += mStore.points(event, userId, pointsType);
            }
            user.addProperty("points", points);
            user.addProperty("position", 0);
        }
        return user;
    }

    /**
     * The event's history, oldest first, as this user gets it: a ranking card (sh_ranking) holds the
     * ranking of its type as it stands, with the user as "me"; a poll the user answered is the
     * entry that poll_answered_response2 brought (Store.answeredPoll).
     */
    private List<JsonObject> history(Call call) {
        // The list comes from the store oldest first; the loop below replaces answered polls in it
        // and fills in the ranking cards.
        String atcode = atcode(call);
        List<JsonObject> items = mStore.history(atcode);
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i);
            // When the store has an answered entry for this item and user, it takes the item's
            // place in the list.
            JsonObject answered = mStore.answeredPoll(atcode, item, call.userId());
            if (answered != null) {
                items.set(i, answered);
            }
            // Only ranking cards whose data is an object are filled; a card with no type uses
            // "total".
            if ("sh_ranking".equals(Store.str(item, "event")) && item.get("data").isJsonObject()) {
                JsonObject data = item.getAsJsonObject("data");
                String type = Store.str(data, "type") == null ? "total" : Store.str(data, "type");
                JsonArray users = new JsonArray();
                List<String> ranked = mStore.ranked(atcode, type);
                // The card lists at most the first 10 ranked users. Each user's points are nested
                // as {atcode:{type:points}}, unlike the flat points of rankingItem.
                for (String id : ranked.subList(0, Math.min(10, ranked.size()))) {
                    JsonObject user = new JsonObject();
                    user.add("data", mStore.user(id).deepCopy());
                    JsonObject points = new JsonObject();
                    JsonObject ofType = new JsonObject();
                    ofType.addProperty(type, mStore.points(atcode, id, type));
                    points.add(atcode, ofType);
                    user.add("points", points);
                    user.addProperty("position", mStore.position(atcode, id, type));
                    users.add(user);
                }
                data.add("users", users);
                // The caller's entry has the same fields as a ranking item, but its "_id" is
                // removed.
                JsonObject me = rankingItem(atcode, type, call.userId());
                me.remove("_id");
                data.add("me", me);
            }
        }
        return items;
    }

    private long max(String atcode, String type) {
        List<String> ranked = mStore.ranked(atcode, type);
        // The first ranked user's points, or 0 when the ranking is empty.
        return ranked.isEmpty() ? 0 : mStore.points(atcode, ranked.get(0), type);
    }

    private JsonObject rankingItem(String atcode, String type, String userId) {
        JsonObject item = new JsonObject();
        item.addProperty("_id", userId);
        // The user must exist in the store, as mStore.user(userId) is copied without a null check.
        item.add("data", mStore.user(userId).deepCopy());
        item.addProperty("points", mStore.points(atcode, userId, type));
        item.addProperty("position", mStore.position(atcode, userId, type));
        return item;
    }

    private JsonObject likeStats(Call call) {
        // The atcode is taken straight from the path here, so no further visit is recorded; the
        // likes handlers have already resolved it.
        String atcode = call.param("atcode");
        String type = call.param("type");
        String parentId = call.param("parentId");
        JsonObject stats = new JsonObject();
        stats.addProperty("likes", mStore.votes(atcode, type, parentId, "like"));
        stats.addProperty("dislikes", mStore.votes(atcode, type, parentId, "dislike"));
        JsonObject response = new JsonObject();
        response.addProperty("parentId", parentId);
        response.add("stats", stats);
        return response;
    }

    private Object comment(Call call, String replyTo) throws Exception {
        // The comment text is the body's "comment" member, and a missing or blank one is refused
        // with 400.
        String text = Store.str(call.bodyObject(), "comment");
        if (text == null || text.trim().isEmpty()) {
            throw new Call.HttpError(400, "empty comment");
        }
        JsonObject comment = mStore.addComment(atcode(call), call.param("type"), call.param("parentId"), replyTo,
                call.userId(), text);
        // The stored comment is passed to SocketIoEvents.commentPosted and is also the reply.
        // atcode(call) runs again here, so visit is called a second time for the same request.
        SocketIoEvents.commentPosted(mStore, atcode(call), comment);
        return comment;
    }

    /**
     * A page of history, oldest first: the newest count items at or before till ("now" or ms),
     * of the channel (room) when one is given, with any of the tags and one of the types.
     */
    private JsonArray page(Call call, String channel, String till, int count, List<String> tags,
                           List<String> types) {
        // "now" lifts the time limit; any other till must be a number of milliseconds, or
        // Long.parseLong throws.
        long limit = "now".equals(till) ? Long.MAX_VALUE : Long.parseLong(till);
        // Leading and trailing slashes are stripped from the channel, and an empty room matches
        // every room.
        String room = channel == null ? "" : channel.replaceAll("^/+|/+$", "");
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject item : history(call)) {
            // Items must be at or before till, in the room when one is given, carry one of the
            // tags when any are given, and be of one of the types when any are given.
            if (item.get("time").getAsLong() <= limit
                    && (room.isEmpty() || room.equals(Store.str(item, "room")))
                    && (tags.isEmpty() || anyTag(item, tags))
                    && (types.isEmpty() || types.contains(Store.str(item, "event")))) {
                matching.add(item);
            }
        }
        JsonArray page = new JsonArray();
        // Keeps the last count matches, still oldest first. For example, 30 matches with count 25
        // give items 5 to 29, and a count above the number of matches keeps them all.
        for (JsonObject item : matching.subList(Math.max(0, matching.size() - count), matching.size())) {
            page.add(item);
        }
        return page;
    }
    //endregion
}
