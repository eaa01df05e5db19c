/*
 * Base RecyclerView adapter for a timeline of HistoryItem entries, where each item's event string
 * picks a numeric view type. For media and poll events the choice also depends on the item's data:
 * its class for media, or the Poll2 type string for polls. Concrete subclasses build the view
 * holders, and binding is handed to each holder's bindRepository, followed by an optional fade-in.
 * The adapter listens to many item view models and forwards each user action to one of four
 * callback fields. Those fields are assigned only through the abstract setters that subclasses
 * implement, and a null field makes the matching action a silent no-op.
 */
package com.ralvirix.interactivo_v2.timeline;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.ralvirix.core.models.UserData;
import com.ralvirix.interactivo_v2.Callback;
import com.ralvirix.interactivo_v2.callbacks.FeaturedItemCallback;
import com.ralvirix.interactivo_v2.callbacks.PollVoteSMSListener;
import com.ralvirix.interactivo_v2.callbacks.TweetActionCallback;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.audio.AudioViewModel;
import com.ralvirix.interactivo_v2.viewModel.deeplink.DeeplinkViewModel;
import com.ralvirix.interactivo_v2.viewModel.featuredItem.FeaturedItemModel;
import com.ralvirix.interactivo_v2.viewModel.featuredItem.FeaturedItemViewModel;
import com.ralvirix.interactivo_v2.viewModel.image.ImageModel;
import com.ralvirix.interactivo_v2.viewModel.image.ImageViewModel;
import com.ralvirix.interactivo_v2.viewModel.instagram.InstagramModel;
import com.ralvirix.interactivo_v2.viewModel.instagram.InstagramViewModel;
import com.ralvirix.interactivo_v2.viewModel.polls.model.Poll2;
import com.ralvirix.interactivo_v2.viewModel.post.PostModel;
import com.ralvirix.interactivo_v2.viewModel.post.PostViewModel;
import com.ralvirix.interactivo_v2.viewModel.post2.Post2Model;
import com.ralvirix.interactivo_v2.viewModel.post2.Post2ViewModel;
import com.ralvirix.interactivo_v2.viewModel.tweet.TweetActionModel;
import com.ralvirix.interactivo_v2.viewModel.tweet.TweetActionViewModel;
import com.ralvirix.interactivo_v2.viewModel.video.VideoModel;
import com.ralvirix.interactivo_v2.viewModel.video.VideoViewModel;
import com.ralvirix.interactivo_v2.viewModel.youtube.YoutubeModel;
import com.ralvirix.interactivo_v2.viewModel.youtube.YoutubeViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implementing every view model's DataListener lets one adapter instance serve as the listener for
 * all item kinds. Each listener method below only relays the event to the matching callback field.
 */
public abstract class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryAdapterViewHolder> implements ImageViewModel.DataListener, YoutubeViewModel.DataListener, AudioViewModel.DataListener, TweetActionViewModel.DataListener, FeaturedItemViewModel.DataListener, VideoViewModel.DataListener, DeeplinkViewModel.DataListener, PollVoteSMSListener, InstagramViewModel.DataListener, PostViewModel.DataListener, Post2ViewModel.DataListener{
    public Context context;
    /**
     * This is the single source for item count, view types, binding and removal. setHistory
     * replaces this reference with the caller's list instead of copying it, so later changes to
     * that list show up here.
     */
    public ArrayList<HistoryItem> lstHistory = new ArrayList<HistoryItem>();
    /**
     * Stored for subclasses; nothing in this class reads it.
     */
    public String atcode;
    protected Callback mCallback;
    protected TweetActionCallback mTweetCallback;
    protected FeaturedItemCallback mFeaturedItemCallback;
    protected PollVoteSMSListener pollVoteSMSListener;
    /**
     * Defaults to true, so every bind fades in unless setAnimateItems(false) is called.
     */
    private boolean animateItems = true;

    /**
     * Each constant is a value getItemViewType can return, and onCreateViewHolder receives it as
     * viewType. They are instance constants, not static. Unrecognized events use -1, which is not
     * among them.
     */
    public final int SH_TEXT = 0;
    public final int SH_IMAGE = 1;
    public final int SH_YOUTUBE = 2;
    public final int SH_MEDIA_AUDIO = 3;
    public final int SH_TWEET_ACTION = 4;
    public final int POLL_FINAL_RESPONSE = 5;
    public final int POLL2 = 6;
    public final int POLL_ANSWERED_RESPONSE = 7;
    public final int SH_POST = 8;
    public final int SH_FEATURED_ITEM = 9;
    public final int SH_AD_IMG_LINK = 10;
    public final int SH_MEDIA_VIDEO = 11;
    public final int SH_CARD_DEEPLINK = 12;
    public final int PENAL_FINAL_RESPONSE = 13;
    public final int PENAL = 14;
    public final int PENAL_ANSWERED_RESPONSE = 15;
    public final int POLL_TWO_IMAGE_FINAL_RESPONSE = 16;
    public final int POLL_TWO_IMAGE = 17;
    public final int POLL_TWO_IMAGE_ANSWERED_RESPONSE = 18;
    public final int POLL_TWO_IMAGE_FIELD_FINAL_RESPONSE = 19;
    public final int POLL_TWO_IMAGE_FIELD = 20;
    public final int POLL_TWO_IMAGE_FIELD_ANSWERED_RESPONSE = 21;
    public final int SH_BANNER = 22;
    public final int SH_RANKING = 23;
    public final int SH_FEATURED_INSTAGRAM = 24;
    public final int POLL_BIG_IMAGE_FINAL_RESPONSE = 25;
    public final int POLL_BIG_IMAGE = 26;
    public final int POLL_BIG_IMAGE_ANSWERED_RESPONSE = 27;
    public final int POLL_IMAGE_PATTERN_FINAL_RESPONSE = 28;
    public final int POLL_IMAGE_PATTERN = 29;
    public final int POLL_IMAGE_PATTERN_ANSWERED_RESPONSE = 30;
    public final int SH_HTML = 31;
    public final int SH_POST2 = 32;

    /**
     * Only swaps the list reference; no RecyclerView notification is sent from here.
     */
    public void setHistory(ArrayList<HistoryItem> lstHistory){
        this.lstHistory = lstHistory;
    }

    public void setContext(Context context){
        this.context = context;
    }

    public void setAtcode(String atcode){
        this.atcode = atcode;
    }

    /**
     * Starting at -1 means position 0 is already greater, so the first item setAnimation sees gets
     * animated.
     */
    private int lastPosition = -1;

    /**
     * The item is removed from the list before notifyItemRemoved, so the adapter already reports
     * the smaller count when RecyclerView reacts. An out-of-range position throws from
     * ArrayList.remove before any notification.
     */
    public void remove(int position) {
        lstHistory.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Scales a view in from its centre only for positions past the highest one animated so far.
     * For example, after positions 0, 1 and 2 lastPosition is 2, so rebinding position 1 while
     * scrolling back is skipped. This class never calls it.
     */
    public void setAnimation(View viewToAnimate, int position) {

        if (position > lastPosition) {
            ScaleAnimation anim = new ScaleAnimation(
                    0.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            );
            // A drawn duration of 0 ms makes the scale jump straight to full size.
            anim.setDuration(new Random().nextInt(501));//to make duration random number between [0,501)
            viewToAnimate.startAnimation(anim);
            lastPosition = position;
        }
    }

    /**
     * Unlike setAnimation, this has no position check, so it runs on every bind, including rebinds
     * of recycled rows.
     */
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(800);
        view.startAnimation(anim);
    }

    /**
     * The holder is bound first so the fade starts on a view that already shows the item's
     * content.
     */
    @Override
    public void onBindViewHolder(HistoryAdapterViewHolder holder, int position) {
        bindingRepository(holder, position);
        if (animateItems) {
            setFadeAnimation(holder.itemView);
        }
    }

    @Override
    public abstract HistoryAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Protected so subclasses can change how an item reaches its holder. The default passes the
     * raw HistoryItem, and an invalid position throws from ArrayList.get.
     */
    protected void bindingRepository(HistoryAdapterViewHolder holder, int position){
        HistoryItem historyItem = lstHistory.get(position);

        holder.bindRepository(historyItem);

    }

    @Override
    public int getItemCount(){
        return lstHistory.size();
    }

    /**
     * Events are compared with equals on historyItem.event, so a null event throws a
     * NullPointerException here. The order of checks does not change the result, because each
     * event string is matched exactly once.
     */
    @Override
    public int getItemViewType(int position) {
        HistoryItem historyItem = lstHistory.get(position);

        if (historyItem.event.equals("sh_text_command")) {
            return SH_TEXT;
        } else if (historyItem.event.equals("sh_img")){
            return SH_IMAGE;
        } else if (historyItem.event.equals("sh_media")){
            // One event name covers two media kinds, told apart by the data's class. Data that is
            // neither a YoutubeModel nor a VideoModel falls through to -1.
            if(historyItem.data instanceof YoutubeModel){
                return SH_YOUTUBE;
            } else if(historyItem.data instanceof VideoModel){
                return SH_MEDIA_VIDEO;
            }
            return -1;
        } else if (historyItem.event.equals("sh_tweet_action")) {
            return SH_TWEET_ACTION;
        } else if (historyItem.event.equals("poll_final_response2")) {
            // The cast requires the data to be a Poll2, or a ClassCastException is thrown.
            // "twoImageField" is tested with equals before the startsWith("twoImage") test,
            // because it also starts with "twoImage". So "twoImageField" gives 19, "twoImageA"
            // gives 16, and a null or unmatched type gives POLL_FINAL_RESPONSE (5).
            String type = ((Poll2) historyItem.data).type;
            // if penal poll_final_response
            return (type != null && type.equals("penal")) ?PENAL_FINAL_RESPONSE
                    : (type != null && type.equals("twoImageField")) ? POLL_TWO_IMAGE_FIELD_FINAL_RESPONSE
                    : (type != null && type.startsWith("twoImage")) ? POLL_TWO_IMAGE_FINAL_RESPONSE
                    : (type != null && type.startsWith("bigImage")) ? POLL_BIG_IMAGE_FINAL_RESPONSE
                    : (type != null && type.startsWith("imagePattern")) ? POLL_IMAGE_PATTERN_FINAL_RESPONSE : POLL_FINAL_RESPONSE;
        } else if (historyItem.event.equals("sh_poll2")) {
            // Same type mapping as the final-response branch, applied to the open poll constants.
            // For example, "bigImageX" gives POLL_BIG_IMAGE (26), and "penal" gives PENAL (14).
            String type = ((Poll2) historyItem.data).type;
            // if penal poll
            return (type != null && type.equals("penal")) ?PENAL
                    : (type != null && type.equals("twoImageField")) ? POLL_TWO_IMAGE_FIELD
                    : (type != null && type.startsWith("twoImage")) ? POLL_TWO_IMAGE
                    : (type != null && type.startsWith("bigImage")) ? POLL_BIG_IMAGE
                    : (type != null && type.startsWith("imagePattern")) ? POLL_IMAGE_PATTERN :POLL2;
        } else if (historyItem.event.equals("poll_answered_response2")) {
            // Same mapping once more for answered polls. A null type gives POLL_ANSWERED_RESPONSE
            // (7), and "imagePatternY" gives 30.
            String type = ((Poll2) historyItem.data).type;
            // if penal anwered
            return (type != null && type.equals("penal")) ?PENAL_ANSWERED_RESPONSE
                    : (type != null && type.equals("twoImageField")) ? POLL_TWO_IMAGE_FIELD_ANSWERED_RESPONSE
                    : (type != null && type.startsWith("twoImage")) ? POLL_TWO_IMAGE_ANSWERED_RESPONSE
                    : (type != null && type.startsWith("bigImage")) ? POLL_BIG_IMAGE_ANSWERED_RESPONSE
                    : (type != null && type.startsWith("imagePattern")) ? POLL_IMAGE_PATTERN_ANSWERED_RESPONSE : POLL_ANSWERED_RESPONSE;
        } else if (historyItem.event.equals("sh_post")) {
            return SH_POST;
        } else if (historyItem.event.equals("sh_featured_item")) {
            return SH_FEATURED_ITEM;
        } else if (historyItem.event.equals("sh_ad_img_link") || historyItem.event.equals("sh_ad_img_store")) {
            // Both ad event names share one layout.
            return SH_AD_IMG_LINK;
        } else if (historyItem.event.equals("sh_card_deeplink")) {
            return SH_CARD_DEEPLINK;
        } else if (historyItem.event.equals("sh_media_audio")){
            return SH_MEDIA_AUDIO;
        } else if (historyItem.event.equals("sh_ranking")){
            return SH_RANKING;
        } else if (historyItem.event.equals("sh_featured_instagram")){
            return SH_FEATURED_INSTAGRAM;
        }else if (historyItem.event.equals("sh_banner")){
            // The only event branch that logs; it writes a debug line on every view-type lookup
            // for a banner.
            Log.d("HistoryAdapter", "BANNER");
            return SH_BANNER;
        }else if (historyItem.event.equals("sh_html")){
            return SH_HTML;
        }else if (historyItem.event.equals("sh_post2")){
            return SH_POST2;
        }
        else {
            // Any event not listed, including new server-side ones, reaches onCreateViewHolder as
            // viewType -1.
            return -1;
        }
    }

    /// callbacks all adapters
    @Override
    public void onClickInfoUser(View v, UserData user) {
        // Actions that arrive before a subclass assigns mCallback are dropped, not queued.
        if(mCallback != null){
            mCallback.onInfoUserClick(v, user);
        }
    }

    @Override
    public void onClickDenuncia(View v, String historyItemId) {
        if(mCallback != null){
            mCallback.onDenunciaClick(v, historyItemId);
        }
    }

    @Override
    public void onClickShare(View v, HistoryItem share, String link) {
        if(mCallback != null){
            mCallback.onShareClick(v, share, link);
        }
    }

    @Override
    public void onClickImageView(View v, HistoryItem<ImageModel> history) {
        if(mCallback != null){
            mCallback.onImageClick(v, history);
        }
    }

    @Override
    public void onClickYoutube(View v, HistoryItem<YoutubeModel> history, String urlVideo) {
        if(mCallback != null){
            mCallback.onYoutubeClick(v, history, urlVideo);
        }
    }

    @Override
    public void onPlayAudio(View v, String urlAudio) {
        if(mCallback != null){
            mCallback.onAudioPlayClick(v, urlAudio);
        }
    }

    @Override
    public void onPauseAudio(View v, String urlAudio) {
        if(mCallback != null){
            mCallback.onAudioPauseClick(v, urlAudio);
        }
    }

    @Override
    public void onLikePress(View v, HistoryItem history) {
        if(mCallback != null){
            // The interface method onLikePress maps onto the callback's onLikClick, spelled as it
            // stands.
            mCallback.onLikClick(v, history);
        }
    }

    @Override
    public void onDislikePress(View v, HistoryItem history) {
        if(mCallback != null){
            mCallback.onDislikeClick(v, history);
        }
    }

    @Override
    public void onUndoLikePress(View v, HistoryItem history) {
        if(mCallback != null){
            mCallback.onUndoLikeClick(v, history);
        }
    }

    @Override
    public void onClickTweetHashTag(View v, HistoryItem<TweetActionModel> tweetActionHistory) {
        // Tweet actions go to mTweetCallback, not mCallback, so they depend on
        // setCallbackTweetAction having run.
        if(mTweetCallback != null){
            mTweetCallback.onHashTagClick(v, tweetActionHistory);
        }
    }

    @Override
    public void onClickTweetImage(View v, String imageUrl, HistoryItem<TweetActionModel> tweetActionHistory) {
        if(mTweetCallback != null){
            mTweetCallback.onTweetImageClick(v, imageUrl, tweetActionHistory);
        }
    }

    @Override
    public void replyRequested(Long statusId,String message, HistoryItem<FeaturedItemModel> history) {
        if(mFeaturedItemCallback != null){
            // Featured-item actions go to mFeaturedItemCallback and keep the status id and item
            // exactly as received.
            mFeaturedItemCallback.replyRequested(statusId, message, history);
        }
    }

    @Override
    public void retweetRequested(Long statusId, HistoryItem<FeaturedItemModel> history) {
        if(mFeaturedItemCallback != null){
            mFeaturedItemCallback.retweetRequested(statusId, history);
        }
    }

    @Override
    public void favRequested(Long statusId, HistoryItem<FeaturedItemModel> history) {
        if(mFeaturedItemCallback != null){
            mFeaturedItemCallback.favRequested(statusId, history);
        }
    }

    @Override
    public void imageOnClick(View v, String imageUrl, HistoryItem<FeaturedItemModel> history) {
        if(mFeaturedItemCallback != null){
            mFeaturedItemCallback.imageOnClick(v, imageUrl, history);
        }
    }

    @Override
    public void videoOnClick(View v, FeaturedItemModel.TweetVideo videoUrl, HistoryItem<FeaturedItemModel> history) {
        if(mFeaturedItemCallback != null){
            mFeaturedItemCallback.videoOnClick(v, videoUrl, history);
        }
    }

    @Override
    public void onVideoClick(View v, HistoryItem<VideoModel> history) {
        if(mCallback != null){
            mCallback.onVideoClick(v, history);
        }
    }

    @Override
    public void onCallToAction(String callToAction) {
        if(mCallback != null){
            mCallback.onCallToActionDeeplink(callToAction);
        }
    }

    @Override
    public void onVote(List<String> to, List<String> message) {
        // The adapter is itself a PollVoteSMSListener and relays the recipients and messages lists
        // to the listener set through setPollVoteSMSListener.
        if(pollVoteSMSListener != null){
            pollVoteSMSListener.onVote(to, message);
        }
    }

    @Override
    public void onInstagramClickVideo(String video) {
        if(mCallback != null){
            mCallback.onInstagramClickVideo(video);
        }
    }

    @Override
    public void onInstagramImageClick(View v, HistoryItem<InstagramModel> instItem) {
        if(mCallback != null){
            mCallback.onInstagramImageClick(v, instItem);
        }
    }

    @Override
    public void onInstagramCommentClick(HistoryItem<InstagramModel> instItem) {
        if(mCallback != null){
            mCallback.onInstagramCommentClick(instItem);
        }
    }

    @Override
    public void onInstagramLikeClick(HistoryItem<InstagramModel> instItem) {
        if(mCallback != null){
            mCallback.onInstagramLikeClick(instItem);
        }
    }

    @Override
    public void onClickPost(View v, HistoryItem<PostModel> postModel) {
        if(mCallback != null){
            mCallback.onPostClick(v, postModel);
        }
    }

    @Override
    public void onClickPost2(View v, HistoryItem<Post2Model> postModel) {
        if(mCallback != null){
            mCallback.onPost2Click(v, postModel);
        }
    }

    @Override
    public void onCommentClick(View view, HistoryItem historyItem) {
        if(mCallback != null){
            // The item id is pulled out and passed next to the whole item, so the callback gets
            // both.
            mCallback.onCommentClick(view, historyItem.id, historyItem);
        }
    }

    @Override
    public void onClickLinkHtml(String link) {
        if(mCallback != null){
            mCallback.onClickLinkHtml(link);
        }
    }

    /**
     * This base class never assigns mCallback, mTweetCallback, mFeaturedItemCallback or
     * pollVoteSMSListener. Only these subclass implementations can wire them.
     */
    public abstract void setCallback(Callback callback);
    public abstract void setCallbackTweetAction(TweetActionCallback callback);
    public abstract void setCallbackFeaturedItem(FeaturedItemCallback callback);
    public abstract void setPollVoteSMSListener(PollVoteSMSListener listener);

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. The constructor
     * uses the binding only for its root view, which becomes itemView. The atcode, context and
     * binding fields are left for subclasses to fill.
     */
    public abstract class HistoryAdapterViewHolder extends RecyclerView.ViewHolder {
        public String atcode;
        public Context context;
        public ViewDataBinding binding;

        public HistoryAdapterViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
        }

        /**
         * Called from bindingRepository with the item at the bound position. The raw HistoryItem
         * type leaves each subclass to read its own data model.
         */
        public abstract void bindRepository(HistoryItem historyItem);

    }

    public boolean isAnimateItems() {
        return animateItems;
    }

    /**
     * Affects only later binds; views already fading keep their running animation.
     */
    public void setAnimateItems(boolean animateItems) {
        this.animateItems = animateItems;
    }
}
