package com.ralvirix.interactivo_v2.viewModel.featuredItem;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.net.Uri;
import android.view.View;

import com.ralvirix.interactivo_v2.PostDialog;
import com.ralvirix.interactivo_v2.R;
import com.ralvirix.interactivo_v2.Utilities;
import com.ralvirix.interactivo_v2.model.HistoryItem;
import com.ralvirix.interactivo_v2.viewModel.BaseHistoryViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Binds one featured tweet to observable fields for the layout and forwards the user's actions to
 * the DataListener.
 */
public class FeaturedItemViewModel extends BaseHistoryViewModel{

    public ObservableField<String> userNameAt;          //Nombre de usuario con arroba
    public ObservableField<String> userName;          //Nombre de usuario
    public ObservableField<String> featuredText;        //Texto del featured
    public ObservableField<String> imageFeatured;       //Esta es la imagen del featured (si existe)
    public ObservableField<String> userFeaturedImage;   //imagen del usuario que hizo el featured
    public ObservableField<String> createdAt;           //Tiempo desde que el twitt se hizo (ya formateado)

    public ObservableField<Boolean> showImageFeatured;  //True si hay una imagen para mostrar
    public ObservableField<Boolean> isVideo;            //True si es video
    public ObservableField<Boolean> isFavorited;        //True si el twitt ya tiene un favorito
    public ObservableField<Boolean> isRetweeted;        //True si el twitt ya esta retwitteado
    public ObservableField<Boolean> isGif;              //True si es un GIF

    HistoryItem<FeaturedItemModel> historyItem;
    FeaturedItemViewModel.DataListener dataListener;
    private TweetStatusLoader tweetStatusLoader;

    public interface DataListener extends BaseHistoryViewModel.DataListener{
        void retweetRequested(Long tweet_id_str, HistoryItem<FeaturedItemModel> item);
        void favRequested(Long tweet_id_str, HistoryItem<FeaturedItemModel> item);
        void replyRequested(Long tweet_id_str, String reply, HistoryItem<FeaturedItemModel> item);
        void imageOnClick(View v, String imageUrl, HistoryItem<FeaturedItemModel> item);
        void videoOnClick(View v, FeaturedItemModel.TweetVideo video, HistoryItem<FeaturedItemModel> item);
    }

    /**
     * The base model gets null as user; author data come from item.data.user.
     * initializeObservables must run before setValues, which calls set on every field.
     */
    public FeaturedItemViewModel(HistoryItem<FeaturedItemModel> item, Context context, String atcode) {
        super.setBaseModel(item, null, context, atcode);
        this.historyItem = item;
        initializeObservables();
        setValues(item);
    }

    private void initializeObservables(){
        imageFeatured       = new ObservableField<>("");
        userFeaturedImage   = new ObservableField<>("");
        userNameAt          = new ObservableField<>("");
        userName            = new ObservableField<>("");
        featuredText        = new ObservableField<>("");
        createdAt           = new ObservableField<>("");
        showImageFeatured   = new ObservableField<>(false);
        isVideo             = new ObservableField<>(false);
        isFavorited         = new ObservableField<>(false);
        isRetweeted         = new ObservableField<>(false);
        isGif               = new ObservableField<>(false);
    }

    /**
     * Call this when a bound view is reused for another item. The same observables are kept, so
     * existing bindings pick up the new values.
     */
    public void setModel(HistoryItem<FeaturedItemModel> item, Context context, String atcode){
        super.setBaseModel(item, null, context, atcode);
        this.historyItem = item;
        setValues(item);
    }

    public void setValues(HistoryItem<FeaturedItemModel> item) {
        // The image is cleared first so that an item without media does not show the previous
        // item's picture.
        imageFeatured.set("");
        showImageFeatured.set(false);
        isVideo.set(false);
        isGif.set(false);

        //Seteamos de donde sacar las imagenes y si hay o no
        if (!item.data.media_url.isEmpty()) {
            imageFeatured.set(item.data.media_url);
            showImageFeatured.set(true);
        }

        //Revisamos si es un video, "video" es un video, "animated_gif" tambien es un video
        if (item.data.extended_entities != null && item.data.extended_entities.media != null) {
            ArrayList<FeaturedItemModel.TweetMedia> mediaList = item.data.extended_entities.media;
            if (!mediaList.isEmpty()) {
                // Only the first media entry decides the type. "animated_gif" sets both isVideo
                // and isGif.
                FeaturedItemModel.TweetMedia myMedia = mediaList.get(0);
                isVideo.set(myMedia.type.equals("video") || myMedia.type.equals("animated_gif"));
                if (myMedia.type.equals("animated_gif"))
                    isGif.set(true);
            }
        }

        //Seteamos los datos del usuario, la imagen, el nombre, nombre @ y el texto
        userFeaturedImage.set(item.data.photo_url);
        // For example, screen_name "news" gives "@news". user must not be null.
        userNameAt.set("@" + item.data.user.screen_name);
        userName.set(item.data.user.name);
        featuredText.set(item.data.text);

        // When the constructor calls this, the loader is still null. Status is therefore loaded
        // only from setModel once setTweetStatusLoader has run.
        if (tweetStatusLoader != null) {
            tweetStatusLoader.load(item.data.id_str, new TweetStatusLoader.LoadCallback() {
                @Override
                public void onLoad(boolean favorited, boolean retweeted) {
                    FeaturedItemViewModel.this.isFavorited.set(favorited);
                    FeaturedItemViewModel.this.isRetweeted.set(retweeted);
                }
            });
        }

        //Seteamos cuando tiempo hace que se hizo el twitt
        setCreatedAt(item.data.created_at);
    }

    //Hacemos el prettydate de la fecha de creacion del twitt
    private void setCreatedAt(String created_at) {
        try {
            // "EEE MMM dd HH:mm:ss Z yyyy"
            SimpleDateFormat sf = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
            Date tweetDate = sf.parse(created_at);
            if (tweetDate != null) {
                String result = Utilities.prettyDate(tweetDate.getTime());
                // If prettyDate returns null, the device locale format is used. On ParseException,
                // createdAt is left unchanged.
                if (result != null) {
                    this.createdAt.set(result);
                }
                else {
                    this.createdAt.set(tweetDate.toLocaleString());
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    //Seteamos el listener que recibe las acciones del item
    public void setDataListener(FeaturedItemViewModel.DataListener dataListener){
        // Kept both in the base and here, so the tweet-specific callbacks can be called without a
        // cast.
        super.setDataListener(dataListener);
        this.dataListener = dataListener;
    }

    //Cuando se le de click al boton responder
    public void onReplyButtonClick(View v) {

        // The reply is prefilled with the screen name and a space. id_str is parsed only after the
        // dialog is confirmed, so a non-numeric id throws NumberFormatException at that point.
        PostDialog dialog =  new PostDialog(context, "Respoder a Twitter", historyItem.data.user.screen_name + " ", null, R.drawable.sharetw, new PostDialog.PostDialogCallBack() {
            @Override
            public void onFinishEditDialog(String inputText, String url) {
                if (dataListener != null) {
                    dataListener.replyRequested(Long.parseLong(historyItem.data.id_str), inputText, historyItem);
                }
            }
        });
        dialog.show();
    }

    //Cuando se le de click al boton retwittear
    public void onRetweetButtonClick(View v) {
        // The icon flips at once, before the listener acts. The listener receives only the id, not
        // the new state.
        isRetweeted.set(!isRetweeted.get());
        if (dataListener != null) {
            dataListener.retweetRequested(Long.parseLong(historyItem.data.id_str), historyItem);
        }
    }

    //Cuando se le de click al favoritar
    public void onFavButtonClick(View v) {
        // Same order as the retweet: the local flag flips first, then the request goes out.
        isFavorited.set(!isFavorited.get());
        if (dataListener != null) {
            dataListener.favRequested(Long.parseLong(historyItem.data.id_str), historyItem);
        }
    }

    /**
     * Ignored for video and GIF items, which open through onFeaturedVideoClick.
     */
    public void onFeaturedImageClick(View v) {
        if (dataListener != null && !isVideo.get()) {
            dataListener.imageOnClick(v, historyItem.data.media_url, historyItem);
        }
    }

    /**
     * Does nothing without a listener or media entries. The first entry's video_info is passed as
     * it stands.
     */
    public void onFeaturedVideoClick(View v) {
        if (dataListener != null && historyItem.data.extended_entities != null && historyItem.data.extended_entities.media != null) {
            ArrayList<FeaturedItemModel.TweetMedia> mediaList = historyItem.data.extended_entities.media;
            if (!mediaList.isEmpty()) {
                FeaturedItemModel.TweetMedia myMedia = mediaList.get(0);
                dataListener.videoOnClick(v, myMedia.video_info, historyItem);
            }
        }
    }

    public void onFeaturedUserClick(View v) {
        // Tries the Twitter app URI first. startActivity throws when no app handles it, and the
        // catch then opens the web profile. That second call is not guarded.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + historyItem.data.user.screen_name)));

        }
        catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/" + historyItem.data.user.screen_name)));
        }
    }

    /**
     * Set this before setModel so that favorite and retweet state get loaded.
     */
    public void setTweetStatusLoader(TweetStatusLoader tweetStatusLoader) {
        this.tweetStatusLoader = tweetStatusLoader;
    }
}
