/*
 * Backs the data-bound layout of one history-feed entry. setBaseModel copies a HistoryItem and
 * optional user metadata into observable fields (avatar, name, relative and full dates, button
 * visibilities), and creates or refreshes the child LikesViewModel and CommentViewModel that the
 * layout binds to. Click handlers and the WebView client pass user actions to a DataListener; with
 * no listener set, every click does nothing. Static binding adapters load images through Glide,
 * apply colors and bitmaps, and render HTML into a WebView, whose client sets hideProgress once
 * the page finishes or fails.
 */
package com.ralvirix.interactivo_v2.viewModel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.databinding.BindingConversion;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;
import com.ralvirix.core.models.Metadata;
import com.ralvirix.core.models.UserData;
import com.ralvirix.interactivo_v2.BR;
import com.ralvirix.interactivo_v2.R;
import com.ralvirix.interactivo_v2.Utilities;
import com.ralvirix.interactivo_v2.model.HistoryItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public class BaseHistoryViewModel extends BaseObservable {

    public ObservableField<String> avatar;
    public ObservableField<String> userName;
    public ObservableField<String> date;
    public ObservableField<String> fullDate;
    /**
     * Each visibility field holds View.VISIBLE or View.GONE and starts GONE, so nothing shows
     * until setBaseModel applies the item's flags.
     */
    public ObservableInt showBtnDenuncia;
    public ObservableInt showInfoUser;
    public ObservableInt showBtnLike;
    public ObservableInt showBtnDislike;
    public ObservableInt showBtnComment;

    public ObservableInt showBtnShare;

    /**
     * Stays null when no user metadata has been supplied, and onClickInfoUser then passes null to
     * the listener.
     */
    public UserData userData = null;
    public Context context;
    public String atcode;
    boolean existUserInformation;
    DataListener dataListener;
    HistoryItem historyItem;
    @Bindable
    public CommentViewModel commentViewModel;
    @Bindable
    public LikesViewModel likesViewModel;
    /**
     * Starts false and is only set to true by Client, when the page finishes or fails to load.
     */
    public boolean hideProgress;

    public BaseHistoryViewModel() {
        userData = null;
        avatar = new ObservableField<>("");
        userName = new ObservableField<>("");
        date = new ObservableField<>("");
        fullDate = new ObservableField<>("");

        showBtnDenuncia = new ObservableInt(View.GONE);
        showInfoUser = new ObservableInt(View.GONE);
        showBtnLike = new ObservableInt(View.GONE);
        showBtnDislike = new ObservableInt(View.GONE);
        showBtnComment = new ObservableInt(View.GONE);
        showBtnShare = new ObservableInt(View.GONE);

    }

    /**
     * Call after setBaseModel: the like child only gets the listener here, and only if it already
     * exists, because setBaseModel creates it without one.
     */
    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;

        if(likesViewModel != null){
            likesViewModel.setDataListener(dataListener);
        }

        notifyPropertyChanged(BR.likeViewModel);
        notifyPropertyChanged(BR.commentViewModel);

    }

    /**
     * Existing child view models are kept and only given the new item, so a rebound row keeps any
     * listener already passed to likesViewModel.
     */
    public void setBaseModel(final HistoryItem model, Metadata.User userObject, final Context context, String atcode) {
        this.atcode = atcode;
        this.historyItem = model;

        if(likesViewModel == null){
            likesViewModel = new LikesViewModel(this.atcode, context, model);
            likesViewModel.setModel(model);
        }else{
            likesViewModel.setModel(model);
        }

        if(commentViewModel == null){
            commentViewModel = new CommentViewModel(this.atcode, context, model);
            commentViewModel.setModel(model);
        }else{
            commentViewModel.setModel(model);
        }

        notifyPropertyChanged(BR.likesViewModel);
        notifyPropertyChanged(BR.commentViewModel);

        this.context = context;

        // Reset on every bind so that a reused row without user data hides the info block. The old
        // avatar and name stay in their fields but are not shown.
        existUserInformation = false;
        if (userObject != null && userObject.data != null) {
            // getUserDataInfo edits userObject.data in place, so the overwrite values also stick
            // on the caller's object.
            userData = getUserDataInfo(userObject.data);
            avatar.set(userData.photo_url);
            userName.set(userData.name);
            existUserInformation = true;
        }

        String fullDate = getFullDate(model);
        String date = Utilities.prettyDate(model.time);

        this.date.set(date);
        this.fullDate.set(fullDate);
        // The info row needs both user data and the item's own flag; either one missing hides it.
        this.showInfoUser.set(existUserInformation && model.showInfoUser ? View.VISIBLE : View.GONE);
        this.showBtnComment.set(model.showBtnComment ? View.VISIBLE : View.GONE);
        this.showBtnDenuncia.set(model.showBtnDenuncia ? View.VISIBLE : View.GONE);

        this.showBtnShare.set( (model.showBtnShare ? View.VISIBLE : View.GONE) );

        // Dislike can only show when like shows. For example, showBtnLike false with
        // showBtnDislike true hides both.
        if(model.showBtnLike){
            this.showBtnDislike.set((model.showBtnDislike ? View.VISIBLE : View.GONE));
            this.showBtnLike.set(View.VISIBLE);
        }else{
            this.showBtnDislike.set(View.GONE);
            this.showBtnLike.set(View.GONE);
        }
    }

    /**
     * Reads model.time as epoch milliseconds, as Date(long) expects. Uses the item's locale when
     * set, or else the device default, in FULL style, which includes the weekday.
     */
    public String getFullDate(HistoryItem model){

        Date netDate = new Date(model.time);
        DateFormat dateFormat;
        if (model.locale != null) {
            dateFormat = DateFormat.getDateInstance(DateFormat.FULL, model.locale);
        } else {
            dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
        }

        return dateFormat.format(netDate);
    }

    public void onClickInfoUser(View view) {
        if (dataListener != null) {
            dataListener.onClickInfoUser(view, userData);
        }
    }

    /**
     * Only the item id is passed, not the item itself.
     */
    public void onClickDenuncia(View view) {
        if (dataListener != null) {
            dataListener.onClickDenuncia(view, historyItem.id);
        }
    }

    /**
     * Passes both the item and its event field.
     */
    public void onClickShare(View view) {
        if (dataListener != null) {
            dataListener.onClickShare(view, historyItem, historyItem.event);
        }
    }
    public void onClickComment(View view) {
        if (dataListener != null) {
            dataListener.onCommentClick(view, historyItem);
        }
    }

    /**
     * For GIFs a non-circular view uses CENTER scaling while the placeholder shows, then switches
     * to CENTER_CROP once the image is ready. CircleImageView scaling is left as it is. Both
     * listener callbacks return false so that Glide still does its normal display and error
     * handling. SOURCE caches the original downloaded data on disk.
     */
    @BindingAdapter("loadImage")
    public static void loadImage(final ImageView view, final String url) {

        if (url.endsWith("gif")) {

            if(!(view instanceof CircleImageView)){
                view.setScaleType(ImageView.ScaleType.CENTER);
            }

            GlideDrawableImageViewTarget imageViewPreview = new GlideDrawableImageViewTarget(view);
            Glide.with(view.getContext())
                    .load(url)
                    .crossFade()
                    .placeholder(R.drawable.gif_placeholder)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                            if (!(view instanceof CircleImageView)) {
                                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageViewPreview);

        }
        else {
            Glide.with(view.getContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(view);
        }
    }

    @BindingAdapter("imageResource")
    public static void setImageResource(ImageView imageView,int resource) {
        imageView.setImageResource(resource);
    }

    @BindingAdapter("imageBitmap")
    public static void setImageBitmap(ImageView imageView, Bitmap bitmap){
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Values under custom.overwrite.name and custom.overwrite.photo_url replace the model's name
     * and photo_url. The same object is changed and returned, not a copy.
     */
    public UserData getUserDataInfo(UserData model) {
        if (model.custom != null && model.custom.has("overwrite")) {
            JsonObject overwrite = model.custom.get("overwrite").getAsJsonObject();
            if (overwrite.has("name")) {
                model.name = overwrite.get("name").getAsString();
            }
            if (overwrite.has("photo_url")) {
                model.photo_url = overwrite.get("photo_url").getAsString();
            }
        }
        return model;
    }

    /**
     * Lets a layout give an int color where a Drawable is expected, such as a background.
     */
    @BindingConversion
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }

    /**
     * Sets text color through a custom "color" attribute on any TextView.
     */
    @BindingAdapter("bind:color")
    public static void setFont(TextView textView, int color) {
        textView.setTextColor(color);
    }

    /**
     * Returns a new Client on each call, and each one updates this view model's hideProgress.
     */
    public WebViewClient getWebViewClient() {
        return new Client();
    }

    private class Client extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            setHideProgress(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            setHideProgress(true);
        }

        /**
         * Returning true stops the WebView from opening the link itself, so the URL only goes to
         * the listener; with no listener, clicked links do nothing.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (dataListener != null) {
                dataListener.onClickLinkHtml(url);
            }
            return true;
        }
    }

    /**
     * Read by the layout through BR.hideProgress, which setHideProgress notifies.
     */
    @Bindable
    public boolean isHideProgress() {
        return hideProgress;
    }

    private void setHideProgress(boolean hideProgress) {
        this.hideProgress = hideProgress;
        notifyPropertyChanged(BR.hideProgress);
    }

    @BindingAdapter("setWebViewClient")
    public static void setWebViewClient(WebView webView, WebViewClient webViewClient) {
        webView.setWebViewClient(webViewClient);
    }

    /**
     * The content argument is HTML markup, not a URL. It loads with a null base URL. The cache
     * folder is created under the app cache directory if missing, and LOAD_CACHE_ELSE_NETWORK
     * serves cached resources before going to the network.
     */
    @BindingAdapter("loadUrl")
    public static void loadUrl(WebView webView, String content) {
        webView.setVerticalScrollBarEnabled(false);
        File folder = new File(webView.getContext().getCacheDir(), "webviewcache");
        final String CACHE_PATH = folder.getAbsolutePath();
        if (!folder.exists()) {
            folder.mkdirs();
        }
        webView.getSettings().setAppCachePath(CACHE_PATH);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", "");
    }

    /**
     * Extends the like listener so that one implementation handles both the entry's actions and
     * like presses.
     */
    public interface DataListener extends LikesViewModel.DataListener{
        void onClickInfoUser(View view, UserData userData);

        void onClickDenuncia(View view, String itemId);

        void onClickShare(View view, HistoryItem itemId, String event);

        void onClickLinkHtml(String url);

        void onCommentClick(View view, HistoryItem itemId);
    }
}
