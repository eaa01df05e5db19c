/*
 * Keeps a list of timeline history events for each atcode. The events come from the server and
 * from a socket, and the list is held in a static in-memory map and copied to SharedPreferences.
 * getInstance hands out one manager per atcode. Its fetch methods build REST paths and pass them,
 * with a HistoryResponseHandler, to IamatServerApi; that handler keeps only recognised event
 * types, and the update methods then replace or extend the stored list. Socket messages registered
 * through setEventReceiver are merged into the same list by history id before the caller's
 * receiver runs. Reads go through getHistoryFromCache, which falls back to SharedPreferences when
 * the map lacks the atcode, and writes go through setHistory, which updates both stores.
 */
package com.ralvirix.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ralvirix.socketIO.SocketSingleton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton
 * Historia got from server
 */
public class HistoryManager {

    /**
     * One manager per atcode; getInstance creates entries lazily and this class never removes
     * them.
     */
    public static HashMap<String, HistoryManager> instances = new HashMap<String, HistoryManager>();
    /**
     * Shared by every instance and by the static helpers, mapping each atcode to its current
     * history array. It stays null until the first read or write creates it.
     */
    public static HashMap<String, JSONArray> mAtcodeHistory;

    String mAtcode;
    Context mContext;
    /**
     * Number of events requested per page by updateHistory, addMoreHistory and
     * updateChannelHistory.
     */
    private int mPageSize = 25;
    /**
     * Milliseconds added to System.currentTimeMillis() when stamping events that arrive over the
     * socket; set through setSyncTime.
     */
    long mSyncTime = 0;
    /**
     * Set true when the last updateHistory or addMoreHistory page came back empty, and false when
     * it had events.
     */
    public boolean isLastItemHistory = false;

    public void setSyncTime(long syncTime) {
        this.mSyncTime = syncTime;
    }



    private HistoryManager(String atCode, Context mContext) {
        this.mAtcode = atCode;
        this.mContext = mContext;
    }

    /**
     * Reuses the manager already stored for atcode. The context is only taken on first creation,
     * so later calls with another context keep the first one.
     */
    public static HistoryManager getInstance(String atcode, Context context) {

        if (!instances.containsKey(atcode) || instances.get(atcode) == null) {
            instances.put(atcode, new HistoryManager(atcode, context));
        }

        return instances.get(atcode);
    }

    public interface HistoryCallback {
        void onFinishRequest(JSONArray history);

        void onFailureRequest(String error);
    }

    public interface HistoryEventReceivedCallback {
        public void onEventReceived(JSONObject command, int desiredHistoryIndex);
    }

    /**
     * Registers on the atcode's socket for the given event name. Each message is parsed and merged
     * into history before the receiver runs, so the receiver already sees the updated cache.
     * desiredHistoryIndex is the old position of an event with the same historyId, or -1 if the
     * event is new.
     */
    public void setEventReceiver(String eventReceived, final Handler hnd, final HistoryEventReceivedCallback receiver) {

        // add event receiver to socket
        SocketSingleton.getInstance(this.mAtcode).setEventReceiver(eventReceived, new SocketSingleton.EventReceivedCallback() {
            @Override
            public void onEventReceived(String jsonMessage) {

                try {
                    final JSONObject command = new JSONObject(jsonMessage);
                    final int desiredHistoryIndex = addElementToHistory(command);
                    Log.d("socketIOTest", "HistoryManager");
                    // With a Handler the receiver runs on that Handler's thread; without one it
                    // runs on whatever thread delivered the socket message.
                    if (hnd != null) {
                        hnd.post(new Runnable() {
                            @Override
                            public void run() {
                                receiver.onEventReceived(command, desiredHistoryIndex);
                            }
                        });
                    } else {
                        receiver.onEventReceived(command, desiredHistoryIndex);
                    }


                } catch (JSONException e) {
                    // A message that is not valid JSON is only printed, and the receiver is not
                    // called.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Response handler used by every fetch: it turns a raw response into a filtered JSONArray and
     * reports to the HistoryCallback set on it, if there is one.
     */
    class HistoryResponseHandler implements IamatServerApi.HttpResponseHandlerInterface {
        HistoryCallback mHistoryCallback;

        public HistoryResponseHandler() {
        }

        public void setHistoryCallback(HistoryCallback historyCallback) {
            this.mHistoryCallback = historyCallback;
        }

        @Override
        public void onFailure(String error, Throwable e) {
            if (mHistoryCallback != null) {
                mHistoryCallback.onFailureRequest(error);
            }
        }

        @Override
        public void onSuccess(String response) {

            Log.d("lifecycle",  "callback de getHistoryFromServer " + System.currentTimeMillis());
            // A null or empty body is reported as a failure, not as an empty history.
            if (response != null && !response.equals("")) {
                try {
                    JSONArray historiaProcesada = new JSONArray();
                    JSONArray historiaRecibida = null;
                    // Accepts either an object wrapping a "history" array or a bare array. Any
                    // other body leaves historiaRecibida null, so onFinishRequest gets an empty
                    // array instead of a failure.
                    if (response.startsWith("{")) {
                        historiaRecibida = new JSONObject(response).optJSONArray("history");
                    } else if (response.startsWith("[")) {
                        historiaRecibida = new JSONArray(response);
                    }
                    if (historiaRecibida != null) {
                        for (int i = 0; i < historiaRecibida.length(); i++) {
                            JSONObject evento = historiaRecibida.getJSONObject(i);
                            // optString gives an empty string for a missing "event", which
                            // isHistoryEvent never accepts. A non-object entry makes getJSONObject
                            // throw, and the whole response is then reported as a failure.
                            if (isHistoryEvent(evento.optString("event"))) {
                                historiaProcesada.put(evento);
                            }
                        }
                    }
                    // On success onFinishRequest therefore always receives a non-null array,
                    // possibly empty.
                    if (mHistoryCallback != null) {
                        mHistoryCallback.onFinishRequest(historiaProcesada);
                    }
                } catch (JSONException e) {
                    Log.e("getHistoryFromServer", "response " + response, e);
                    if (mHistoryCallback != null) {
                        mHistoryCallback.onFailureRequest("error processing history");
                    }
                }
            } else {
                //no hay historia
                if (mHistoryCallback != null) {
                    mHistoryCallback.onFailureRequest("history is null or empty");
                }
            }

        }

    }

    /**
     * Requests atcodes/<atcode>/history/marker/<marker>?type=<type>; marker and type are inserted
     * without URL encoding.
     */
    private void getMarkerHistoryFromServer(String marker, String type, HistoryCallback historyCallback) {
        HistoryResponseHandler handler = new HistoryResponseHandler();
        handler.setHistoryCallback(historyCallback);

        IamatServerApi.getInstance().get("atcodes/" + mAtcode + "/history/marker/" + marker + "?type=" + type, handler);
    }

    /**
     * Requests atcode/<atcode>/channels/<channel>/history/till/now/<maxCant>?type=<type>, always
     * ending at the current time.
     */
    private void getChannelHistoryFromServer(String channel, String type, int maxCant, HistoryCallback historyCallback) {
        HistoryResponseHandler handler = new HistoryResponseHandler();
        handler.setHistoryCallback(historyCallback);

        IamatServerApi.getInstance().get("atcode/" + mAtcode + "/channels/" + channel + "/history/till/now/" + maxCant + "?type=" + type, handler);
    }

    /**
     * Builds the paged history URL: tags are URL-encoded and comma-joined, types are joined as
     * given, and both become query filters. Example: timestamp null, maxCant 25, channel "main/",
     * tags ["a b"] and types ["sh_img","sh_poll"] give
     * atcode/<atcode>/history/main/till/now/25?tag=a+b&type=sh_img,sh_poll.
     */
    public void getHistoryFromServer(String timestamp, int maxCant, String channel, List<String> tags, List<String> types, HistoryCallback historyCallback) {
        String filtro = "";
        List<String> filtros = new ArrayList<>();

        if (tags != null && tags.size() > 0) {
            List<String> encodedTags = new ArrayList<>();
            for (String tag : tags) {
                try {
                    encodedTags.add(URLEncoder.encode(tag, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // A tag that fails to encode is left out of the filter.
                    e.printStackTrace();
                }
            }

            filtros.add("tag=" + TextUtils.join(",", encodedTags));
        }

        if (types != null && types.size() > 0) {
            filtros.add("type=" + TextUtils.join(",", types));
        }

        if (filtros.size() > 0) {
            filtro = "?" + TextUtils.join("&", filtros);
        }

        // A null or empty timestamp asks for history up to now.
        if (timestamp == null || timestamp.isEmpty()) {
            timestamp = "now";
        }
        HistoryResponseHandler handler = new HistoryResponseHandler();
        handler.setHistoryCallback(historyCallback);
        // channel is joined straight before "till", so any separator has to come with the channel
        // value, as in the example above.
        String url = "atcode/" + mAtcode + "/history/" + channel + "till/" + timestamp + "/" + maxCant + filtro;
        Log.d("HISTORY", "FromServer: " + url);
        IamatServerApi.getInstance().get(url, handler);
    }

    public void setPageSize(int size) {
        this.mPageSize = size;
    }


    /**
     * Fetches one page up to timestamp and replaces the cached history with it. An empty page sets
     * isLastItemHistory, hands the callback null instead of an empty array, and leaves the cache
     * as it was.
     */
    public void updateHistory(String timestamp, String channel, List<String> tags, List<String> types, final HistoryCallback callback) {
        Log.d("TimeLine", "upload: ");


        getHistoryFromServer(timestamp, mPageSize, channel, tags, types, new HistoryCallback() {
            @Override
            public void onFinishRequest(JSONArray history) {
                Log.d("UPDATEHISTORY", "updateHistory: " + history );
                if(history != null && history.length() > 0) {
                    setHistory(history);
                    isLastItemHistory = false;
                    callback.onFinishRequest(history);
                }else{
                    isLastItemHistory = true;
                    callback.onFinishRequest(null);
                }
            }

            @Override
            public void onFailureRequest(String error) {
                callback.onFailureRequest(error);
            }
        });
    }

    /**
     * Fetches a page and puts it in front of the cached events. Example: cache [c, d] and page [a,
     * b] give [a, b, c, d], and the callback receives the whole merged list. An empty page behaves
     * as in updateHistory.
     */
    public void addMoreHistory(String timestamp, String channel, List<String> tags, List<String> types, final HistoryCallback callback) {
        Log.d("TimeLine", "upload: ");

        getHistoryFromServer(timestamp, mPageSize, channel, tags, types, new HistoryCallback() {
            @Override
            public void onFinishRequest(JSONArray history) {
                Log.d("UPDATEHISTORY", "AddMore: " + history );
                if(history != null && history.length() > 0) {
                    JSONArray newHistory;
                    // Reading the cache and writing the merged list happen under the class lock
                    // that setHistory and addElementToHistory(JSONObject) also take. A socket
                    // event merged concurrently therefore can't fall between the read and the
                    // write.
                    synchronized (HistoryManager.class) {
                        newHistory = concatArray(history, getHistoryFromCache());
                        setHistory(newHistory);
                    }
                    isLastItemHistory = false;
                    callback.onFinishRequest(newHistory);
                }else{
                    isLastItemHistory = true;
                    callback.onFinishRequest(null);
                }
            }
            @Override
            public void onFailureRequest(String error) {
                callback.onFailureRequest(error);
            }
        });
    }

    /**
     * Returns a new array with arr1's items first, then arr2's, dropping nulls, non-objects and
     * event types that isHistoryEvent rejects. Neither input is changed.
     */
    private JSONArray concatArray(JSONArray arr1, JSONArray arr2) {
        JSONArray result = new JSONArray();

        for (int i = 0; i < arr1.length(); i++) {
            JSONObject evento = arr1.optJSONObject(i);
            if(evento != null) {
                if (isHistoryEvent(evento.optString("event"))) {
                    result.put(evento);
                }
            }
        }

        for (int i = 0; i < arr2.length(); i++) {
            JSONObject evento = arr2.optJSONObject(i);
            if(evento != null) {
                if (isHistoryEvent(evento.optString("event"))) {
                    result.put(evento);
                }
            }
        }

        return result;
    }

    /**
     * Fetches the latest channel page and stores it even when it is empty, replacing the cache.
     * Unlike updateHistory, the callback gets the array, never null.
     */
    public void updateChannelHistory(final String channel, final String type, final HistoryCallback callback) {
        // recoger de history callback primero la data, almacenarla en historia y luego propagar el mensaje
        getChannelHistoryFromServer(channel, type, mPageSize, new HistoryCallback() {
            @Override
            public void onFinishRequest(JSONArray history) {
                setHistory(history);
                callback.onFinishRequest(history);
            }

            @Override
            public void onFailureRequest(String error) {
                callback.onFailureRequest(error);
            }
        });

    }

    /**
     * Same flow as updateChannelHistory, but for the marker path.
     */
    public void updateMarkerHistory(final String marker, final String type, final HistoryCallback callback) {
        getMarkerHistoryFromServer(marker, type, new HistoryCallback() {
            @Override
            public void onFinishRequest(JSONArray history) {
                setHistory(history);
                callback.onFinishRequest(history);
            }

            @Override
            public void onFailureRequest(String error) {
                callback.onFailureRequest(error);
            }
        });
    }

    private void setHistory(JSONArray history) {
        // Instance writes take the class-wide lock because mAtcodeHistory is shared by all
        // atcodes. The array is stored by reference, and its JSON text is committed to the
        // SharedPreferences file named after the atcode.
        synchronized (HistoryManager.class) {
            // guardar en memoria cache
            if (mAtcodeHistory == null) {
                mAtcodeHistory = new HashMap<String, JSONArray>();
            }

            mAtcodeHistory.put(mAtcode, history);

            //guardar en sharedprefs
            saveStringToSharedPrefs(this.mContext, mAtcode, "historyArray", history.toString());
        }
    }

    /**
     * Replaces the item at index in the cached array in place, then persists the list. With
     * org.json, an index past the end pads with nulls, and a negative index throws, which is only
     * logged.
     */
    public void putElementInHistory(int index, JSONObject historyElement) {
        try {
            JSONArray history = getHistoryFromCache();
            history.put(index, historyElement);
            setHistory(history);
        } catch (JSONException e) {
            Log.e("putElementInHistory", "elemento " + historyElement, e);
        }
    }

    /**
     * Appends to the cached array, which getHistoryFromCache returns by reference, then persists
     * the whole list.
     */
    public void putElementInHistory(JSONObject historyElement) {
        JSONArray history = getHistoryFromCache();
        history.put(historyElement);
        setHistory(history);
    }

    /**
     * Merges a socket command into history: any stored element with the same historyId is removed,
     * and a fresh element is appended at the end, so a re-sent event moves to the newest position.
     * Returns the removed element's old index, or -1. Example: ids [a, b, c] plus b give [a, c, b]
     * and return 1.
     */
    public int addElementToHistory(JSONObject commandReceived) {
        int index = -1;

        synchronized (HistoryManager.class) {
        try {
            // Missing args or historyId throws here, and nothing is stored.
            String historyId = commandReceived.getJSONObject("args").getString("historyId");

            JSONObject newHistoryElement = new JSONObject();
            newHistoryElement.put("id", historyId);
            newHistoryElement.put("event", commandReceived.getString("event"));
            // The stamp is local time plus mSyncTime, not a time taken from the command.
            newHistoryElement.put("time", System.currentTimeMillis()+mSyncTime);
            newHistoryElement.put("data", commandReceived.getJSONObject("args"));

            JSONArray newHistory = new JSONArray();
            JSONArray oldHistory = getHistoryFromCache();

            for (int i = 0; i < oldHistory.length(); i++) {
                JSONObject historyElement = oldHistory.getJSONObject(i);
                // Each stored element needs an "id". One without it makes getString throw, which
                // abandons the whole merge and leaves the cache unchanged.
                if (!historyElement.getString("id").equals(historyId)) {
                    newHistory.put(historyElement);
                } else {
                    index = i;
                }
            }

            newHistory.put(newHistoryElement);

            HistoryManager.this.setHistory(newHistory);
        } catch (JSONException e) {
            Log.e("addElementToHistory", e.getMessage());
        }
        }

        return index;
    }

    /**
     * Prefers the in-memory array, which is returned by reference, so callers that modify it
     * change the cache. On a miss it parses the SharedPreferences copy and caches it. An absent,
     * empty or unparsable copy yields a new empty array that is not cached until something writes.
     */
    public JSONArray getHistoryFromCache() {
        JSONArray historyArray;

        if (mAtcodeHistory == null) {
            mAtcodeHistory = new HashMap<String, JSONArray>();
        }

        if (mAtcodeHistory.containsKey(mAtcode)) {
            //devolver lo que hay en memoria
            historyArray = mAtcodeHistory.get(mAtcode);
        } else {
            //ir por lo que hay en sharedprefs
            String historyString = loadStringFromSharedPrefs(mContext, mAtcode, "historyArray");
            if (historyString == null || historyString.equals("")) {
                //esta vacio, empezar con history vacia
                historyArray = new JSONArray();
            } else {
                //parsear string
                try {
                    historyArray = new JSONArray(historyString);
                    //guardar en cache
                    mAtcodeHistory.put(mAtcode, historyArray);
                } catch (JSONException e) {
                    Log.e("loadHistoryFromCache", "cache " + historyString, e);
                    //eso no deberia pasar, pero empezar con vacio
                    historyArray = new JSONArray();
                }
            }
        }

        return historyArray;
    }

    /**
     * Static counterpart of setHistory for an explicit atcode and context; it does not take the
     * class lock.
     */
    private static void setHistory(Context mContext, String atcode, JSONArray history) {
        // guardar en memoria cache
        if (mAtcodeHistory == null) {
            mAtcodeHistory = new HashMap<String, JSONArray>();
        }
        mAtcodeHistory.put(atcode, history);

        //guardar en sharedprefs
        saveStringToSharedPrefs(mContext, atcode, "historyArray", history.toString());
    }

    /**
     * Static versions of putElementInHistory work on any atcode through the static cache helpers,
     * with the same index rules as the instance version.
     */
    public static void putElementInHistory(Context context, String atcode, int index, JSONObject historyElement) {
        try {
            JSONArray history = getHistoryFromCache(context, atcode);
            history.put(index, historyElement);
            setHistory(context, atcode, history);
        } catch (JSONException e) {
            Log.e("putElementInHistory", "elemento " + historyElement, e);
        }
    }

    public static void putElementInHistory(Context context, String atcode, JSONObject historyElement) {
        JSONArray history = getHistoryFromCache(context, atcode);
        history.put(historyElement);
        setHistory(context, atcode, history);
    }

    /**
     * Same merge and return value as addElementToHistory(JSONObject), but it reads and writes
     * through the static helpers. It uses the given context for SharedPreferences and this
     * instance's atcode.
     */
    public int addElementToHistory(Context context, JSONObject commandReceived) {
        int index = -1;

        try {
            String historyId = commandReceived.getJSONObject("args").getString("historyId");

            JSONObject newHistoryElement = new JSONObject();
            newHistoryElement.put("id", historyId);
            newHistoryElement.put("event", commandReceived.getString("event"));
            newHistoryElement.put("time", System.currentTimeMillis() + mSyncTime);
            newHistoryElement.put("data", commandReceived.getJSONObject("args"));

            JSONArray newHistory = new JSONArray();
            JSONArray oldHistory = getHistoryFromCache(context, this.mAtcode);

            for (int i = 0; i < oldHistory.length(); i++) {
                JSONObject historyElement = oldHistory.getJSONObject(i);
                if (!historyElement.getString("id").equals(historyId)) {
                    newHistory.put(historyElement);
                } else {
                    index = i;
                }
            }

            newHistory.put(newHistoryElement);

            setHistory(context, this.mAtcode, newHistory);
        } catch (JSONException e) {
            Log.e("addElementToHistory", e.getMessage());
        }

        return index;
    }

    /**
     * Static form of getHistoryFromCache for an explicit atcode and context, with the same
     * fallback and by-reference return.
     */
    public static JSONArray getHistoryFromCache(Context ctx, String atcode) {
        JSONArray historyArray;

        if (mAtcodeHistory == null) {
            mAtcodeHistory = new HashMap<String, JSONArray>();
        }

        if (mAtcodeHistory.containsKey(atcode)) {
            //devolver lo que hay en memoria
            historyArray = mAtcodeHistory.get(atcode);
        } else {
            //ir por lo que hay en sharedprefs
            String historyString = loadStringFromSharedPrefs(ctx, atcode, "historyArray");
            if (historyString == null || historyString.equals("")) {
                //esta vacio, empezar con history vacia
                historyArray = new JSONArray();
            } else {
                //parsear string
                try {
                    historyArray = new JSONArray(historyString);
                    //guardar en cache
                    mAtcodeHistory.put(atcode, historyArray);
                } catch (JSONException e) {
                    Log.e("loadHistoryFromCache", "cache " + historyString, e);
                    //eso no deberia pasar, pero empezar con vacio
                    historyArray = new JSONArray();
                }
            }
        }

        return historyArray;
    }

    /**
     * Case-insensitive list of the event types kept in history; both the fetch handler and
     * concatArray filter with it. A null argument would throw, so the callers pass optString
     * results.
     */
    public static boolean isHistoryEvent(String eventType) {

        return     eventType.equalsIgnoreCase("sh_img")
                || eventType.equalsIgnoreCase("sh_html")
                || eventType.equalsIgnoreCase("sh_featured_item")
                || eventType.equalsIgnoreCase("poll_ended")
                || eventType.equalsIgnoreCase("sh_tweet_action")
                || eventType.equalsIgnoreCase("sh_poll")
                || eventType.equalsIgnoreCase("sh_poll2")
                || eventType.equalsIgnoreCase("poll_answered_response")
                || eventType.equalsIgnoreCase("poll_answered_response2")
                || eventType.equalsIgnoreCase("poll_final_response2")
                || eventType.equalsIgnoreCase("sh_ranking")
                || eventType.equalsIgnoreCase("sh_winners")
                || eventType.equalsIgnoreCase("sh_media")
                || eventType.equalsIgnoreCase("sh_card")
                || eventType.equalsIgnoreCase("poll_sh_results")
                || eventType.equalsIgnoreCase("sh_text_command")
                || eventType.equalsIgnoreCase("sh_photo_action")
                || eventType.equalsIgnoreCase("sh_photo_action_update")
                || eventType.equalsIgnoreCase("sh_ad_img_link")
                || eventType.equalsIgnoreCase("sh_ad_img_store")
                || eventType.equalsIgnoreCase("sh_post")
                || eventType.equalsIgnoreCase("sh_post2")
                || eventType.equalsIgnoreCase("sh_media_audio")
                || eventType.equalsIgnoreCase("sh_card_deeplink")
                || eventType.equalsIgnoreCase("sh_featured_instagram");
    }

    /**
     * Devuelve el ultimo indice de la historia cuyo tiempo es menor
     * que el tiempo recibido.
     *
     * @param reconnectedTimeJSEpoch  Tiempo a comparar (js epoch)
     * @return Ultimo indice de historia con tiempo menor, o -1 si no hay ninguno
     */
    public int getNextElementIndex(long reconnectedTimeJSEpoch) {
        int index = -1;

        // Only the in-memory map is scanned, so an atcode never loaded yields -1. Example: times
        // [100, 200, 300] and 250 give 1. An element without "time" reads as 0, so it counts as
        // earlier than any positive time.
        if (mAtcodeHistory != null && mAtcodeHistory.get(this.mAtcode) != null) {
            for (int i = 0; i < mAtcodeHistory.get(this.mAtcode).length(); i++) {
                JSONObject historyJson = mAtcodeHistory.get(this.mAtcode).optJSONObject(i);
                if (historyJson == null) {
                    continue;
                }
                long historyJsonTime = historyJson.optLong("time");

                // ver si el tiempo del elemento es menor que el tiempo recibido
                if (historyJsonTime < reconnectedTimeJSEpoch) {
                    // guardar indice... sobreescribir mientras se van encontrando tiempos menores
                   index = i;
                }
            }
        }
        return index;
    }

    /**
     * Fetches events by historyId. The results pass through the same filter but are not written to
     * the cache.
     */
    public void getHistoryById(String historyId, HistoryCallback historyCallback) {
        HistoryResponseHandler handler = new HistoryResponseHandler();
        handler.setHistoryCallback(historyCallback);
        String url = "atcode/" + mAtcode + "/history/id/" + historyId;
        Log.d("HISTORY", "From Server By Id: " + url);
        IamatServerApi.getInstance().get(url, handler);
    }

    /**
     * storeKey names the SharedPreferences file, so each atcode gets its own file, opened in
     * private mode 0. commit writes synchronously. A null context skips the save without notice,
     * which also leaves getHistoryFromCache with no disk copy.
     */
    public static void saveStringToSharedPrefs(Context ctx, String storeKey, String dataKey, String data) {
        if (ctx != null) {
            SharedPreferences pref = ctx.getSharedPreferences(storeKey, 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(dataKey, data);
            editor.commit();
        }
    }

    /**
     * Returns null when the context is null or when nothing is stored under dataKey.
     */
    public static String loadStringFromSharedPrefs(Context ctx, String storeKey, String dataKey) {
        String data = null;

        if (ctx != null) {
            SharedPreferences pref = ctx.getSharedPreferences(storeKey, 0);
            data = pref.getString(dataKey, null);
        }
        return data;
    }



}
