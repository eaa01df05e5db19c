/*
 * Renders one feed item, passed in as JSON, as a card: onCreate reads the atcode, the comment and
 * like flags and the item JSON from the arguments, and onCreateView inflates a data-bound layout,
 * with or without dislike controls depending on a boolean resource. getCurrentFragment then picks
 * a child fragment by the item's "event" string, places it in the inner content frame, and fills
 * the shared card chrome around it: time, author header, comment count, like state and
 * share-button visibility. The like state comes from the server into LikesViewModel. Each listener
 * setter stores its listener and also hands it to the child already shown when the type matches,
 * so callers may set listeners before or after the child exists. Like, dislike, share and denuncia
 * presses leave the card through IActionFragmentCardListener, carrying the item id.
 */
package com.ralvirix.interactivo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ralvirix.core.CommentCountResponse;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.core.LikeResponse;
import com.ralvirix.core.models.UserData;
import com.ralvirix.interactivo.ads.ShowAdImageLinkFragment;
import com.ralvirix.interactivo.ads.ShowAdStoreFragment;
import com.ralvirix.interactivo.cards.ShowFragmentFansCard;
import com.ralvirix.interactivo.cards.ShowFragmentMatchCard;
import com.ralvirix.interactivo.cards.ShowFragmentPlayerCard;
import com.ralvirix.interactivo.cards.ShowFragmentSubstitutionCard;
import com.ralvirix.interactivo.cards.ShowFragmentTeamCard;
import com.ralvirix.interactivo.databinding.FragmentInteractivoCardBinding;
import com.ralvirix.interactivo.databinding.FragmentInteractivoCardDislikeBinding;
import com.ralvirix.interactivo.deeplink.DeeplinkViewModel;
import com.ralvirix.interactivo.deeplink.ShowFragmentDeeplink;
import com.ralvirix.interactivo.image.ShowImageFragment;
import com.ralvirix.interactivo.instagram.ShowFragmentInstagram;
import com.ralvirix.interactivo.photoaction.ShowPhotoActionFragment;
import com.ralvirix.interactivo.polls.ShowPoll2Fragment;
import com.ralvirix.interactivo.polls.models.Poll2Factory;
import com.ralvirix.interactivo.post.ShowPost2Fragment;
import com.ralvirix.interactivo.post.ShowPostFragment;
import com.ralvirix.interactivo.textmessage.ShowTextFragment;
import com.ralvirix.interactivo.viewModel.LikesViewModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the LikesViewModel's DataListener, so like and dislike presses in the bound layout
 * arrive here and are relayed to mActionListener.
 */
public class FragmentInteractivoCard extends BaseFragment implements LikesViewModel.DataListener {
    /**
     * Host context, assigned from getActivity() in onActivityCreated; the comment-count callback
     * uses it to format the count string and shareSreen uses it for toasts.
     */
    Context mActivity;
    /**
     * Read from the "atcode" argument and passed to LikesViewModel, to most child fragments, to
     * the likes and comment-count requests and into share-link templates.
     */
    String mAtcode;
    /**
     * Set to "history" in onCreateView before getCurrentFragment runs, because loadComments sends
     * it as the type of the comment-count request.
     */
    String mType;
    /**
     * Starts from the "comments" argument; getCurrentFragment sets it to false for featured, ad,
     * banner, deeplink and instagram items before it decides whether the comment views show.
     */
    private boolean hasComments;
    String mReplyTo;
    /**
     * The item's "id" as a string, set by getCurrentFragment; loadLikes sends it as the only
     * parent id in its request.
     */
    String mParentId;
    /**
     * Parsed from the "jsonItem" argument in onCreate; it stays null when that argument is missing
     * or does not parse.
     */
    JSONObject jsonItem;
    /**
     * The child chosen by getCurrentFragment, or null when the event matches no branch; the
     * listener setters below check its runtime type before forwarding.
     */
    BaseFragment mCurrentFragent;
    private OnCommentRequestedListener mOnCommentRequestedListener;

    /**
     * This field and the listener fields that follow are kept so getCurrentFragment can attach
     * them to a child created later, after the setter was called.
     */
    ShowPoll2Fragment.OnVoteListener mOnVoteListener;

    private ShowVideoFragment.OnVideoSelectedAllDataListener mOnUserVideoSelectedAllDataListener;

    private ShowYoutubeFragment.OnVideoSelectedAllDataListener mOnVideoSelectedAllDataListener;

    private ShowYoutubeFragment.OnVideoSelectedListener mOnVideoSelectedListener;

    private ShowFragmentRecetaDetalleVivo.OnRecetaDetalleClickListener mOnRecetaDetalleClickListener;

    private ShowPhotoActionFragment.OnPhotoActionRequestedListener mOnPhotoActionRequestedListener;

    private ShowTweetActionFragment.OnTweetActionListener mOnTweetActionListener;

    private ShowFeaturedItemFragment.TwitterInteractor mTwitterInteractor;

    private ShowImageFragment.OnImageSelectedAllDataListener mOnImageSelectedAllDataListener;

    private DeeplinkViewModel.DataListener mCallToAction;

    private ShowFragmentInstagram.InstagramListener mInstagramListener;

    ShowPoll2Fragment.OnVoteSMSListener mOnVoteSMSListener;

    private ShowPost2Fragment.OnPost2SelectedListener mOnPost2SelectedListener;
    private ShowPostFragment.OnPostSelectedListener mOnPostSelectedListener;

    private ShowAudioFragment.IOnAudioActionListener mOnAudioActionListener;

    private InfoUserClickListener mInfoUserClickListener;

    private OnPopupMenuItemClickListener onPopupMenuItemClickListener;

    /**
     * Starts from the "likes" argument, which defaults to false; it is copied into
     * likesViewModel.allowLikes after the child is chosen.
     */
    private boolean hasLikes;

    /**
     * Defaults to true; when false, loadInfoUser hides the author header even if the item carries
     * user data.
     */
    private boolean mAllowUserInfo = true;

    /**
     * Share-link template that shareUrl fills by replacing ${atcode} and ${id}; getCurrentFragment
     * hides the share button when it is null or empty, and clears it for item types that take no
     * share.
     */
    private String shareLinkMultiAtcode;

    /**
     * Fallback prefix that shareUrl puts in front of the id when the template is null or empty; it
     * has no effect on whether the share button shows.
     */
    private String shareBaseUrl;
    /**
     * Bound to whichever layout onCreateView inflates; loadLikes writes the counts and the user's
     * own vote into it.
     */
    private LikesViewModel likesViewModel;

    @Override
    public void refreshFragment() {
        super.refreshFragment();
    }

    /**
     * Called with the item id when the comment label or the comment count is tapped; loadComments
     * wires those taps once the count request succeeds.
     */
    public interface OnCommentRequestedListener {
        void onCommentRequested(String id);
    }

    DisplayImageOptions commentImageOptions;

    /**
     * Root of the card layout, or of fragment_show_error when setup throws; every view lookup in
     * this class goes through it.
     */
    private View mView;

    public void setOnPopupMenuItemClickListener(OnPopupMenuItemClickListener onPopupMenuItemClickListener) {
        this.onPopupMenuItemClickListener = onPopupMenuItemClickListener;
    }

    public void setInfoUserClickListener(InfoUserClickListener mInfoUserClickListener){
        this.mInfoUserClickListener = mInfoUserClickListener;
    }

    public void setAllowUserInfo(boolean allowUserInfo){
        this.mAllowUserInfo = allowUserInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            likesViewModel = new LikesViewModel(mActivity, mAtcode, this);
            if (this.getResources().getBoolean(R.bool.hasDislikes)) {
                FragmentInteractivoCardDislikeBinding binding = FragmentInteractivoCardDislikeBinding.inflate(inflater, container, false);
                binding.setLikesViewModel(likesViewModel);

                mView = binding.getRoot();

            }else{

                FragmentInteractivoCardBinding binding = FragmentInteractivoCardBinding.inflate(inflater, container, false);
                binding.setLikesViewModel(likesViewModel);

                mView = binding.getRoot();
            }

            mType = "history";

            // The click reads jsonItem when it happens, so it reports the id of the item this card
            // was built from; nothing is sent when no action listener is set.
            mView.findViewById(R.id.fabShare).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mActionListener != null) {
                        mActionListener.onShare(view, jsonItem.optString("id"));
                    }
                }
            });

            mView.findViewById(R.id.btn_denuncia).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mActionListener != null) {
                        mActionListener.onDenuncia(view, jsonItem.optString("id"));
                    }
                }
            });

            // Must come after mView is assigned, since getCurrentFragment finds every card view
            // inside it.
            getCurrentFragment();
            return mView;

        } catch (Exception e) {
            Log.e("INTERACTIVO", "error en layout de fragment_interactivo_card");
            e.printStackTrace();
            mView = inflater.inflate(R.layout.fragment_show_error, container, false);
            return mView;
        }

    }

    /**
     * Receives the card's button events, each paired with the item id: like and dislike arrive
     * from the view model through onLikePress and onDislikePress, while share and denuncia come
     * from the buttons wired in onCreateView.
     */
    public interface IActionFragmentCardListener {
        void onLike(View view, String id);

        void onDislike(View view, String id);

        void onShare(View view, String id);

        void onDenuncia(View view, String id);
    }

    @Override
    public void onLikePress(View view, String parentId) {
        if (mActionListener != null) {
            mActionListener.onLike(view, parentId);
        }
    }

    @Override
    public void onDislikePress(View view, String parentId) {
        if (mActionListener != null) {
            mActionListener.onDislike(view, parentId);
        }
    }

    IActionFragmentCardListener mActionListener;

    public void setActionListener(IActionFragmentCardListener listener) {
        mActionListener = listener;
    }

    /**
     * Inflates popup_card and wraps the chosen menu id together with jsonItem in an
     * OnPopupMenuItem. It returns the listener's answer, or false when no listener is set, so an
     * unhandled click is reported as not consumed.
     */
    private void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(getActivity(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_card, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                final int i = item.getItemId();

                IOnPopupMenuItem menuPopupItem = new OnPopupMenuItem(i, jsonItem);
                if (onPopupMenuItemClickListener != null) {
                    return onPopupMenuItemClickListener.onMenuItemClick(menuPopupItem);
                }

                return false;
            }
        });
        popup.show();
    }

    public interface OnPopupMenuItemClickListener {
        boolean onMenuItemClick(IOnPopupMenuItem item);
    }

    /**
     * What the popup listener receives: the item JSON the card was built from and the id of the
     * menu entry that was picked.
     */
    public interface IOnPopupMenuItem {
        JSONObject getHistoryItem();

        int getMenuItemId();
    }

    /**
     * Stored by setOnLikeEvent; the like path shown in this class goes through mActionListener
     * instead.
     */
    public interface OnLikeEvent {
        boolean OnLike();
    }

    OnLikeEvent mOnLikeEvent;

    public void setOnLikeEvent(OnLikeEvent listener) {
        mOnLikeEvent = listener;
    }

    public void setOnCommentRequestedListener(OnCommentRequestedListener mOnCommentRequestedListener) {
        this.mOnCommentRequestedListener = mOnCommentRequestedListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mAtcode = getArguments().getString("atcode");
        hasComments = getArguments().getBoolean("comments");
        // The second argument makes likes default to off when the three-argument newInstance built
        // the bundle.
        hasLikes = getArguments().getBoolean("likes", false);

        String json = getArguments().getString("jsonItem");
        // JSON that fails to parse is logged and leaves jsonItem null, which later sends
        // onCreateView to the error layout.
        if (json != null) {
            try {
                jsonItem = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the item as its JSON text under "jsonItem" so it survives fragment recreation, and
     * leaves out "likes", so likes stay disabled; jsonitem must be non-null because toString is
     * called on it.
     */
    public static FragmentInteractivoCard newInstance(String atcode, boolean hasComments, JSONObject jsonitem) {
        FragmentInteractivoCard f = new FragmentInteractivoCard();

        Bundle args = new Bundle();
        args.putString("atcode", atcode);
        args.putBoolean("comments", hasComments);
        args.putString("jsonItem", jsonitem.toString());

        f.setArguments(args);
        return f;
    }

    /**
     * Same bundle as the three-argument form, plus an explicit "likes" flag that onCreate copies
     * into hasLikes.
     */
    public static FragmentInteractivoCard newInstance(String atcode, boolean hasComments, JSONObject jsonitem, boolean hasLikes) {
        FragmentInteractivoCard f = new FragmentInteractivoCard();

        Bundle args = new Bundle();
        args.putString("atcode", atcode);
        args.putBoolean("comments", hasComments);
        args.putBoolean("likes", hasLikes);
        args.putString("jsonItem", jsonitem.toString());

        f.setArguments(args);
        return f;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Assigned here, so mActivity is only available after the activity is created;
        // loadComments' callback and shareSreen read it later than that.
        mActivity = getActivity();
    }

    /**
     * Asks for "historyLike" likes of the single parent id in mParentId and uses only the first
     * entry of the reply. For example, up 12, down 3 and me "like" set the counts to 12 and 3,
     * isLike to true and isDislike to false; any other value of me leaves both flags false. An
     * empty list leaves the view model unchanged, and a failure is only logged.
     */
    protected void loadLikes() {
        List<String> parentIds = new ArrayList<>();
        parentIds.add(mParentId);
        Iamat.getInstance(getActivity()).getLikes(mAtcode, "historyLike", parentIds, new Callback<LikeResponse>() {
            @Override
            public void success(LikeResponse likeResponse, Response response) {
                if (!likeResponse.likes.isEmpty()) {
                    LikeResponse.Like like = likeResponse.likes.get(0);
                    likesViewModel.setCantLikes(like.up);
                    likesViewModel.setCantDislikes(like.down);
                    likesViewModel.isLike.set(like.me.equals("like"));
                    likesViewModel.isDislike.set(like.me.equals("dislike"));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("LikeResponse", "" + error);
            }
        });
    }

    /**
     * Shows lbl_premium when room is exactly "premium" and otherwise leaves it as the layout set
     * it, since this method never hides it; any exception, such as a missing view, is logged and
     * swallowed.
     */
    protected void showPremiumLabel(View v, String room) {
        try {
            if (room.equals("premium")) {
                v.findViewById(R.id.lbl_premium).setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            Log.e("HISTORY", "error", ex);
        }
    }

    /**
     * Dispatches on the item's "event" with a run of independent string checks; each branch builds
     * one child fragment, attaches its listener and, for most branches, sets the card title. After
     * the dispatch it shows the child, loads likes, time, author and comments, and decides which
     * buttons show. An item with no "event" skips all of this, and a JSONException anywhere stops
     * the remaining steps and is logged by the outer catch.
     */
    public void getCurrentFragment() throws JSONException {
        try {
            JSONObject jsonData = null;
            // The empty default means showPremiumLabel shows nothing when the item has no "data".
            String room = "";

            if (jsonItem.has("event")) {
                TextView itemType = (TextView) mView.findViewById(R.id.item_type);

                Log.d("FragmentCard", "" + jsonItem);
                String evento = jsonItem.getString("event");
                // Without "data", jsonData stays null and room stays empty; branches that call
                // getJSONObject("data") then throw JSONException, which ends the method through
                // the catch below.
                if (jsonItem.has("data")) {
                    jsonData = jsonItem.getJSONObject("data");
                    room = jsonItem.getJSONObject("data").optString("room");
                }

                if (evento.equals("sh_ranking")) {
                    mCurrentFragent = ShowRankingFragment.newInstance(jsonItem.getJSONObject("data").toString(), mAtcode, jsonItem.optLong("time"));
                    itemType.setText(R.string.card_title_ranking);
                }

                // Only the "recipe" type is handled. The id and menu query parameters of
                // data.path, plus parameters.url, feed ShowFragmentRecetaDetalleVivo: for example,
                // a path ending in "?id=7&menu=m" gives ID "7" and menu "m". Any other type leaves
                // no child, so the content frame stays empty while the chrome below is still
                // filled.
                if (evento.equals("sh_card")) {
                    Log.d("sh_card", "json arrived=" + jsonItem);
                    if (jsonData.getString("type").equals("recipe")) {
                        String path = jsonData.getString("path");
                        Uri sectionNameUri = Uri.parse(path);

                        String ID = sectionNameUri.getQueryParameter("id");
                        String menu = sectionNameUri.getQueryParameter("menu");
                        String url = jsonData.optJSONObject("parameters").optString("url");

                        ShowFragmentRecetaDetalleVivo recetaFragment = ShowFragmentRecetaDetalleVivo.newInstance(menu, ID, mAtcode, url);
                        recetaFragment.setOnRecetaDetalleClickListener(mOnRecetaDetalleClickListener);
                        mCurrentFragent = recetaFragment;
                    }
                }

                // Sits between the branches, so it runs for every event, whatever child is picked.
                showPremiumLabel(mView , room);

                if (evento.equals("sh_card_player")) {
                    mCurrentFragent = ShowFragmentPlayerCard.newInstance(jsonData.toString());
                }

                if (evento.equals("sh_card_team")) {
                    mCurrentFragent = ShowFragmentTeamCard.newInstance(jsonData.toString());
                }

                if (evento.equals("sh_card_substitution")) {
                    mCurrentFragent = ShowFragmentSubstitutionCard.newInstance(jsonData.toString());
                }

                if (evento.equals("sh_card_fans")) {
                    mCurrentFragent = ShowFragmentFansCard.newInstance(jsonData.toString(), mAtcode);
                }

                if (evento.equals("sh_card_match")) {
                    mCurrentFragent = ShowFragmentMatchCard.newInstance(jsonData.toString());
                }

                if (evento.equals("sh_html")) {
                    mCurrentFragent = ShowBrowserFragment.newInstance(jsonItem.getJSONObject("data").toString(), mAtcode);
                }

                if (evento.equals("sh_winners")) {
                    mCurrentFragent = ShowWinnersFragment.newInstance(jsonItem.getJSONObject("data").toString());
                }

                // Besides building the child, this branch turns off comments, likes and sharing
                // and hides the button row. Those flags are read only after the dispatch, so
                // clearing them here overrides both the arguments and any template set before
                // onCreateView.
                if (evento.equals("sh_featured_item")) {
                    ShowFeaturedItemFragment featuredTweet = ShowFeaturedItemFragment.newInstance(jsonItem.getJSONObject("data").toString());
                    featuredTweet.setTwitterInteractor(mTwitterInteractor);
                    mCurrentFragent = featuredTweet;
                    itemType.setText(R.string.card_title_featured_tweet);

                    hasComments = false;
                    hasLikes = false;
                    shareLinkMultiAtcode = "";

                    View buttons_interactivo = mView.findViewById(R.id.container_buttons_card);
                    if (buttons_interactivo != null) {
                        buttons_interactivo.setVisibility(View.GONE);
                    }

                }

                if (evento.equals("sh_text_command")) {
                    mCurrentFragent = ShowTextFragment.newInstance(jsonItem.getJSONObject("data").toString());
                    itemType.setText(R.string.card_title_text);
                }

                // Chooses the media child by data.type: "youtube" gets the whole item under the
                // "args" key, "audio" gets ShowAudioFragment, and anything else becomes
                // ShowVideoFragment, including a missing type, because optString returns "" rather
                // than null.
                if (evento.equals("sh_media")) {
                    String type = jsonItem.getJSONObject("data").optString("type");

                    switch (type) {
                        case "youtube":
                            Bundle args = new Bundle();
                            args.putString("args", jsonItem.toString());

                            ShowYoutubeFragment f = new ShowYoutubeFragment();
                            f.setOnVideoSelectedListener(mOnVideoSelectedListener);
                            f.setOnVideoSelectedAllDataListener(mOnVideoSelectedAllDataListener);
                            f.setArguments(args);
                            mCurrentFragent = f;
                            itemType.setText(R.string.card_title_youtube);

                            break;
                        case "audio":
                            mCurrentFragent = ShowAudioFragment.newInstance(jsonItem.toString(), mAtcode);
                            itemType.setText(R.string.card_title_audio);

                            break;

                        default:
                            mCurrentFragent = ShowVideoFragment.newInstance(jsonItem.toString(), mAtcode);
                            Log.d("uservideo", "" + mOnUserVideoSelectedAllDataListener);
                            ((ShowVideoFragment) mCurrentFragent).setOnVideoSelectedAllDataListener(mOnUserVideoSelectedAllDataListener);

                            itemType.setText(R.string.card_title_video);

                            break;
                    }
                }

                // Unlike the audio case of sh_media, this branch attaches mOnAudioActionListener
                // when it creates the child.
                if (evento.equals("sh_media_audio")) {
                    mCurrentFragent = ShowAudioFragment.newInstance(jsonItem.toString(), mAtcode);
                    ((ShowAudioFragment) mCurrentFragent).setOnAudioActionListener(mOnAudioActionListener);
                    itemType.setText(R.string.card_title_audio);

                }

                if (evento.equals("sh_img")) {
                    mCurrentFragent = ShowImageFragment.newInstance(jsonItem.toString());
                    ((ShowImageFragment) mCurrentFragent).setOnImageSelectedAllDataListener(mOnImageSelectedAllDataListener);
                    itemType.setText(R.string.card_title_imagen);

                }

                if (evento.equals("sh_tweet_action")) {
                    ShowTweetActionFragment tweetActionFragment = ShowTweetActionFragment.newInstance(jsonItem.getJSONObject("data").toString(), mAtcode);
                    tweetActionFragment.setOnTweetActionListener(mOnTweetActionListener);
                    mCurrentFragent = tweetActionFragment;
                    itemType.setText(R.string.card_title_tweet_action);

                }

                // All three poll events share one path: poll2Selector gets the event name, the
                // data, a fresh Poll2Factory and the SMS vote listener, and the vote listener is
                // attached afterwards.
                if (evento.equals("sh_poll2") || evento.equals("poll_answered_response2") || evento.equals("poll_final_response2")) {
                    ShowPoll2Fragment poll = ShowPoll2Fragment.poll2Selector(evento, jsonItem.getJSONObject("data").toString(), mAtcode, new Poll2Factory(), mOnVoteSMSListener);

                    poll.setOnVoteListener(mOnVoteListener);
                    mCurrentFragent = poll;
                    itemType.setText(R.string.card_title_poll);

                }

                // No card title is set for photo actions, so item_type keeps whatever text the
                // layout gives it.
                if (evento.equals("sh_photo_action")) {
                    ShowPhotoActionFragment photoActionFragment = ShowPhotoActionFragment.newInstance(jsonItem.getJSONObject("data").toString(), mAtcode);
                    photoActionFragment.setOnPhotoActionRequestedListener(mOnPhotoActionRequestedListener);
                    mCurrentFragent = photoActionFragment;

                }

                // Ad cards take no comments, likes or share, and no title is set.
                if (evento.equals("sh_ad_img_link")) {

                    hasComments = false;
                    hasLikes = false;
                    shareLinkMultiAtcode = "";

                    hasComments = false;
                    hasLikes = false;
                    shareLinkMultiAtcode = "";
                    mCurrentFragent = ShowAdImageLinkFragment.newInstance(jsonItem.getJSONObject("data").toString());

                }

                if (evento.equals("sh_ad_img_store")) {
                    mCurrentFragent = ShowAdStoreFragment.newInstance(jsonItem.getJSONObject("data").toString());

                }

                if (evento.equals("sh_post")) {
                    Log.d("Interactivo", "POST!!!");
                    mCurrentFragent = ShowPostFragment.newInstance(jsonItem.toString(), room);
                    ((ShowPostFragment) mCurrentFragent).setOnPostSelectedListener(mOnPostSelectedListener);
                    itemType.setText(R.string.card_title_post);
                }

                if (evento.equals("sh_post2")) {
                    Log.d("Interactivo", "POST 2!!!");
                    mCurrentFragent = ShowPost2Fragment.newInstance(jsonItem.toString(), room);
                    ((ShowPost2Fragment) mCurrentFragent).setOnPost2SelectedListener(mOnPost2SelectedListener);
                    itemType.setText(R.string.card_title_post);
                }

                // Besides disabling comments, likes and share, this branch strips the card look:
                // an empty card background, a transparent content frame, hidden user and item info
                // rows, and zero padding, so the banner fills the card.
                if (evento.equals("sh_banner")) {
                    Log.d("Interactivo", "BANNER!!!!!");

                    hasComments = false;
                    hasLikes = false;
                    shareLinkMultiAtcode = "";

                    mView.findViewById(R.id.card_scroll).setBackgroundResource(R.drawable.tarjeta_empty);
                    mView.findViewById(R.id.content_frame).setBackgroundResource(R.color.transparent);
                    mView.findViewById(R.id.info_user).setVisibility(View.GONE);
                    mView.findViewById(R.id.info_item).setVisibility(View.GONE);
                    mView.findViewById(R.id.content_frame).setPadding(0,0,0,0);

                    mCurrentFragent = ShowBannerFragment.newInstance();

                }

                // Gets the data object itself rather than its string form, and is labelled as a
                // highlighted card with the button row hidden.
                if (evento.equals("sh_card_deeplink")) {

                    itemType.setText(R.string.card_title_destacado);

                    hasComments = false;
                    hasLikes = false;
                    shareLinkMultiAtcode = "";
                    View buttons_interactivo = mView.findViewById(R.id.container_buttons_card);
                    if (buttons_interactivo != null) {
                        buttons_interactivo.setVisibility(View.GONE);
                    }

                    mCurrentFragent = ShowFragmentDeeplink.newInstance(jsonItem.getJSONObject("data"));
                    ((ShowFragmentDeeplink) mCurrentFragent).setListener(mCallToAction);
                }

                // Handled like the deeplink branch: title set, buttons hidden, interactions off,
                // and the data object passed directly to the child.
                if (evento.equals("sh_featured_instagram")) {

                    itemType.setText(R.string.card_title_instagram);

                    hasComments = false;
                    hasLikes = false;
                    shareLinkMultiAtcode = "";
                    View buttons_interactivo = mView.findViewById(R.id.container_buttons_card);
                    if (buttons_interactivo != null) {
                        buttons_interactivo.setVisibility(View.GONE);
                    }
                    mCurrentFragent = ShowFragmentInstagram.newInstance(jsonItem.getJSONObject("data"));
                    ((ShowFragmentInstagram) mCurrentFragent).setListener(mInstagramListener);
                }

                // commitAllowingStateLoss avoids the IllegalStateException that commit throws once
                // instance state has been saved, at the cost that the transaction may be lost if
                // that state is restored. With no child, the frame stays empty and only the chrome
                // below is filled.
                if (mCurrentFragent != null) {
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content_frame_interactivo, mCurrentFragent)
                            .commitAllowingStateLoss();
                }
                // optString yields "" when the item has no id; the id goes into the view model
                // before loadLikes so both work on the same parent.
                mParentId = jsonItem.optString("id");
                likesViewModel.setParentId(mParentId);
                loadLikes();
                TextView itemTime = (TextView) mView.findViewById(R.id.item_time);
                // Without "time", item_time keeps its layout text.
                if (jsonItem.has("time")) {
                    itemTime.setText(Utilities.prettyDate(jsonItem.optLong("time")));
                }

                loadInfoUser(jsonItem);

                // getString("id") throws JSONException when the id is missing; that ends the
                // method before the like and share visibility below is set.
                if (hasComments) {
                    mView.findViewById(R.id.tvComment).setVisibility(View.VISIBLE);
                    mView.findViewById(R.id.tvCommentCount).setVisibility(View.VISIBLE);
                    loadComments(jsonItem.getString("id"));
                } else {
                    mView.findViewById(R.id.tvComment).setVisibility(View.GONE);
                    mView.findViewById(R.id.tvCommentCount).setVisibility(View.GONE);

                }

                // allowLikes is set on every pass, so it always matches hasLikes after any
                // clearing done by the branches above.
                if (hasLikes) {
                    likesViewModel.allowLikes.set(true);
                } else {
                    likesViewModel.allowLikes.set(false);
                }

                // Only the template decides visibility, and only here: setting it after
                // onCreateView changes what shareUrl sends but not whether the button shows.
                if (shareLinkMultiAtcode == null || shareLinkMultiAtcode.isEmpty()) {
                    mView.findViewById(R.id.fabShare).setVisibility(View.GONE);
                } else {
                    mView.findViewById(R.id.fabShare).setVisibility(View.VISIBLE);
                }
                // Returning here skips the log line after the catch; that line is reached only
                // when there is no "event" or a JSONException was thrown.
                return;

            }

        } catch (JSONException e) {
            Log.e("viewpager", "return EXCEPTION!!!!");
            e.printStackTrace();
        }
        Log.e("viewpager", "return NULLLLLLLLLL");

    }

    @Override
    public String getFragmentPageName() {
        return "";
    }

    /**
     * Fills the author header only when user info is allowed and the item has a "user" object with
     * a nested "data" object; every other case hides info_user. The image options scale exactly,
     * show the anonymous avatar for an empty uri and cache on disk only; they are built on each
     * call and shadow the field of the same name.
     */
    private void loadInfoUser(JSONObject jsonItem) {

        DisplayImageOptions commentImageOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.drawable.avatar_usuario_anonimo)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();

        TextView tvDate = (TextView) mView.findViewById(R.id.tvDate);
        TextView tvUserName = (TextView) mView.findViewById(R.id.tvUserName);
        ImageView ivAvatar = (ImageView) mView.findViewById(R.id.ivAvatar);
        final RelativeLayout infoUser = (RelativeLayout)mView.findViewById(R.id.info_user);

        if (jsonItem.has("user") && mAllowUserInfo) {
            JSONObject user = jsonItem.optJSONObject("user");
            if (user != null) {
                final JSONObject jsUserData = user.optJSONObject("data");
                if (jsUserData != null) {
                    UserData userData = getUserDataInfo(jsUserData);
                    tvUserName.setText(userData.name);
                    ImageHelper.getImage(getActivity(), userData.photo_url, ivAvatar, commentImageOptions);

                    // optLong gives 0 when "time" is missing, so the formatted date is the one
                    // prettyDate returns for 0.
                    String prettyDate = Utilities.prettyDate(jsonItem.optLong("time"));

                    tvDate.setText(prettyDate);
                    infoUser.setVisibility(View.VISIBLE);
                    // The click passes the raw user JSON, not the parsed UserData, so only the
                    // JSONObject overload of InfoUserClickListener is used here.
                    infoUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(mInfoUserClickListener != null){

                                mInfoUserClickListener.onClick(jsUserData);
                            }
                        }
                    });
                }else{
                    infoUser.setVisibility(View.GONE);
                }
            } else {
                infoUser.setVisibility(View.GONE);
            }
        } else {
            infoUser.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the user JSON into text by string concatenation and parses it with Gson into UserData.
     * Entries under custom.overwrite then replace name and photo_url one by one. For example,
     * {"name":"A","custom":{"overwrite":{"name":"B"}}} gives name "B" and leaves photo_url as
     * parsed.
     */
    public UserData getUserDataInfo(JSONObject jsUser) {

        String stUser = "" + jsUser;

        Gson gson = new GsonBuilder().create();
        UserData userData = gson.fromJson(stUser, UserData.class);
        if(userData.custom != null && userData.custom.has("overwrite")){
            JsonObject alias = userData.custom.get("overwrite").getAsJsonObject();
            if(alias.has("name")){
                userData.name = alias.get("name").getAsString();
            }
            if(alias.has("photo_url")){
                userData.photo_url = alias.get("photo_url").getAsString();
            }
        }

        return userData;
    }

    /**
     * Two overloads let a host accept either parsed or raw user data; loadInfoUser calls only the
     * JSONObject one.
     */
    public interface InfoUserClickListener {
        void onClick(UserData userData);
        void onClick(JSONObject jsUser);
    }

    /**
     * Fetches the comment count for this item by atcode, mType and id. A null or empty id returns
     * before any request, though the log above still runs. On success, the count label is filled
     * and made tappable only when the reply's comment_count has this item's id as a key, while the
     * comment label is wired whenever it exists. A failure is only logged.
     */
    private void loadComments(String id) throws JSONException {

        Log.d("loadComment", "id: " + id + " type: " + mType + " Atcode: " + mAtcode);

        if (id == null || id.isEmpty()) return;

        IamatServerApi.getInstance().service.getCommentsCount(mAtcode, mType, id, new Callback<CommentCountResponse>() {
            @Override
            public void success(CommentCountResponse commentCountResponse, Response response) {

                TextView btnComment = (TextView) mView.findViewById(R.id.tvComment);

                TextView tvCommentCount = (TextView) mView.findViewById(R.id.tvCommentCount);
                // Keys by jsonItem's own id, which is the same value getCurrentFragment passed in
                // as id.
                if (tvCommentCount != null && commentCountResponse.comment_count.has(jsonItem.optString("id"))) {
                    tvCommentCount.setText(String.format(mActivity.getString(R.string.comments_count),
                            commentCountResponse.comment_count.get(jsonItem.optString("id")).getAsInt()));
                    tvCommentCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnCommentRequestedListener != null) {
                                mOnCommentRequestedListener.onCommentRequested(jsonItem.optString("id"));
                            }
                        }
                    });
                }

                if (btnComment != null) {
                    btnComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnCommentRequestedListener != null) {
                                mOnCommentRequestedListener.onCommentRequested(jsonItem.optString("id"));
                            }
                        }
                    });
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("LoadCommentError", "" + error);
            }
        });
    }

    /**
     * Every setter from here on follows one pattern: keep the listener for a child built later,
     * and pass it on right away when the current child already has the matching type.
     */
    public void setOnVoteSMSListener(ShowPoll2Fragment.OnVoteSMSListener listener) {
        mOnVoteSMSListener = listener;

        if (mCurrentFragent instanceof ShowPoll2Fragment) {
            ((ShowPoll2Fragment) mCurrentFragent).setOnVoteSMSListener(listener);
        }
    }

    public void setOnVoteListener(ShowPoll2Fragment.OnVoteListener listener) {
        mOnVoteListener = listener;

        if (mCurrentFragent instanceof ShowPoll2Fragment) {
            ((ShowPoll2Fragment) mCurrentFragent).setOnVoteListener(listener);
        }
    }

    public void setOnRecetaDetalleClickListener(ShowFragmentRecetaDetalleVivo.OnRecetaDetalleClickListener mOnRecetaDetalleClickListener) {
        this.mOnRecetaDetalleClickListener = mOnRecetaDetalleClickListener;

        if (mCurrentFragent instanceof ShowFragmentRecetaDetalleVivo) {
            ((ShowFragmentRecetaDetalleVivo) mCurrentFragent).setOnRecetaDetalleClickListener(mOnRecetaDetalleClickListener);
        }
    }

    public void setOnPhotoActionRequestedListener(ShowPhotoActionFragment.OnPhotoActionRequestedListener mOnPhotoActionRequestedListener) {
        this.mOnPhotoActionRequestedListener = mOnPhotoActionRequestedListener;

        if (mCurrentFragent instanceof ShowPhotoActionFragment) {
            ((ShowPhotoActionFragment) mCurrentFragent).setOnPhotoActionRequestedListener(mOnPhotoActionRequestedListener);
        }
    }

    public void setOnTweetActionListener(ShowTweetActionFragment.OnTweetActionListener mOnTweetActionListener) {
        this.mOnTweetActionListener = mOnTweetActionListener;

        if (mCurrentFragent instanceof ShowTweetActionFragment) {
            ((ShowTweetActionFragment) mCurrentFragent).setOnTweetActionListener(mOnTweetActionListener);
        }
    }

    /**
     * Reaches only ShowFeaturedItemFragment children, which come from sh_featured_item.
     */
    public void setTwitterInteractor(ShowFeaturedItemFragment.TwitterInteractor interactor) {
        this.mTwitterInteractor = interactor;
        if (mCurrentFragent instanceof ShowFeaturedItemFragment) {
            ((ShowFeaturedItemFragment) mCurrentFragent).setTwitterInteractor(interactor);
        }
    }

    public void setOnVideoSelectedListener(ShowYoutubeFragment.OnVideoSelectedListener listener) {
        mOnVideoSelectedListener = listener;

        if (mCurrentFragent instanceof ShowYoutubeFragment) {
            ((ShowYoutubeFragment) mCurrentFragent).setOnVideoSelectedListener(listener);
        }
    }

    public void setOnVideoSelectedAllDataListener(ShowYoutubeFragment.OnVideoSelectedAllDataListener listener) {
        mOnVideoSelectedAllDataListener = listener;

        if (mCurrentFragent instanceof ShowYoutubeFragment) {
            ((ShowYoutubeFragment) mCurrentFragent).setOnVideoSelectedAllDataListener(listener);
        }
    }

    /**
     * Applies to ShowVideoFragment, the default sh_media child, and is kept separate from the
     * YouTube all-data listener even though the method names are alike.
     */
    public void setOnUserVideoSelectedAllDataListener(ShowVideoFragment.OnVideoSelectedAllDataListener listener) {

        Log.d("uservideo", "se llama");
        mOnUserVideoSelectedAllDataListener = listener;

        if (mCurrentFragent instanceof ShowVideoFragment) {
            ((ShowVideoFragment) mCurrentFragent).setOnVideoSelectedAllDataListener(listener);
        }
    }

    public void setOnImageSelectedAllDataListener(ShowImageFragment.OnImageSelectedAllDataListener listener) {
        mOnImageSelectedAllDataListener = listener;

        if (mCurrentFragent instanceof ShowImageFragment) {
            ((ShowImageFragment) mCurrentFragent).setOnImageSelectedAllDataListener(listener);
        }
    }

    public void setOnPostSelectedListener(ShowPostFragment.OnPostSelectedListener listener) {
        mOnPostSelectedListener = listener;

        if (mCurrentFragent instanceof ShowPostFragment) {
            ((ShowPostFragment) mCurrentFragent).setOnPostSelectedListener(mOnPostSelectedListener);
        }
    }

    public void setOnPost2SelectedListener(ShowPost2Fragment.OnPost2SelectedListener listener) {
        mOnPost2SelectedListener = listener;

        if (mCurrentFragent instanceof ShowPost2Fragment) {
            ((ShowPost2Fragment) mCurrentFragent).setOnPost2SelectedListener(mOnPost2SelectedListener);
        }
    }

    public void setOnAudioActionListener(ShowAudioFragment.IOnAudioActionListener listener) {
        mOnAudioActionListener = listener;
        if(mCurrentFragent instanceof ShowAudioFragment){
            ((ShowAudioFragment)mCurrentFragent).setOnAudioActionListener(mOnAudioActionListener);
        }
    }

    /**
     * Reaches sh_card_deeplink children, whose setListener takes the deeplink view model's
     * DataListener.
     */
    public void setDeepLinkCallToActionListener(DeeplinkViewModel.DataListener listener) {
        mCallToAction = listener;
        if (mCurrentFragent instanceof ShowFragmentDeeplink) {
            ((ShowFragmentDeeplink) mCurrentFragent).setListener(mCallToAction);
        }
    }

    public void setInstagramListener(ShowFragmentInstagram.InstagramListener instagramListener) {
        mInstagramListener = instagramListener;
        if (mCurrentFragent instanceof ShowFragmentInstagram) {
            ((ShowFragmentInstagram) mCurrentFragent).setListener(mInstagramListener);
        }
    }

    /**
     * Immutable pair handed to OnPopupMenuItemClickListener; it keeps the same jsonItem reference
     * the card holds rather than a copy.
     */
    class OnPopupMenuItem implements IOnPopupMenuItem {
        private final int menuItemId;
        private final JSONObject historyItem;

        public OnPopupMenuItem(int menuItemId, JSONObject historyItem) {
            this.menuItemId = menuItemId;
            this.historyItem = historyItem;
        }

        @Override
        public JSONObject getHistoryItem() {
            return historyItem;
        }

        @Override
        public int getMenuItemId() {
            return menuItemId;
        }
    }

    /**
     * When external storage is mounted, captures content_frame_interactivo through its drawing
     * cache, writes it as myPic/interactivo.jpg, overwriting any earlier file, and opens a share
     * chooser. A youtube sh_media item shares a youtu.be link as text instead of the image. Any
     * failure shows a toast, and the drawing cache is released at the end.
     */
    private void shareSreen() {
        FrameLayout view = (FrameLayout) mView.findViewById(R.id.content_frame_interactivo);
        view.getRootView();

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {

            File dir = new File(Environment.getExternalStorageDirectory() + "/myPic");
            if (!dir.exists()) {
                dir.mkdir();
            }

            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);

            //Creamos el bitmap con las dimensiones de la vista
            Bitmap bitmap;

            bitmap = view.getDrawingCache();

            String filename = "interactivo.jpg";

            File file = new File(dir + "/" + filename);

            FileOutputStream ostream = null;
            try {
                file.createNewFile();
                ostream = new FileOutputStream(file);
                // Keeps the full width and the top part of the capture, cutting the height by 1.2
                // and truncating: a 1200-pixel capture becomes 1000 pixels, and 1000 becomes 833.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), (int) (bitmap.getHeight() / 1.2));
                boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);

                if (success) {
                    // Closed here so the JPEG is complete before another app reads it; the finally
                    // block closes it again, which FileOutputStream allows.
                    ostream.close();
                    Intent intent1 = new Intent(Intent.ACTION_SEND);

                    JSONObject data = jsonItem.optJSONObject("data");
                    // The link id comes from the nested data.data object; if either level is
                    // missing, the exception is caught below and the failure toast is shown.
                    JSONObject data2 = data.optJSONObject("data");
                    String sharedId = data2.optString("id");

                    String type = data.optString("type");

                    if (jsonItem.getString("event").equals("sh_media") && type.equals("youtube")) {
                        intent1.setType("text/plain");
                        intent1.putExtra(Intent.EXTRA_TEXT, "https://youtu.be/" + sharedId);
                    } else {
                        intent1.setType("*/*");
                        intent1.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    }
                    startActivity(Intent.createChooser(intent1, "Share via"));
                } else {
                    Toast.makeText(mActivity, "No se ha podido compartir la información", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mActivity, "No se ha podido compartir la información", Toast.LENGTH_LONG).show();
            } finally {
                if (ostream != null) {
                    try {
                        ostream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            view.destroyDrawingCache();

        }
    }

    private void shareUrl(String sharedId) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        if (shareLinkMultiAtcode != null && !shareLinkMultiAtcode.isEmpty()) {
            String link = shareLinkMultiAtcode.replace("${atcode}", mAtcode).replace("${id}", sharedId);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, link);
        } else if (shareBaseUrl != null && !shareBaseUrl.isEmpty()) {
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBaseUrl + sharedId);
        }
        startActivity(sharingIntent);
    }

    public void setShareBaseUrl(String url) {
        shareBaseUrl = url;
    }

    /**
     * The share button's visibility is decided once in getCurrentFragment, so this must be called
     * before onCreateView for the button to show; some events clear the value there.
     */
    public void setShareLinkMultiAtcode(String url) {
        shareLinkMultiAtcode = url;
    }

    public String getShareBaseUrl() {
        return shareBaseUrl;
    }
}
