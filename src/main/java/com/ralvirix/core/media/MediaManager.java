/*
 * Finds a media item's JSON by id, looking first in a static in-memory map, then in storage
 * reached through Utilities under the key "media_"+id, then from the server, and hands the text to
 * a MediaCallback. Server replies are stored in both caches before the callback runs. An empty
 * string is the miss marker between getMediaJsonFromCache and getMedia.
 */
package com.ralvirix.core.media;

import android.content.Context;
import android.util.Log;

import com.ralvirix.core.IamatServerApi;
import com.ralvirix.core.Utilities;

import java.util.HashMap;

import org.json.JSONArray;

public class MediaManager {

    /**
     * Keyed by media id alone, while stored copies are also scoped by atcode, so two atcodes with
     * the same id share one entry here.
     */
    public static HashMap<String, String> medias = new HashMap<>();
    public interface MediaCallback {
        public void onFinishRequest(String mediaJson);
    }

    /**
     * A stored hit is copied into medias, so later calls skip storage.
     */
    private static String getMediaJsonFromCache(Context context, String atcode, String id) {

        String ret = "";
        if(medias.containsKey(id)) {
            ret = medias.get(id);
        }
        else {
            String mediaSH = Utilities.loadStringFromSharedPrefs(context, atcode, "media_"+id);
            if( mediaSH != null ) {
                medias.put(id, mediaSH);
                ret = mediaSH;
            }
        }

        return ret;
    }

    public static void getMedia(Context context, final String atcode, final String id, final MediaCallback mediaCallBack) {
        String mediaJSON = getMediaJsonFromCache(context, atcode, id);

        // On a hit the callback runs at once on the calling thread; otherwise calling it is left
        // to the server handler.
        if (!mediaJSON.equals("")) {
            mediaCallBack.onFinishRequest(mediaJSON);
        } else {
            getMediaJsonFromServer(context, atcode, id, mediaCallBack);
        }
    }

    private static void getMediaJsonFromServer(final Context context, final String atcode, final String id, final MediaCallback mediaCallBack) {
        // For atcode "demo" and id "42" the path is "atcode/demo/media/42".
        String url = "atcode/" + atcode + "/media/"+id;
        IamatServerApi.getInstance().get(url, new IamatServerApi.HttpResponseHandlerInterface() {

            @Override
            public void onSuccess(String mediaJson) {
                // Only a body starting with "{" counts as one object; anything else, even one with
                // leading whitespace, is parsed as an array. A null body ends here with no
                // callback.
                if (mediaJson != null) {
                    // A single media object is cached under the requested id
                    if(mediaJson.startsWith("{")) {
                        medias.put(id, mediaJson.toString());
                        Utilities.saveStringToSharedPrefs(context, atcode, "media_"+id, mediaJson);
                        mediaCallBack.onFinishRequest(mediaJson);
                    }
                    else {
                        // An array of media objects is cached entry by entry under each "_id"
                        try {
                            JSONArray arrayMedia = new JSONArray(mediaJson);
                            for(int i = 0 ; i < arrayMedia.length() ; i++){
                                medias.put(arrayMedia.getJSONObject(i).getString("_id"), arrayMedia.getJSONObject(i).toString());
                                Utilities.saveStringToSharedPrefs(context, atcode, "media_"+arrayMedia.getJSONObject(i).getString("_id"), arrayMedia.getJSONObject(i).toString());
                            }
                            // The callback gets the whole array text, and the requested id itself
                            // is cached only if some element's _id equals it.
                            mediaCallBack.onFinishRequest(mediaJson);
                        }
                        catch(Exception ex) {
                            Log.e("getMediaJsonFromServer", "mediaJson " + mediaJson, ex);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error, Throwable t) {
                // Only logs, and mediaCallBack is not called. A parse failure in the array branch
                // ends the same way, keeping the elements stored before it.
                Log.e("MediaJSON", error);
            }
        });
    }
}
