/*
 * Holds a featured card's display state as observable fields for data binding, and relays taps on
 * its call-to-action button. The constructor starts every text empty and every visibility flag at
 * GONE. setData then copies the card's values across and makes a part VISIBLE only when its value
 * is present. onClickCallToAction passes the card's links, plus the title and detalle already set
 * by setData, to the listener given through setDataListener. loadImage is the binding adapter that
 * loads a URL into an ImageView with Glide.
 */
package com.ralvirix.interactivo.deeplink;

import android.databinding.BindingAdapter;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvirix.interactivo.deeplink.model.CardDestacado;
import com.ralvirix.interactivo.deeplink.model.DeepLink;

public class DeeplinkViewModel {
    CardDestacado cardDestacado;
    DataListener dataListener;

    public ObservableField<String> imageUrl;
    public ObservableField<String> title;
    public ObservableField<String> detalle;
    public ObservableField<String> callToAction;

    public ObservableInt showImage;
    public ObservableInt showDetalle;
    public ObservableInt showTitle;

    public DeeplinkViewModel(CardDestacado cardDestacado) {
        this.cardDestacado = cardDestacado;

        imageUrl = new ObservableField<String>("");
        title = new ObservableField<String>("");
        detalle = new ObservableField<String>("");
        callToAction = new ObservableField<String>("");

        showImage = new ObservableInt(View.GONE);
        showDetalle = new ObservableInt(View.GONE);
        showTitle = new ObservableInt(View.GONE);

    }
    /**
     * Nothing shows until this runs. Title and description count as missing when null or empty,
     * while the image needs only a non-null reference, from which the "medium" URL is taken.
     */
    public void setData(){
        if (cardDestacado.image != null) {
            imageUrl.set(cardDestacado.image.getURL("medium"));
            showImage.set(View.VISIBLE);
        } else
            showImage.set(View.GONE);
        if (cardDestacado.title != null && !cardDestacado.title.isEmpty()) {
            title.set(cardDestacado.title);
            showTitle.set(View.VISIBLE);
        } else
            showTitle.set(View.GONE);

        if (cardDestacado.description != null && !cardDestacado.description.isEmpty()) {
            detalle.set(cardDestacado.description);
            showDetalle.set(View.VISIBLE);
        } else
            showDetalle.set(View.GONE);
        // Without a callToAction the label keeps its previous value, which is the empty string on
        // a first call.
        if (cardDestacado.callToAction != null)
            callToAction.set(cardDestacado.callToAction.title);
    }

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * A card with a callToAction sends callToAction.deepLink and its deepLinkObject. A card
     * without one sends its own deepLink and null. With no listener set, a tap does nothing.
     */
    public void onClickCallToAction(View view) {
        if (dataListener != null) {
            String deepLink = (cardDestacado.callToAction != null)? cardDestacado.callToAction.deepLink: cardDestacado.deepLink;
            DeepLink dLink = (cardDestacado.callToAction != null)? cardDestacado.callToAction.deepLinkObject: null;
            dataListener.onCallToAction(deepLink, dLink, title.get(),detalle.get());
        }
    }
    public interface DataListener {
        void onCallToAction(String deepLink, DeepLink dLink, String title,String detalle);
    }

    @BindingAdapter({"loadImage"})
    public static void loadImage(ImageView imageView, String imageUrl) {
        Glide.with(imageView.getContext()).
                load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }
}
