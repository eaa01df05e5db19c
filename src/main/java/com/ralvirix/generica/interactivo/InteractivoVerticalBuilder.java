/*
 * Builds a timeline fragment for one atcode and routes every user action on its items. The
 * constructor only stores the context, atcode name, local parameters and listener; build() then
 * fetches the atcode info asynchronously. On success it reads the button flags and share template
 * from the config, reads the tags and events from the local parameters, creates and configures a
 * TimeLineFragment with a HistoryAdapter, and attaches the callbacks last. Those callbacks open
 * detail activities or system intents, call the Twitter API, or forward to the
 * InteractivoListener. getFragment, showBannerTime and onNewComment all depend on that success
 * callback having run, because the fragment and adapter stay null until then.
 */
package com.ralvirix.generica.interactivo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.core.models.UserData;
import com.ralvirix.generica.R;
import com.ralvirix.generica.interactivo.detail.VideoHistoryDetailActivity;
import com.ralvirix.generica.interactivo.detail.YoutubeHistoryDetailActivity;
import com.ralvirix.generica.model.CommentEvent;
import com.ralvirix.generica.post.DetalleActivity;
import com.ralvirix.generica.post.model.PostDetalle;
import com.ralvirix.generica.post.model.PostDetalleVideo;
import com.ralvirix.generica.timeline.HistoryAdapter;
import com.ralvirix.interactivo.PostDialog;
import com.ralvirix.interactivo_v2.Callback;
import com.ralvirix.interactivo_v2.callbacks.FeaturedItemCallback;
import com.ralvirix.interactivo_v2.callbacks.TweetActionCallback;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.timeline.TimeLineFragment;
import com.ralvirix.interactivo_v2.viewModel.featuredItem.FeaturedItemModel;
import com.ralvirix.interactivo_v2.viewModel.image.ImageModel;
import com.ralvirix.interactivo_v2.viewModel.instagram.InstagramModel;
import com.ralvirix.interactivo_v2.viewModel.post.PostModel;
import com.ralvirix.interactivo_v2.viewModel.post2.Post2Model;
import com.ralvirix.interactivo_v2.viewModel.tweet.TweetActionModel;
import com.ralvirix.interactivo_v2.viewModel.video.VideoModel;
import com.ralvirix.interactivo_v2.viewModel.youtube.YoutubeModel;
import com.ralvirix.socketIO.SocketSingleton;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.FavoriteService;
import com.twitter.sdk.android.core.services.StatusesService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * Holds the state that the asynchronous build step fills in, so callers must wait for that step
 * before getFragment returns anything but null.
 */
public class InteractivoVerticalBuilder {
    Context context;

    /**
     * Created only inside the atcode success callback of build(), and null before it runs or if
     * that request fails.
     */
    TimeLineFragment timeLineFragment;
    /**
     * Handed to the fragment in build() and kept here so that onNewComment can push comment events
     * into it directly.
     */
    HistoryAdapter adapter;

    /**
     * Identifies the atcode for the info request, the timeline, the detail activities, the socket
     * channel and the ${atcode} placeholder in share links.
     */
    String mAtcodeName;
    /**
     * Local parameters that can be null; they supply the "tags" and "events" arrays and a "likes"
     * flag that overrides the atcode config.
     */
    JsonObject mParameters;

    /**
     * Every callback checks it for null before use, so actions that only forward to it are
     * silently dropped while it is unset.
     */
    InteractivoListener interactivoListener;

    ArrayList<String> mTags;

    ArrayList<String> mEvents;
    /**
     * Starts as an empty string, so the isEmpty check in build() still works when the atcode has
     * no config and getShareUrl never runs.
     */
    private String shareLink = "";

    /**
     * Does no work beyond storing its arguments; nothing is loaded until build() is called.
     */
    public InteractivoVerticalBuilder(Context context, String atcodeId, JsonObject parameters, InteractivoListener listener) {
        interactivoListener = listener;
        this.context = context;
        mAtcodeName = atcodeId;
        mParameters = parameters;
        interactivoListener = listener;
    }

    /**
     * Installs the scroll, item, featured-item and tweet-action callbacks on the given fragment;
     * build() calls it only after the fragment is fully configured.
     */
    private void loadListenerInteractivo(TimeLineFragment timeLineFragment) {

        // Reports the item currently at the top of the list and its index, so the listener can
        // track the scroll position.
        timeLineFragment.setTimeLineScrollListener(new TimeLineFragment.TimeLineScrollListener() {
            @Override
            public void onFirstItemVisible(HistoryItem historyItem, int index) {
                if(interactivoListener != null){
                    interactivoListener.onScroll(historyItem, index);
                }
            }
        });


        // Most handlers either start an activity from the stored context or forward to the
        // listener; the handlers with empty bodies ignore those actions entirely.
        timeLineFragment.setCallback(new Callback() {
            @Override
            public void onInfoUserClick(View view, UserData data) {

            }

            @Override
            public void onImageClick(View view, HistoryItem<ImageModel> historyItem) {
                // Timeline images are zoomed from their "medium" URL, and the true flag separates
                // them from featured and tweet images, which pass false.
                if(interactivoListener != null){
                    interactivoListener.onZoomOpen(historyItem.data.base.getURL("medium"), historyItem, true);
                }
            }

            @Override
            public void onPostClick(View view, HistoryItem<PostModel> historyItem) {

                // A post with no video JSON opens a plain PostDetalle; any video object switches
                // to PostDetalleVideo. Both carry the item id as likeId and shareId and "history"
                // as likeType.
                if(historyItem.data.video == null){
                    PostDetalle detalle = new PostDetalle();
                    detalle.likeId = historyItem.id;
                    detalle.likeType = "history";
                    detalle.title = historyItem.data.title;
                    detalle.time = historyItem.time;
                    detalle.shareId = historyItem.id;
                    detalle.detail = historyItem.data.description;
                    // The thumbnail is copied only when both the image and its base are present,
                    // and stays unset otherwise.
                    if(historyItem.data.image != null){
                        if(historyItem.data.image.base != null) {
                            detalle.thumb = historyItem.data.image.base;
                        }
                    }
                    detalle.body = historyItem.data.content;

                    // Avatar and name are copied only for a present, non-anonymous user, so
                    // anonymous posts reach the detail screen without author data.
                    if(historyItem.user != null && !historyItem.user.data.anonymous) {
                        detalle.userAvantarUrl = historyItem.user.data.photo_url;
                        detalle.userName = historyItem.user.data.name;
                    }

                    Intent intent = DetalleActivity.getCallingIntent(context, mAtcodeName, detalle);
                    context.startActivity(intent);
                }else{
                    PostDetalleVideo detalle = new PostDetalleVideo();
                    detalle.likeId = historyItem.id;
                    detalle.likeType = "history";
                    detalle.title = historyItem.data.title;
                    detalle.time = historyItem.time;
                    detalle.shareId = historyItem.id;
                    detalle.detail = historyItem.data.description;
                    if(historyItem.data.image != null){
                        if(historyItem.data.image.base != null) {
                            detalle.thumb = historyItem.data.image.base;
                        }
                    }
                    detalle.body = historyItem.data.content;

                    // Picks the first non-empty source in the order direct URL, HLS, then RTSP.
                    // For example, if videoUrl is "" and videoUrlHLS is "a.m3u8", src becomes
                    // "a.m3u8"; if all three are absent or empty, src is "".
                    if(historyItem.data.video.has("videoUrl") && !historyItem.data.video.get("videoUrl").getAsString().isEmpty()){
                        detalle.src = historyItem.data.video.get("videoUrl").getAsString();
                    }else if(historyItem.data.video.has("videoUrlHLS") && !historyItem.data.video.get("videoUrlHLS").getAsString().isEmpty()){
                        detalle.src = historyItem.data.video.get("videoUrlHLS").getAsString();
                    }else if(historyItem.data.video.has("videoUrlRTSP") && !historyItem.data.video.get("videoUrlRTSP").getAsString().isEmpty()){
                        detalle.src = historyItem.data.video.get("videoUrlRTSP").getAsString();
                    }else{
                        detalle.src = "";
                    }
                    if(historyItem.user != null && !historyItem.user.data.anonymous) {
                        detalle.userAvantarUrl = historyItem.user.data.photo_url;
                        detalle.userName = historyItem.user.data.name;
                    }

                    Intent intent = DetalleActivity.getCallingIntent(context, mAtcodeName, detalle);
                    context.startActivity(intent);
                }

            }

            @Override
            public void onPost2Click(View view, HistoryItem<Post2Model> historyItem) {

            }

            @Override
            public void onYoutubeClick(View view, HistoryItem<YoutubeModel> historyItem, String s) {

                // YouTube items skip the post detail path and hand the whole history item to their
                // own detail activity.
                Intent intent = YoutubeHistoryDetailActivity.getCallingIntent(context, historyItem, mAtcodeName);
                context.startActivity(intent);
            }

            @Override
            public void onAudioPlayClick(View view, String url) {

            }

            @Override
            public void onAudioPauseClick(View view, String url) {

            }

            // Only image, video and YouTube models produce a like action; any other model type is
            // ignored. Images send img_id and the other two send id, with true marking a like.
            @Override
            public void onLikClick(View view, HistoryItem item) {
                if(interactivoListener != null){
                    if(item.data instanceof ImageModel){
                        interactivoListener.onLikeAction(((ImageModel) item.data).img_id, true);
                    }

                    if(item.data instanceof VideoModel){
                        interactivoListener.onLikeAction(((VideoModel) item.data).id, true);
                    }

                    if(item.data instanceof YoutubeModel){
                        interactivoListener.onLikeAction(((YoutubeModel) item.data).id, true);
                    }
                }
            }

            // Mirrors onLikClick with the false flag, so the listener receives the same id source
            // for a dislike.
            @Override
            public void onDislikeClick(View view, HistoryItem item) {
                if(interactivoListener != null){
                    if(item.data instanceof ImageModel){
                        interactivoListener.onLikeAction(((ImageModel) item.data).img_id, false);
                    }

                    if(item.data instanceof VideoModel){
                        interactivoListener.onLikeAction(((VideoModel) item.data).id, false);
                    }

                    if(item.data instanceof YoutubeModel){
                        interactivoListener.onLikeAction(((YoutubeModel) item.data).id, false);
                    }
                }
            }

            @Override
            public void onDenunciaClick(View view, String s) {

            }

            @Override
            public void onCommentClick(View view, String historyId, HistoryItem item) {
                if(interactivoListener != null){
                    // Only the history id is passed on; the listener is responsible for opening
                    // the comment view.
                    interactivoListener.onCommentOpen(historyId);
                }
            }

            @Override
            public void onShareClick(View view, HistoryItem item, String s) {
                // Shares only the item id; the link itself is built from the atcode share template
                // in shareUrl.
                shareUrl(item.id);
            }

            @Override
            public void onVideoClick(View view, HistoryItem<VideoModel> historyItem) {
                // Uploaded videos open their own detail activity with the item and the atcode
                // name.
                Intent intent = VideoHistoryDetailActivity.getCallingIntent(context, historyItem, mAtcodeName);
                context.startActivity(intent);
            }

            @Override
            public void onCallToActionDeeplink(String deeplink) {

            }

            @Override
            public void onInstagramClickVideo(String s) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(s), "video/*");
                context.startActivity(intent);
            }

            @Override
            public void onInstagramCommentClick(HistoryItem<InstagramModel> historyItem) {

            }

            @Override
            public void onInstagramLikeClick(HistoryItem<InstagramModel> historyItem) {

            }

            @Override
            public void onInstagramImageClick(View view, HistoryItem<InstagramModel> historyItem) {

            }

            @Override
            public void onClickLinkHtml(String url) {// MELI
                // Custom-scheme links first try to open an app that handles the URI. If none
                // exists, they fall back to the store listing, and a second
                // ActivityNotFoundException is only logged.
                if (url.startsWith("meli://")) {
                    try{
                        Intent meliIntent=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        context.startActivity(meliIntent);
                    }catch (ActivityNotFoundException ae){
                        Log.e("ShowBrowserFragment","urlOverrideerror",ae);
                        Intent meliIntent= new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.mercadolibre"));
                        try {
                            context.startActivity(meliIntent);
                        } catch (ActivityNotFoundException storeException) {
                            Log.e("ShowBrowserFragment","urlOverride.store",storeException);
                        }
                    } catch (Exception e){
                        Log.e("ShowBrowserFragment","urlOverride.error",e);
                    }
                    return;
                }else if(url.startsWith("mailto:")) { // MAILTO
                    Log.d("ShowBrowserFragment","url: "+url);
                    int indexof = url.indexOf("mailto:");
                    Log.d("ShowBrowserFragment", "indexof " + indexof);
                    String email_to = url.substring(indexof+"mailto:".length());
                    Log.d("ShowBrowserFragment","mailto: "+email_to);

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email_to});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Registrarme");
                    context.startActivity(Intent.createChooser(intent,"Enviar Email"));
                    return;
                }else if (url.startsWith("http")){
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(i);
                    return;
                }
                return;
            }

            @Override
            public void onUndoLikeClick(View view, HistoryItem item) {

            }
        });

        // Handles reply, retweet and favourite requests on featured tweets through the Twitter
        // API. Any API failure, and an IllegalStateException from getting the client, both end up
        // as onTwitterNoLogged.
        timeLineFragment.setFeaturedItemCallback(new FeaturedItemCallback() {
            @Override
            public void replyRequested(Long id, String text, HistoryItem<FeaturedItemModel> historyItem) {
                try {
                    StatusesService statusesService = Twitter.getApiClient().getStatusesService();
                    // Posts the reply text with id as the status it answers. The result arrives
                    // asynchronously, so the toast or the not-logged signal comes later, after
                    // this method has returned.
                    statusesService.update(text, id,null, null,null,null, null, null, new com.twitter.sdk.android.core.Callback<Tweet>() {
                        @Override
                        public void success(Result<Tweet> result) {
                            Toast.makeText(context, R.string.enviado_exito, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void failure(TwitterException e) {
                            Log.e("interactivo", "reply", e);
                            if(interactivoListener != null) interactivoListener.onTwitterNoLogged();
                        }
                    });
                }catch (IllegalStateException e){
                    Log.e("interactivo", "reply", e);
                    if(interactivoListener != null) interactivoListener.onTwitterNoLogged();
                }
            }

            @Override
            public void retweetRequested(Long id, HistoryItem<FeaturedItemModel> historyItem) {
                try {
                    StatusesService statusesService = Twitter.getApiClient().getStatusesService();
                    // Retweets by id, and the false argument is passed as the second parameter of
                    // the SDK call. Success shows the same toast as a reply.
                    statusesService.retweet(id, false, new com.twitter.sdk.android.core.Callback<Tweet>() {
                        @Override
                        public void success(Result<Tweet> result) {
                            Toast.makeText(context, R.string.enviado_exito, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void failure(TwitterException e) {
                            Log.e("interactivo", "retweet", e);
                            if(interactivoListener != null) interactivoListener.onTwitterNoLogged();
                        }
                    });
                }catch (IllegalStateException e){
                    if(interactivoListener != null) interactivoListener.onTwitterNoLogged();
                }
            }

            @Override
            public void favRequested(Long id, HistoryItem<FeaturedItemModel> historyItem) {
                try {
                    FavoriteService favoriteService = Twitter.getApiClient().getFavoriteService();
                    // Creates a favourite for the tweet id and shows a separate "added to
                    // favourites" toast on success.
                    favoriteService.create(id, false, new com.twitter.sdk.android.core.Callback<Tweet>() {
                        @Override
                        public void success(Result<Tweet> result) {
                            Toast.makeText(context, R.string.agregado_favorito, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void failure(TwitterException e) {
                            Log.e("interactivo", "fav", e);
                            if(interactivoListener != null) interactivoListener.onTwitterNoLogged();
                        }
                    });
                }catch (IllegalStateException e){
                    Log.e("interactivo", "fav", e);
                    if(interactivoListener != null) interactivoListener.onTwitterNoLogged();
                }
            }

            @Override
            public void imageOnClick(View view, String s, HistoryItem<FeaturedItemModel> historyItem) {
                if(interactivoListener != null){
                    // Featured images pass false so the listener can tell them apart from timeline
                    // images.
                    interactivoListener.onZoomOpen(s, historyItem, false);
                }
            }

            @Override
            public void videoOnClick(View view, FeaturedItemModel.TweetVideo tweetVideo, HistoryItem<FeaturedItemModel> historyItem) {
                // Walks the variants in order, skips those whose content type mentions mp4, starts
                // the first other one and then stops. An exception from one variant, such as a
                // null content type, is logged and the loop moves on to the next.
                for (FeaturedItemModel.VideoInfo info : tweetVideo.variants) {

                    try {
                        String videoSrc = info.url;
                        if(info.content_type.contains("mp4")){
                            continue;
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoSrc));
                        intent.setDataAndType(Uri.parse(String.valueOf(videoSrc)), "video/*");
                        context.startActivity(intent);
                        break;
                    }
                    catch (Exception e){
                        Log.d("FeaturedItem","error: "+e);
                    }
                }
            }
        });

        // Tweet-action items either zoom their image or, on hashtag click, open the compose dialog
        // in sendTweetAction.
        timeLineFragment.setTweetActionCallback(new TweetActionCallback() {
            @Override
            public void onTweetImageClick(View view, String s, HistoryItem<TweetActionModel> historyItem) {
                if(interactivoListener != null){
                    interactivoListener.onZoomOpen(s, historyItem, false);
                }
            }

            @Override
            public void onHashTagClick(View view, final HistoryItem<TweetActionModel> historyItem) {
                sendTweetAction(historyItem);


            }
        });







    }

    /**
     * Shows a share dialog prefilled with the item's tweet text. When the user confirms, it posts
     * the text as a new status and reports the action as done over the atcode socket.
     */
    private void sendTweetAction(final HistoryItem<TweetActionModel> item){
        PostDialog pd = new PostDialog(context, context.getString(R.string.share_twitter), item.data.tweet, null, R.drawable.sharetw, new PostDialog.PostDialogCallBack() {
            @Override
            public void onFinishEditDialog(final String text, String media) {

                try {
                    StatusesService statusesService = Twitter.getApiClient().getStatusesService();
                    // Posts a new status with no reply target; failures only reach the listener as
                    // not logged.
                    statusesService.update(text, null,null, null,null,null, null, null, new com.twitter.sdk.android.core.Callback<Tweet>() {
                        @Override
                        public void success(Result<Tweet> result) {
                            Toast.makeText(context, R.string.enviado_exito, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void failure(TwitterException e) {
                            if(interactivoListener != null) interactivoListener.onTwitterNoLogged();
                        }
                    });
                }catch (IllegalStateException e){
                    if(interactivoListener != null) interactivoListener.onTwitterNoLogged();
                }

                // Sends "tweet_action_done" with the action id right after the tweet request is
                // queued, without waiting for the tweet result, so it is sent even if the post
                // later fails.
                JSONObject doneAction = new JSONObject();
                try {
                    doneAction.put("id", item.data.actionId);
                    SocketSingleton.getInstance(mAtcodeName).sendOrder("tweet_action_done", doneAction.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        pd.show();
    }

    /**
     * Nothing is built until the atcode info arrives. The OnError handler is empty, so after a
     * failed request the fragment stays null.
     */
    public void build(){
        Iamat.getInstance(context).getAtcodeInfo(context, mAtcodeName, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {
                boolean showLikes = false;
                boolean showComment = false;

                // Without a config, likes and comments stay hidden and shareLink keeps its empty
                // default, so the share button is hidden too. The local "likes" override is also
                // skipped in that case.
                if (atcode.config != null) {
                    showLikes = showButtonLike(atcode.config);
                    showComment = showButtonComment(atcode.config);
                    shareLink = getShareUrl(atcode.config);
                }

                // Events and tags come only from the local parameters and must be read before
                // newInstance, which takes both lists.
                mEvents = getEvents(mParameters);

                mTags = getTags(mParameters);

                timeLineFragment = TimeLineFragment.newInstance(mAtcodeName, 7, "", mTags, mEvents);

                timeLineFragment.setShowBtnLike(showLikes);
                timeLineFragment.setShowBtnDislike(false);
                timeLineFragment.setShowBtnDenuncia(false);
                timeLineFragment.setShowBtnComment(showComment);
                // The share button is shown only when the config supplied a non-empty share_url
                // template; dislike, report and banner insertion are always turned off.
                timeLineFragment.setShowBtnShare(!shareLink.isEmpty());

                timeLineFragment.setInsertBanner(false);
                // Item animation is disabled on the adapter, and the adapter is kept in a field so
                // that onNewComment can reach it later.
                adapter = new HistoryAdapter();
                adapter.setAnimateItems(false);
                timeLineFragment.setAdapter(adapter);

                // Callbacks are attached last, after the fragment, flags and adapter are in place.
                loadListenerInteractivo(timeLineFragment);
            }

            @Override
            public void OnError(RetrofitError error) {

            }
        });
    }

    /**
     * A local "likes" value overrides the config, even when it is false. Otherwise any one of
     * history_likes, global_likes or the app boolean resource turns likes on; for example, a
     * missing history_likes with global_likes true returns true.
     */
    private boolean showButtonLike(JsonObject config) {
        // Si "likes" viene en los parámetros locales, tiene prioridad sobre la config.
        if(mParameters != null && mParameters.has("likes")) {
            return mParameters.get("likes").getAsBoolean();
        }else {
            // Si no viene a nivel local, se usa la config del atcode o el recurso de la app.
            return (config.has("history_likes") && config.get("history_likes").getAsBoolean()) ||
                    (config.has("global_likes") && config.get("global_likes").getAsBoolean()) ||
                    context.getResources().getBoolean(R.bool.has_likes_interactivo);
        }
    }

    // Link a compartir
    private String getShareUrl(JsonObject config) {
        // Returns the raw template; shareUrl later fills in its ${atcode} and ${id} placeholders.
        if(config.has("share_url")) return config.get("share_url").getAsString();
        return "";
    }

    // BOTON COMENTARIO
    private boolean showButtonComment(JsonObject config) {
        // Comments show when either the history or the global flag is true, and there is no local
        // override or app resource fallback.
        return (config.has("history_comments") && config.get("history_comments").getAsBoolean()) ||
                (config.has("global_comments") && config.get("global_comments").getAsBoolean());
    }

    /**
     * Returns null until the success callback of build() has run.
     */
    public Fragment getFragment(){
        return timeLineFragment;
    }

    // Eventos indicados en los parámetros locales
    private ArrayList<String> getEvents(JsonObject parameters) {

        // Always returns a list, which is empty when the parameters are null or have no "events"
        // key.
        ArrayList<String> events = new ArrayList<>();

        // A non-array "events" value, or an element that cannot be read as a string, is caught and
        // logged. In that case the list keeps whatever elements were added before the failure.
        if(parameters != null && parameters.has("events")) {
            try {
                JsonArray jsEvents = parameters.getAsJsonArray("events");
                if (jsEvents != null && !jsEvents.isJsonNull()) {
                    for (int i = 0; i < jsEvents.size(); i++) {
                        String event = jsEvents.get(i).getAsString();
                        events.add(event);
                    }
                }
            }
            catch (Exception e){
                Log.d("InteractivoVerticalB...", "'events' element is not a JSONArray");
                Log.d("InteractivoVerticalB...",String.valueOf(parameters.get("events")));
            }
        }

        return events;
    }

    /**
     * Also public and static. Unlike getEvents, it has no catch, so a "tags" value that is not an
     * array throws out of the caller.
     */
    public static ArrayList<String> getTags(JsonObject parameters){

        ArrayList<String> tags = new ArrayList<>();

        if(parameters != null && parameters.has("tags")) {
            JsonArray jsTas = parameters.getAsJsonArray("tags");

            if(jsTas != null && !jsTas.isJsonNull()) {
                for (int i = 0; i < jsTas.size(); i++) {
                    String tag = jsTas.get(i).getAsString();
                    tags.add(tag);
                }
            }
        }

        return tags;
    }

    /**
     * Replaces the listener given to the constructor; the callbacks read the field at click time,
     * so the change takes effect immediately.
     */
    public void setInteractivoListener(InteractivoListener interactivoListener) {
        this.interactivoListener = interactivoListener;
    }

    /**
     * Does nothing until build() has created the fragment, so early calls are dropped rather than
     * queued.
     */
    public void showBannerTime(final long timeStamp){
        if (timeLineFragment != null){
            timeLineFragment.showBannerTime(timeStamp);
        }

    }

    /**
     * Replaces both placeholders in the template. For example, "/${atcode}/p/${id}" with atcode
     * "demo" and id "42" becomes "/demo/p/42".
     */
    private void shareUrl(String id){
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // With an empty template the intent is still started, but it carries no text; build()
        // normally hides the share button in that case.
        if(shareLink != null && !shareLink.isEmpty()) {
            String formatUrl = shareLink.replace("${atcode}", mAtcodeName).replace("${id}", id);
            shareIntent.putExtra(Intent.EXTRA_TEXT, formatUrl);
        }
        context.startActivity(shareIntent);
    }

    /**
     * Forwards to the adapter only after build() has succeeded; events that arrive earlier are
     * dropped.
     */
    public void onNewComment(CommentEvent commentEvent){
        if(adapter != null){
            adapter.onNewComment(commentEvent);
        }
    }
}
