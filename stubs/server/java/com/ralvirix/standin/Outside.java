/*
 * Builds YouTube list answers from a fresh read of the seeded videos on each call and pages them
 * with page(); the other routes read data files, draw placeholder images or count ad hits in a map
 * guarded by its own lock.
 */
package com.ralvirix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the outside services whose address the app takes from a setting: the YouTube Data
 * API v3 list calls (search, playlistItems, videos) over the seeded videos, the news JSON feeds,
 * the recipes of the recipe cards, the plain web pages that the event's data links to
 * (stubs/server/data/pages) and the ad cards' url_track (impressions counted).
 */
public class Outside {

    private final Store mStore;
    private final Map<String, Integer> mAdImpressions = new HashMap<>();

    public Outside(Store store) {
        mStore = store;
    }

    public void register(Routes routes) {
        routes.add("GET", "/youtube/v3/search", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                // YouTube requires a part parameter and an API key; this stub ignores both, here
                // and on the other two YouTube routes.
                String q = call.query("q");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject video : videos()) {
                    JsonObject snippet = video.getAsJsonObject("snippet");
                    if ((call.query("channelId") == null || call.query("channelId").equals(Store.str(snippet, "channelId")))
                            && (call.query("eventType") == null
                            || call.query("eventType").equals(Store.str(snippet, "liveBroadcastContent")))
                            && (q == null || matches(snippet, q))) {
                        JsonObject result = new JsonObject();
                        result.addProperty("kind", "youtube#searchResult");
                        JsonObject id = new JsonObject();
                        id.addProperty("kind", "youtube#video");
                        id.addProperty("videoId", Store.str(video, "id"));
                        result.add("id", id);
                        result.add("snippet", snippet);
                        found.add(result);
                    }
                }
                return page(call, "youtube#searchListResponse", found);
            }
        });
        routes.add("GET", "/youtube/v3/playlistItems", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                String playlistId = call.query("playlistId");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject video : videos()) {
                    // Without playlistId the list comes back empty here, where YouTube answers
                    // with an error.
                    if (playlistId != null && video.has("playlists")
                            && video.getAsJsonArray("playlists").toString().contains("\"" + playlistId + "\"")) {
                        JsonObject item = new JsonObject();
                        item.addProperty("kind", "youtube#playlistItem");
                        item.addProperty("id", playlistId + "." + Store.str(video, "id"));
                        JsonObject snippet = video.getAsJsonObject("snippet").deepCopy();
                        snippet.addProperty("playlistId", playlistId);
                        JsonObject resourceId = new JsonObject();
                        resourceId.addProperty("kind", "youtube#video");
                        resourceId.addProperty("videoId", Store.str(video, "id"));
                        snippet.add("resourceId", resourceId);
                        item.add("snippet", snippet);
                        found.add(item);
                    }
                }
                return page(call, "youtube#playlistItemListResponse", found);
            }
        });
        routes.add("GET", "/youtube/v3/videos", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                List<String> ids = Api.csv(call.query("id"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject video : videos()) {
                    if (ids.contains(Store.str(video, "id"))) {
                        video.remove("playlists");
                        found.add(video);
                    }
                }
                return page(call, "youtube#videoListResponse", found);
            }
        });
        routes.add("GET", "/news/{name}", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                String name = call.param("name").replace(".json", "");
                JsonElement feed = name.matches("[A-Za-z0-9_-]+") ? mStore.readIfAny("news/" + name + ".json") : null;
                if (feed == null) {
                    throw new Call.HttpError(404, "no news feed " + name);
                }
                return feed;
            }
        });
        routes.add("GET", "/recipes", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                JsonElement recipes = mStore.readIfAny("recipes.json");
                JsonElement recipe = recipes == null || call.query("id") == null ? null
                        : recipes.getAsJsonObject().get(call.query("id"));
                if (recipe == null) {
                    throw new Call.HttpError(404, "no recipe " + call.query("id"));
                }
                // The recipe card reads an array and shows its first recipe.
                JsonArray found = new JsonArray();
                found.add(recipe);
                return found;
            }
        });
        routes.add("GET", "/pages/{name}", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                File page = new File(mStore.dataDir, "pages/" + call.param("name"));
                if (!page.isFile()) {
                    throw new Call.HttpError(404, "no page " + call.param("name"));
                }
                return new Call.Raw("text/html; charset=utf-8", Files.readAllBytes(page.toPath()));
            }
        });
        routes.add("GET", "/img/{name}", new Routes.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                return new Call.Raw("image/png", Placeholder.png(call.param("name")));
            }
        });
        routes.add("GET", "/ads/track/{id}", new Routes.Handler() {
            @Override
            public Object handle(Call call) {
                String id = call.param("id");
                synchronized (mAdImpressions) {
                    mAdImpressions.put(id, (mAdImpressions.containsKey(id) ? mAdImpressions.get(id) : 0) + 1);
                    JsonObject tracked = new JsonObject();
                    tracked.addProperty("id", id);
                    tracked.addProperty("impressions", mAdImpressions.get(id));
                    return tracked;
                }
            }
        });
    }

    private List<JsonObject> videos() throws Exception {
        List<JsonObject> videos = new ArrayList<>();
        JsonElement seeded = mStore.readIfAny("youtube/videos.json");
        if (seeded != null) {
            for (JsonElement video : seeded.getAsJsonArray()) {
                videos.add(video.getAsJsonObject());
            }
        }
        return videos;
    }

    /**
     * Every word of q in the title or the description, case ignored.
     */
    private static boolean matches(JsonObject snippet, String q) {
        String text = (Store.str(snippet, "title") + " " + Store.str(snippet, "description")).toLowerCase(Locale.ROOT);
        for (String word : q.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A v3 list answer: maxResults items (5 by default) from pageToken ("p<offset>"), with
     * pageInfo and nextPageToken/prevPageToken.
     */
    private static JsonObject page(Call call, String kind, List<JsonObject> items) {
        // maxResults is not held to YouTube's 0 to 50 range, and page tokens are "p" plus an item
        // offset rather than opaque strings: 12 items with maxResults 5 and pageToken p5 give
        // items 5 to 9, nextPageToken p10 and prevPageToken p0.
        int max = call.query("maxResults") == null ? 5 : Integer.parseInt(call.query("maxResults"));
        String token = call.query("pageToken");
        int from = token != null && token.matches("p[0-9]+") ? Integer.parseInt(token.substring(1)) : 0;
        int to = Math.min(items.size(), from + max);
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", kind);
        if (to < items.size()) {
            answer.addProperty("nextPageToken", "p" + to);
        }
        if (from > 0) {
            answer.addProperty("prevPageToken", "p" + Math.max(0, from - max));
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", items.size());
        pageInfo.addProperty("resultsPerPage", max);
        answer.add("pageInfo", pageInfo);
        JsonArray array = new JsonArray();
        for (JsonObject item : items.subList(Math.min(from, items.size()), to)) {
            array.add(item);
        }
        answer.add("items", array);
        return answer;
    }
}
