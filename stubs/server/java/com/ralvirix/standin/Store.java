package com.ralvirix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * All the server's state, in memory: the seeded events (stubs/server/data) and what the requests
 * make of them: users and sessions, teams, likes, comments, points, feedback, settings, media and
 * history. Every method is synchronized on the store.
 */
public class Store {

    /** Points given for each action; each also counts in the "total" ranking. */
    public static final int POINTS_LIKE = 1;
    public static final int POINTS_COMMENT = 5;
    public static final int POINTS_UPLOAD = 10;
    public static final int POINTS_FEEDBACK = 2;

    public final File dataDir;

    private final JsonObject mEvents;
    private final Map<String, JsonObject> mAtcodes = new HashMap<>();
    private final Map<String, List<JsonObject>> mHistory = new HashMap<>();
    private final Map<String, List<JsonObject>> mMedia = new HashMap<>();

    private final Map<String, JsonObject> mUsers = new LinkedHashMap<>();
    private final Map<String, String> mUserByAccount = new HashMap<>();
    private final Map<String, String> mSessions = new HashMap<>();
    /** "atcode|type|parentId" -> userId -> "like" or "dislike" */
    private final Map<String, Map<String, String>> mLikes = new HashMap<>();
    /** "atcode|type|parentId|userId" of the votes that earned their points */
    private final Set<String> mRewardedVotes = new HashSet<>();
    /** "atcode|type|parentId" -> the comments, replies inside */
    private final Map<String, List<JsonObject>> mComments = new HashMap<>();
    /** atcode -> userId -> ranking type -> points */
    private final Map<String, Map<String, Map<String, Long>>> mPoints = new HashMap<>();
    private final List<JsonObject> mFeedback = new ArrayList<>();
    /** atcode -> signed-in users who came to the event */
    private final Map<String, Set<String>> mVisitors = new HashMap<>();
    /** atcode -> chat messages {from, to, message, time, _localId}, oldest first */
    private final Map<String, List<JsonObject>> mChat = new HashMap<>();
    /** atcode|userId -> push registration {id, os, regId} */
    private final Map<String, JsonObject> mPush = new HashMap<>();
    /** "atcode|historyId|userId" -> the user's poll answer {answer: its index, points: won} */
    private final Map<String, JsonObject> mPollAnswers = new HashMap<>();
    /** atcode|userId|key -> value */
    private final Map<String, JsonElement> mSettings = new HashMap<>();
    private int mNextId = 1;

    public Store(File dataDir) throws IOException {
        this.dataDir = dataDir;
        mEvents = read("events.json").getAsJsonObject();
        for (Map.Entry<String, JsonElement> event : mEvents.getAsJsonObject("events").entrySet()) {
            String name = event.getKey();
            mAtcodes.put(name, read("atcodes/" + name + ".json").getAsJsonObject());
            mHistory.put(name, list(readIfAny("history/" + name + ".json")));
            mMedia.put(name, list(readIfAny("media/" + name + ".json")));
        }
        for (JsonObject player : list(readIfAny("users.json"))) {
            JsonObject data = player.getAsJsonObject("data");
            mUsers.put(str(data, "id"), data);
            if (player.has("points")) {
                for (Map.Entry<String, JsonElement> atcode : player.getAsJsonObject("points").entrySet()) {
                    for (Map.Entry<String, JsonElement> type : atcode.getValue().getAsJsonObject().entrySet()) {
                        pointsOf(atcode.getKey(), str(data, "id")).put(type.getKey(), type.getValue().getAsLong());
                    }
                }
            }
        }
    }

    //region files and JSON helpers
    public JsonElement read(String relative) throws IOException {
        File file = new File(dataDir, relative);
        return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * The parsed file, or null when the data has no such file.
     */
    public JsonElement readIfAny(String relative) throws IOException {
        return new File(dataDir, relative).isFile() ? read(relative) : null;
    }

    private static List<JsonObject> list(JsonElement array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement item : array.getAsJsonArray()) {
                list.add(item.getAsJsonObject());
            }
        }
        return list;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static String isoNow() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    public synchronized String newId(String prefix) {
        return prefix + Long.toString(System.currentTimeMillis(), 36) + (mNextId++);
    }
    //endregion

    //region events
    public synchronized String[] eventNames() {
        return mAtcodes.keySet().toArray(new String[0]);
    }

    public synchronized boolean hasAtcode(String atcode) {
        return mAtcodes.containsKey(atcode);
    }

    /**
     * 404 for an atcode that the data does not hold.
     */
    public void requireAtcode(String atcode) {
        if (!hasAtcode(atcode)) {
            throw new Call.HttpError(404, "no atcode " + atcode);
        }
    }

    public synchronized JsonObject atcode(String atcode) {
        requireAtcode(atcode);
        return mAtcodes.get(atcode).deepCopy();
    }

    /**
     * The Metadata.Atcodes entries listed under a lookup ("atcodes" by atcode name, "tags" by
     * tag); null when the name is unknown.
     */
    public synchronized JsonArray eventsOf(String lookups, String name) {
        JsonElement names = mEvents.getAsJsonObject(lookups).get(name);
        if (names == null) {
            return null;
        }
        JsonArray events = new JsonArray();
        for (JsonElement atcode : names.getAsJsonArray()) {
            events.add(mEvents.getAsJsonObject("events").get(atcode.getAsString()).deepCopy());
        }
        return events;
    }

    public synchronized JsonElement context(String atcode) {
        requireAtcode(atcode);
        JsonElement context = mEvents.getAsJsonObject("events").getAsJsonObject(atcode).get("context");
        return context == null ? new JsonObject() : context.deepCopy();
    }

    /**
     * Whether the event's list of authorised emails holds this one (case ignored).
     */
    public synchronized boolean isAuthorized(String atcode, String email) {
        JsonElement emails = mEvents.getAsJsonObject("authorized").get(atcode);
        if (email == null || emails == null) {
            return false;
        }
        for (JsonElement allowed : emails.getAsJsonArray()) {
            if (allowed.getAsString().equalsIgnoreCase(email.trim())) {
                return true;
            }
        }
        return false;
    }
    //endregion

    //region users and sessions
    public synchronized JsonObject user(String userId) {
        return mUsers.get(userId);
    }

    public synchronized JsonObject userOfSession(String sessionId) {
        String userId = sessionId == null ? null : mSessions.get(sessionId);
        return userId == null ? null : mUsers.get(userId);
    }

    public synchronized String newSession(String userId) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        mSessions.put(sessionId, userId);
        return sessionId;
    }

    public synchronized JsonObject newAnonymousUser() {
        JsonObject data = new JsonObject();
        data.addProperty("id", newId("anon"));
        data.addProperty("name", "Anónimo");
        data.addProperty("anonymous", true);
        data.add("teams", new JsonArray());
        data.add("custom", new JsonObject());
        mUsers.put(str(data, "id"), data);
        return data;
    }

    /**
     * Signs in with any ISocialCredentials body ({"facebook":{...}}, {"twitter":{...}},
     * {"google":{...}}, {"linkedin":{...}}, {"parse":{...}}, {"firebase":{...}}): the account's user,
     * made on its first sign-in from the provider's profile, refreshed on the next ones.
     */
    public synchronized JsonObject register(JsonObject credentials) {
        String provider = null;
        for (String kind : new String[]{"facebook", "twitter", "google", "linkedin", "parse", "firebase"}) {
            if (credentials.has(kind) && credentials.get(kind).isJsonObject()) {
                provider = kind;
            }
        }
        if (provider == null) {
            throw new Call.HttpError(400, "unknown credentials");
        }
        JsonObject profile = credentials.getAsJsonObject(provider);
        String accountId = first(profile, "id", "id_str", "email");
        if (accountId == null) {
            throw new Call.HttpError(400, "credentials without id");
        }
        String account = provider + ":" + accountId;
        String userId = mUserByAccount.get(account);
        JsonObject data;
        if (userId == null) {
            data = new JsonObject();
            data.addProperty("id", newId("u"));
            data.add("teams", new JsonArray());
            data.add("custom", new JsonObject());
            mUsers.put(str(data, "id"), data);
            mUserByAccount.put(account, str(data, "id"));
        } else {
            data = mUsers.get(userId);
        }
        String name = first(profile, "name");
        if (name == null && first(profile, "first-name", "first_name") != null) {
            name = (first(profile, "first-name", "first_name") + " "
                    + (first(profile, "last-name", "last_name") == null ? "" : first(profile, "last-name", "last_name"))).trim();
        }
        if (name == null) {
            name = first(profile, "screen_name", "email");
        }
        data.addProperty("name", name);
        data.addProperty("anonymous", false);
        putIf(data, "email", first(profile, "email"));
        putIf(data, "photo_url", first(profile, "photo_url", "profile_image_url", "picture-url"));
        putIf(data, "company", first(profile, "company"));
        putIf(data, "position", first(profile, "position"));
        putIf(data, "bio", first(profile, "description"));
        if (provider.equals("twitter")) {
            putIf(data, "twitter", first(profile, "screen_name"));
        }
        return data;
    }

    private static String first(JsonObject o, String... keys) {
        for (String key : keys) {
            String value = str(o, key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private static void putIf(JsonObject o, String key, String value) {
        if (value != null) {
            o.addProperty(key, value);
        }
    }

    /**
     * Sets the user's teams of this atcode to the ids given true that are teams of the atcode;
     * the user's teams of other atcodes stay.
     */
    public synchronized JsonObject setTeams(String atcode, String userId, JsonObject choice) {
        JsonObject info = mAtcodes.get(atcode);
        List<String> atcodeTeams = new ArrayList<>();
        if (info.has("teams")) {
            for (JsonElement team : info.getAsJsonArray("teams")) {
                atcodeTeams.add(str(team.getAsJsonObject(), "_id"));
            }
        }
        JsonObject data = mUsers.get(userId);
        JsonArray teams = new JsonArray();
        for (JsonElement team : data.getAsJsonArray("teams")) {
            if (!atcodeTeams.contains(team.getAsString())) {
                teams.add(team);
            }
        }
        for (Map.Entry<String, JsonElement> team : choice.entrySet()) {
            if (atcodeTeams.contains(team.getKey()) && team.getValue().isJsonPrimitive()
                    && team.getValue().getAsBoolean()) {
                teams.add(team.getKey());
            }
        }
        data.add("teams", teams);
        return data;
    }

    public synchronized JsonObject setUserField(String userId, String field, JsonElement value) {
        JsonObject data = mUsers.get(userId);
        if (!data.has("custom") || !data.get("custom").isJsonObject()) {
            data.add("custom", new JsonObject());
        }
        data.getAsJsonObject("custom").add(field, value);
        return data;
    }

    public synchronized void putSetting(String atcode, String userId, String key, JsonElement value) {
        mSettings.put(atcode + "|" + userId + "|" + key, value == null ? JsonNull.INSTANCE : value.deepCopy());
    }

    public synchronized JsonElement setting(String atcode, String userId, String key) {
        return mSettings.get(atcode + "|" + userId + "|" + key);
    }

    public synchronized void addFeedback(String atcode, String userId, JsonObject feedback) {
        JsonObject entry = feedback.deepCopy();
        entry.addProperty("atcode", atcode);
        entry.addProperty("userId", userId);
        entry.addProperty("time", isoNow());
        mFeedback.add(entry);
        addPoints(atcode, userId, "feedback", POINTS_FEEDBACK);
    }
    //endregion

    //region attendees, chat, push
    public synchronized void visit(String atcode, String userId) {
        JsonObject user = mUsers.get(userId);
        if (user != null && !(user.has("anonymous") && user.get("anonymous").getAsBoolean())) {
            if (!mVisitors.containsKey(atcode)) {
                mVisitors.put(atcode, new LinkedHashSet<String>());
            }
            mVisitors.get(atcode).add(userId);
        }
    }

    /**
     * The signed-in users who came to the event or have points in it.
     */
    public synchronized List<String> attendees(String atcode) {
        Set<String> ids = new LinkedHashSet<>();
        if (mPoints.containsKey(atcode)) {
            for (String userId : mUsers.keySet()) {
                JsonObject user = mUsers.get(userId);
                if (mPoints.get(atcode).containsKey(userId) && !(user.has("anonymous") && user.get("anonymous").getAsBoolean())) {
                    ids.add(userId);
                }
            }
        }
        if (mVisitors.containsKey(atcode)) {
            ids.addAll(mVisitors.get(atcode));
        }
        return new ArrayList<>(ids);
    }

    /**
     * Keeps a chat message of the event ({from, to, message, _localId}); time is set now.
     */
    public synchronized JsonObject addChatMessage(String atcode, JsonObject message) {
        requireAtcode(atcode);
        JsonObject kept = message.deepCopy();
        kept.addProperty("time", System.currentTimeMillis());
        if (!mChat.containsKey(atcode)) {
            mChat.put(atcode, new ArrayList<JsonObject>());
        }
        mChat.get(atcode).add(kept);
        return kept.deepCopy();
    }

    /**
     * The event's messages that the user sent or received, oldest first.
     */
    public synchronized List<JsonObject> chatMessages(String atcode, String userId) {
        List<JsonObject> mine = new ArrayList<>();
        if (mChat.containsKey(atcode)) {
            for (JsonObject message : mChat.get(atcode)) {
                if (userId.equals(str(message, "from")) || userId.equals(str(message, "to"))) {
                    mine.add(message.deepCopy());
                }
            }
        }
        return mine;
    }

    public synchronized void setPush(String atcode, String userId, JsonObject registration) {
        if (registration == null) {
            mPush.remove(atcode + "|" + userId);
        } else {
            mPush.put(atcode + "|" + userId, registration.deepCopy());
        }
    }
    //endregion

    //region points and ranking
    private Map<String, Long> pointsOf(String atcode, String userId) {
        Map<String, Map<String, Long>> users = mPoints.get(atcode);
        if (users == null) {
            users = new HashMap<>();
            mPoints.put(atcode, users);
        }
        Map<String, Long> points = users.get(userId);
        if (points == null) {
            points = new HashMap<>();
            users.put(userId, points);
        }
        return points;
    }

    /**
     * Adds points of a kind ("likes", "comments", a poll...) to the user; they count in "total" too.
     */
    public synchronized void addPoints(String atcode, String userId, String kind, long points) {
        Map<String, Long> mine = pointsOf(atcode, userId);
        mine.put("total", (mine.containsKey("total") ? mine.get("total") : 0L) + points);
        if (!kind.equals("total")) {
            mine.put(kind, (mine.containsKey(kind) ? mine.get(kind) : 0L) + points);
        }
    }

    public synchronized long points(String atcode, String userId, String type) {
        Map<String, Map<String, Long>> users = mPoints.get(atcode);
        Long points = users == null || users.get(userId) == null ? null : users.get(userId).get(type);
        return points == null ? 0 : points;
    }

    /**
     * The user ids with points of this type, most points first (ties in order of arrival).
     */
    public synchronized List<String> ranked(final String atcode, final String type) {
        List<String> ids = new ArrayList<>();
        Map<String, Map<String, Long>> users = mPoints.get(atcode);
        if (users != null) {
            for (String userId : mUsers.keySet()) {
                if (points(atcode, userId, type) > 0) {
                    ids.add(userId);
                }
            }
        }
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(points(atcode, b, type), points(atcode, a, type));
            }
        });
        return ids;
    }

    /**
     * 1-based place of the user in the ranking, 0 when the user has no points of this type.
     */
    public synchronized int position(String atcode, String userId, String type) {
        return ranked(atcode, type).indexOf(userId) + 1;
    }
    //endregion

    //region likes
    private static String key(String atcode, String type, String parentId) {
        return atcode + "|" + type + "|" + parentId;
    }

    /**
     * The user's vote ("like", "dislike") on the parent, or null to take it back. Only the user's
     * first vote on a parent earns points.
     */
    public synchronized void vote(String atcode, String type, String parentId, String userId, String vote) {
        String k = key(atcode, type, parentId);
        Map<String, String> votes = mLikes.get(k);
        if (votes == null) {
            votes = new LinkedHashMap<>();
            mLikes.put(k, votes);
        }
        if (vote == null) {
            votes.remove(userId);
        } else {
            if (mRewardedVotes.add(k + "|" + userId)) {
                addPoints(atcode, userId, "likes", POINTS_LIKE);
            }
            votes.put(userId, vote);
        }
    }

    public synchronized int votes(String atcode, String type, String parentId, String vote) {
        Map<String, String> votes = mLikes.get(key(atcode, type, parentId));
        int n = 0;
        if (votes != null) {
            for (String v : votes.values()) {
                if (v.equals(vote)) {
                    n++;
                }
            }
        }
        return n;
    }

    public synchronized String myVote(String atcode, String type, String parentId, String userId) {
        Map<String, String> votes = mLikes.get(key(atcode, type, parentId));
        String vote = votes == null ? null : votes.get(userId);
        return vote == null ? "none" : vote;
    }
    //endregion

    //region comments
    public synchronized List<JsonObject> comments(String atcode, String type, String parentId) {
        List<JsonObject> comments = mComments.get(key(atcode, type, parentId));
        List<JsonObject> copy = new ArrayList<>();
        if (comments != null) {
            for (JsonObject comment : comments) {
                copy.add(comment.deepCopy());
            }
        }
        return copy;
    }

    /**
     * Adds a comment, or a reply to the comment replyTo (404 if the parent has none such).
     */
    public synchronized JsonObject addComment(String atcode, String type, String parentId, String replyTo,
                                              String userId, String text) {
        JsonObject user = mUsers.get(userId);
        JsonObject comment = new JsonObject();
        comment.addProperty("_id", newId("c"));
        comment.addProperty("comment", text);
        comment.addProperty("name", str(user, "name"));
        comment.addProperty("time", isoNow());
        comment.addProperty("userId", userId);
        comment.addProperty("up", 0);
        comment.addProperty("parentId", parentId);
        comment.add("replies", new JsonArray());
        comment.addProperty("type", type);
        comment.add("userData", user.deepCopy());
        String k = key(atcode, type, parentId);
        List<JsonObject> comments = mComments.get(k);
        if (comments == null) {
            comments = new ArrayList<>();
            mComments.put(k, comments);
        }
        if (replyTo == null) {
            comments.add(comment);
        } else {
            JsonObject target = null;
            for (JsonObject c : comments) {
                if (replyTo.equals(str(c, "_id"))) {
                    target = c;
                }
            }
            if (target == null) {
                throw new Call.HttpError(404, "no comment " + replyTo);
            }
            target.getAsJsonArray("replies").add(comment);
        }
        addPoints(atcode, userId, "comments", POINTS_COMMENT);
        return comment.deepCopy();
    }

    /**
     * Comments and replies on the parent.
     */
    public synchronized int commentCount(String atcode, String type, String parentId) {
        int n = 0;
        for (JsonObject comment : comments(atcode, type, parentId)) {
            n += 1 + comment.getAsJsonArray("replies").size();
        }
        return n;
    }
    //endregion

    //region media
    public synchronized List<JsonObject> media(String atcode) {
        requireAtcode(atcode);
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject media : mMedia.get(atcode)) {
            copy.add(media.deepCopy());
        }
        return copy;
    }

    public synchronized JsonObject mediaById(String atcode, String id) {
        for (JsonObject media : media(atcode)) {
            if (id.equals(str(media, "_id"))) {
                return media;
            }
        }
        throw new Call.HttpError(404, "no media " + id);
    }

    /**
     * Keeps an uploaded MediaUpload.media object as the user's media of the atcode.
     */
    public synchronized JsonObject addMedia(String atcode, String userId, JsonObject upload, String selfUrl) {
        requireAtcode(atcode);
        JsonObject media = upload.deepCopy();
        String id = newId("m");
        media.addProperty("_id", id);
        // The renditions of an upload are its own file: base and splash.base lead there.
        if (!media.has("base") && media.has("data") && media.get("data").isJsonObject()) {
            media.add("base", rendition(selfUrl, atcode, id, "image"));
        }
        if (media.has("splash") && media.get("splash").isJsonObject() && !media.getAsJsonObject("splash").has("base")) {
            media.getAsJsonObject("splash").add("base", rendition(selfUrl, atcode, id, "splash"));
        }
        media.addProperty("timestamp", System.currentTimeMillis());
        JsonObject user = new JsonObject();
        user.addProperty("_id", userId);
        media.add("user", user);
        if (!media.has("tags")) {
            media.add("tags", new JsonArray());
        }
        mMedia.get(atcode).add(media);
        addPoints(atcode, userId, "uploads", POINTS_UPLOAD);
        return media.deepCopy();
    }
    private static JsonObject rendition(String selfUrl, String atcode, String id, String file) {
        JsonObject base = new JsonObject();
        base.addProperty("basePath", selfUrl + "renditions/" + atcode + "/" + id + "/");
        base.addProperty("filename", file);
        base.addProperty("ext", "img");
        base.add("formats", new JsonArray());
        return base;
    }

    /**
     * The address that a rendition of the media stands for: its data.src ("image") or its
     * splash.src ("splash").
     */
    public synchronized String renditionSource(String atcode, String id, String file) {
        JsonObject media = mediaById(atcode, id);
        JsonObject from = file.startsWith("splash") ? media.getAsJsonObject("splash") : media.getAsJsonObject("data");
        String src = str(from, "src");
        if (src == null) {
            throw new Call.HttpError(404, "no rendition " + file);
        }
        return src;
    }
    //endregion

    //region history
    /**
     * The event's history, oldest first.
     */
    public synchronized List<JsonObject> history(String atcode) {
        requireAtcode(atcode);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : mHistory.get(atcode)) {
            items.add(item.deepCopy());
        }
        Collections.sort(items, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong());
            }
        });
        return items;
    }

    /**
     * Adds (or replaces, by id) a history item: {id, event, time, data, tags}. A missing id or time
     * is given one.
     */
    public synchronized JsonObject addHistory(String atcode, JsonObject item) {
        requireAtcode(atcode);
        JsonObject copy = item.deepCopy();
        if (str(copy, "id") == null) {
            copy.addProperty("id", newId("h"));
        }
        if (!copy.has("time")) {
            copy.addProperty("time", System.currentTimeMillis());
        }
        if (!copy.has("tags")) {
            copy.add("tags", new JsonArray());
        }
        removeHistory(atcode, str(copy, "id"));
        mHistory.get(atcode).add(copy);
        return copy.deepCopy();
    }

    /**
     * A user's answer (its index) to a poll of the history (data.id or the item id): counts it once
     * per user in the item's answers, recomputes the percentages, and gives the poll's points when
     * the answer is the correct one (or the poll has none). Returns the item as answered by the user
     * (answeredPoll).
     */
    public synchronized JsonObject answerPoll(String atcode, String pollId, String userId, int answer) {
        requireAtcode(atcode);
        for (JsonObject item : mHistory.get(atcode)) {
            JsonObject data = item.has("data") && item.get("data").isJsonObject() ? item.getAsJsonObject("data") : null;
            if (data != null && (pollId.equals(str(data, "id")) || pollId.equals(str(item, "id")))
                    && data.has("answers")) {
                JsonArray answers = data.getAsJsonArray("answers");
                if (answer < 0 || answer >= answers.size()) {
                    throw new Call.HttpError(400, "no answer " + answer);
                }
                String key = atcode + "|" + str(item, "id") + "|" + userId;
                if (mPollAnswers.containsKey(key)) {
                    return answeredPoll(atcode, item, userId);
                }
                JsonObject chosen = answers.get(answer).getAsJsonObject();
                chosen.addProperty("count", (chosen.has("count") ? chosen.get("count").getAsInt() : 0) + 1);
                int total = 0;
                boolean anyCorrect = false;
                for (JsonElement a : answers) {
                    total += a.getAsJsonObject().has("count") ? a.getAsJsonObject().get("count").getAsInt() : 0;
                    anyCorrect |= a.getAsJsonObject().has("correct") && a.getAsJsonObject().get("correct").getAsBoolean();
                }
                for (JsonElement a : answers) {
                    int count = a.getAsJsonObject().has("count") ? a.getAsJsonObject().get("count").getAsInt() : 0;
                    a.getAsJsonObject().addProperty("percentage", Math.round(100f * count / total));
                }
                boolean right = !anyCorrect || (chosen.has("correct") && chosen.get("correct").getAsBoolean());
                long points = right && data.has("points") ? data.get("points").getAsLong() : 0;
                if (points > 0) {
                    addPoints(atcode, userId, "polls", points);
                }
                JsonObject vote = new JsonObject();
                vote.addProperty("answer", answer);
                vote.addProperty("points", points);
                mPollAnswers.put(key, vote);
                return answeredPoll(atcode, item, userId);
            }
        }
        throw new Call.HttpError(404, "no poll " + pollId);
    }

    /**
     * A poll item of the history as the user who answered it gets it, the entry that
     * poll_answered_response2 carries: its event that one, its data the poll with each answer's
     * count and percentage, the user's answer selected, the points the vote won, the historyId and
     * the entry (history: id, time, tags and user). Null when the user has not answered it.
     */
    public synchronized JsonObject answeredPoll(String atcode, JsonObject item, String userId) {
        JsonObject vote = mPollAnswers.get(atcode + "|" + str(item, "id") + "|" + userId);
        if (vote == null) {
            return null;
        }
        JsonObject answered = item.deepCopy();
        answered.addProperty("event", "poll_answered_response2");
        JsonObject data = answered.getAsJsonObject("data");
        JsonArray answers = data.getAsJsonArray("answers");
        for (int i = 0; i < answers.size(); i++) {
            answers.get(i).getAsJsonObject().addProperty("selected", i == vote.get("answer").getAsInt());
        }
        data.add("points", vote.get("points"));
        data.addProperty("historyId", str(item, "id"));
        data.add("history", historyOf(item));
        return answered;
    }

    /**
     * The history entry of an item as it travels in a live event's args.history (its id, time,
     * tags and user; the event's name and args are the item's event and data).
     */
    public static JsonObject historyOf(JsonObject item) {
        JsonObject history = item.deepCopy();
        history.remove("data");
        history.remove("event");
        return history;
    }

    public synchronized boolean removeHistory(String atcode, String id) {
        requireAtcode(atcode);
        for (JsonObject item : mHistory.get(atcode)) {
            if (id.equals(str(item, "id"))) {
                mHistory.get(atcode).remove(item);
                return true;
            }
        }
        return false;
    }
    //endregion
}
