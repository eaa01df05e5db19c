/*
 * Shows one Instagram post in a fragment. newInstance stores the post's JSON as a string argument,
 * onCreateView inflates the layout and parses that string with Gson into an InstagramModel, and
 * initializeViews binds the widgets, wires the click handlers and then calls populateViews to fill
 * them. The avatar and main image load through Glide, and a progress bar stays visible until the
 * main image request finishes either way. Taps are forwarded to the InstagramListener given to
 * setListener; with no listener set, taps do nothing.
 */
package com.ralvirix.interactivo.instagram;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.ralvirix.interactivo.BaseFragment;
import com.ralvirix.interactivo.R;
import com.ralvirix.interactivo.Utilities;
import com.ralvirix.interactivo.instagram.model.InstagramModel;

import org.json.JSONObject;

public class ShowFragmentInstagram extends BaseFragment{
    /**
     * Bundle key under which newInstance writes the serialized post and onCreateView reads it
     * back.
     */
    private static final String ARG_SECTION = "arg";
    /**
     * Receiver of tap callbacks; it may be null, so every click handler checks it before calling.
     */
    InstagramListener listener;
    /**
     * Parsed post, assigned in onCreateView before initializeViews runs; the click handlers and
     * populateViews all read it.
     */
    InstagramModel instagramModel;
    ImageView ivAvatar;
    ImageView iconPlay;
    ImageView shMainImage;
    ImageView iconComment;
    ImageView iconLike;
    TextView tvUserName;
    TextView tvPublishDate;
    TextView tvCaption;
    TextView tvCantLikes;
    TextView tvCantComments;
    ProgressBar progress;
    View likeContainer;
    View commentContainer;
    /**
     * Root of the inflated layout; every findViewById in initializeViews goes through it, so it
     * must be assigned first.
     */
    View      view;
    /**
     * The post travels as its JSON text inside the arguments Bundle, so onCreateView parses it
     * again each time the view is created.
     */
    public static ShowFragmentInstagram newInstance(JSONObject jsEvent) {
        ShowFragmentInstagram fragEvent = new ShowFragmentInstagram();
        Bundle args = new Bundle();
        String stEvent = jsEvent.toString();
        args.putString(ARG_SECTION,stEvent);
        fragEvent.setArguments(args);
        return fragEvent;
    }


    @Override
    public String getFragmentPageName() {
        return "show_fragment_instagram";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_show_instagram, container, false);

        // Gson maps JSON keys onto InstagramModel's public field names, such as created_time and
        // user_has_liked, so the JSON must use those names.
        String stEvent = getArguments().getString(ARG_SECTION);
        Gson gson = new Gson();
        instagramModel = gson.fromJson(stEvent,InstagramModel.class);
        // Runs after both the inflate and the parse, because it looks up views in view and fills
        // them from instagramModel.
        initializeViews();
        
        return view;
    }

    private void initializeViews() {
        ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
        shMainImage = (ImageView) view.findViewById(R.id.sh_main_image);
        iconPlay = (ImageView) view.findViewById(R.id.icon_play);
        iconComment = (ImageView) view.findViewById(R.id.icon_comment);
        iconLike = (ImageView) view.findViewById(R.id.icon_like);
        tvUserName = (TextView) view.findViewById(R.id.tvUserName);
        tvPublishDate = (TextView) view.findViewById(R.id.tvPublishDate);
        tvCaption = (TextView) view.findViewById(R.id.tvCaption);
        tvCantLikes = (TextView) view.findViewById(R.id.tvCantLikes);
        tvCantComments = (TextView) view.findViewById(R.id.tvCantComments);
        progress = (ProgressBar)view.findViewById(R.id.progress);
        likeContainer =  view.findViewById(R.id.like_container);
        commentContainer =  view.findViewById(R.id.comment_container);

        // The comment and like areas both pass the whole model to the listener, not just an id.
        commentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onInstagramCommentClick(instagramModel);
                }
                
            }
        });

        likeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onInstagramLikeClick(instagramModel);
                }
            }
        });

        // Only video posts react to taps on the main image; the listener receives getVideoUrl's
        // result, which is "" when no video resolution is present.
        shMainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (instagramModel.isVideo() && listener != null){
                    listener.onInstagramClickVideo(instagramModel.getVideoUrl());
                }
            }
        });
        

        // Called last so that every widget field is already assigned when populateViews uses it.
        populateViews();
    }

    private void populateViews() {

        // Hidden by default and shown only when an avatar URL exists; getUserAvatar returns ""
        // instead of null, so isEmpty never meets a null.
        ivAvatar.setVisibility(View.GONE);
        if (!instagramModel.getUserAvatar().isEmpty()){
            ivAvatar.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(instagramModel.getUserAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(ivAvatar);
        }
        
        // Both listener callbacks hide the spinner and return false, which leaves Glide to put the
        // image or its failure handling on shMainImage as usual.
        progress.setVisibility(View.VISIBLE);
        Glide.with(getContext())
                .load(instagramModel.getImageUrl())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(shMainImage);

        tvUserName.setText(instagramModel.getUserName());

        // When created_time is null the date view keeps whatever text the layout gave it.
        if (instagramModel.created_time != null) {
            tvPublishDate.setText(formatCreatedTime(instagramModel.created_time));
        }
        
        // Hidden unless getCaption returns non-empty text, so posts without a caption take no
        // space.
        tvCaption.setVisibility(View.GONE);
        if (!instagramModel.getCaption().isEmpty()){
            tvCaption.setVisibility(View.VISIBLE);
            tvCaption.setText(instagramModel.getCaption());
        }
        // Counts are shortened by formatCounts, for example 1500 likes shows as "1.5K".
        tvCantComments.setText(formatCounts(instagramModel.getCantComments()));
        tvCantLikes.setText(formatCounts(instagramModel.getCantLikes()));
       
    }

    public void setListener(InstagramListener listener) {
        this.listener = listener;
    }

    /**
     * An empty string gives "". Otherwise appending "000" multiplies the seconds by 1000, e.g.
     * "1500000000" becomes 1500000000000 ms. Text that is not all digits makes parseLong throw
     * NumberFormatException.
     */
    private String formatCreatedTime(String created) {
        String s = "";
        if (!created.isEmpty()) {
            // created time is in seconds; prettyDate expects milliseconds
            long createdTS = Long.parseLong(created + "000");
            s = Utilities.prettyDate(createdTS);
        }
        return s;
    }

    /**
     * Up to 999 is shown as is; 1000 to 999999 is divided by 1000 and given one decimal, e.g. 1500
     * gives "1.5K"; larger values are divided by 1000000, e.g. 2345678 gives "2.3M". String.format
     * uses the default locale, so the decimal mark can be a comma.
     */
    private String formatCounts(long counts){
        String stCounts = String.valueOf(counts);
        if (counts > 999999){
            stCounts = String.format("%.1fM",counts/1000000d);
        }else if (counts > 999){
            stCounts = String.format("%.1fK",counts/1000d);
        }
        
        return stCounts;
    }
    
    /**
     * Implemented by the host; the parameters named mediaId carry the full model.
     */
    public interface InstagramListener{
        public void onInstagramClickVideo(String url);
        public void onInstagramCommentClick(InstagramModel mediaId);
        public void onInstagramLikeClick(InstagramModel mediaId);
    }
    
    
}
