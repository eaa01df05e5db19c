/*
 * Base for screen view models that share one socket connection per atcode through SocketSingleton
 * and pass interactive history events to onNewItemRecive. Subclasses set context, atcode and
 * currentView, then call setupHistory, which fixes the list of event names and connects.
 * Connecting starts the socket for this view and installs a Subscribed handler. Once subscribed,
 * the clock is synced, and only after that are the history events bound to historyCallback. onStop
 * and onDestroy stop the socket for currentView, and onRestart connects again, which repeats the
 * same registration chain.
 */
package com.ralvirix.generica.uploadMedia.viewModel;

import android.content.Context;
import android.util.Log;

import com.ralvirix.core.IamatServerApi;
import com.ralvirix.generica.R;
import com.ralvirix.socketIO.SocketSingleton;
import com.ralvirix.socketIO.SyncTime;

import java.util.ArrayList;
import java.util.List;

public class BaseViewModel {

    protected Context context;
    protected String currentView;
    protected String atcode;
    protected List<String> events;
    protected ArrayList<String> tags;
    private String[] eventosDeInteractivo;

    /**
     * One receiver shared by every history event name; it logs, then hands the raw payload to
     * onNewItemRecive, whose body is empty here until a subclass overrides it.
     */
    protected SocketSingleton.EventReceivedCallback historyCallback = new SocketSingleton.EventReceivedCallback() {
        @Override
        public void onEventReceived(String data) {
            Log.d("BaseViewModel", "historyCallback: " + currentView + " - " + data);

            onNewItemRecive(data);
        }
    };

    /**
     * Must run after context, atcode and currentView are assigned, because connectToSocket reads
     * all three.
     */
    protected void setupHistory(){
        //set the list of interactive socket events (sh_x) to listen to
        eventosDeInteractivo = new String[]{
                "sh_text_command",
                "sh_img",
                "sh_poll2",
                "poll_answered_response2",
                "poll_final_response2",
                "sh_tweet_action",
                "sh_media",
                "sh_media_audio",
                "sh_html",
                "sh_featured_item",
                "sh_ad_img_link",
                "sh_ad_img_store",
                "sh_card_substitution",
                "sh_card_player",
                "sh_card_team",
                "sh_card_fans",
                "sh_card",
                "sh_card_match",
                "sh_ranking"
        };

        connectToSocket(atcode);
    }

    protected void connectToSocket(final String atcode) {
        // The socket is looked up by atcode on each call, and start is keyed by currentView, with
        // the API host resource and the current cookie string from IamatServerApi.
        SocketSingleton.getInstance(atcode).start(currentView, context.getString(R.string.iamat_api_host), IamatServerApi.getInstance().getCookieString(), "userAgent");

        SocketSingleton.getInstance(atcode).setEventReceiver("Subscribed", new SocketSingleton.EventReceivedCallback() {
            @Override
            public void onEventReceived(String data) {
                //sincronizar tiempo antes de registrar los eventos
                SocketSingleton.getInstance(atcode).Sync(context, new SyncTime.SyncFinishedListener() {
                    @Override
                    public void OnSyncFinished() {
                        registerHistoryEvents(atcode);
                    }
                });
            }
        });

        SocketSingleton.getInstance(atcode).setEventReceiver("SocketAlive", new SocketSingleton.EventReceivedCallback() {
            @Override
            public void onEventReceived(String data) {
                Log.d("BaseViewModel", "SocketAlive: " + currentView + " - " + data);
            }
        });

        SocketSingleton.getInstance(atcode).setEventReceiver("change_context", new SocketSingleton.EventReceivedCallback() {
            @Override
            public void onEventReceived(String data) {
                Log.d("BaseViewModel", "change_context: " + currentView + " - " + data);
            }
        });
    }

    private void registerHistoryEvents(String atcode) {
        // Falls back to an empty array, so nothing is registered if setupHistory never filled the
        // list, for example when connectToSocket is reached only through onRestart.
        for (String msg : eventosDeInteractivo != null ? eventosDeInteractivo : new String[0]) {
            Log.d("BaseViewModel", "registrando: " + currentView + " - " + msg);
            // The same historyCallback instance is bound to each of the nineteen names, so every
            // one of them ends in onNewItemRecive.
            SocketSingleton.getInstance(atcode).setEventReceiver(msg, historyCallback);
        }
    }

    public void setFilterEvents(final List<String> events) {
        this.events = events;
    }

    public void setFilterTags(final ArrayList<String> tags) {
        this.tags = tags;
    }

    /**
     * Hook with an empty body; subclasses override it to handle each raw event payload.
     */
    protected void onNewItemRecive(String data) {
    }

    protected void onDestroy() {
        Log.d("BaseViewModel", "onDestroy: " + currentView);
        // Stops only this view's use of the socket, since stop is keyed by currentView.
        SocketSingleton.getInstance(atcode).stop(currentView);
    }

    protected void onPause() {

    }

    protected void onRestart() {
        Log.d("BaseViewModel", "Restart: " + currentView);
        // Reinstalls the Subscribed handler, so history events are registered again after the next
        // subscription and sync.
        connectToSocket(atcode);
    }

    protected void onStop() {
        Log.d("BaseViewModel", "Stop: " + currentView);
        SocketSingleton.getInstance(atcode).stop(currentView);
    }
}
