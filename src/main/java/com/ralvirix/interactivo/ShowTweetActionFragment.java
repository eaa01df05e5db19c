/*
 * Shows a tweet prompt: a text, an optional image fetched from the server, and a button that opens
 * a post dialog prefilled with a suggested tweet. newInstance stores a JSON string under "args"
 * and a code under "atcode". findAndInitViews parses them when the view is created and again on
 * each refresh, and getImage turns the image id into a URL through IamatServerApi before Glide
 * loads it. Confirming the dialog first tells the registered OnTweetActionListener, then sends a
 * "tweet_action_done" order with the action id through SocketSingleton for the same code.
 */
package com.ralvirix.interactivo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonObject;
import com.ralvirix.core.IamatServerApi;
import com.ralvirix.socketIO.SocketSingleton;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ShowTweetActionFragment extends BaseFragment {

    /**
     * Interface para notificar las acciones del usuario sobre el tweet.
     */
    public interface OnTweetActionListener {
        /**
         * Ocurre cuando el usuario presiona el boton de tweet
         *
         * @param textTweet Texto en caja de texto.
         * @param imageId   Identificador de la imagen de Splash agregada
         */
        void OnTweetAction(String textTweet, String imageId);

        /**
         * Ocurre cuando se presiono la imagen.
         *
         * @param imageId   URL de la imagen mostrada
         */
        void OnImageClick(String imageId);
    }

    /**
     * Only assigned when the args hold a "text" key, so a refresh whose args lack it keeps showing
     * the previous text.
     */
    protected String textToShow;
    /**
     * Captured in onCreateView; the image callback checks it for null before touching views, and
     * the post dialog is built on it.
     */
    Activity parentActivity;

    private View myView;

    OnTweetActionListener mOnTweetActionListener;
    String mImageFileName = "temporary_twitt_action";

    protected TextView shTextCommand;

    /**
     * Read from the arguments in findAndInitViews and used both for the media request and to pick
     * the socket that receives the order.
     */
    String mAtcode;
    ProgressBar mProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception from inflating or from findAndInitViews falls back to the error layout, so
        // myView may hold that layout instead; refreshFragment relies on this.
        try {
            this.parentActivity = getActivity();
            myView = inflater.inflate(R.layout.fragment_show_tweet_action, container, false);
            findAndInitViews(myView);
            return myView;
        } catch (Exception ex) {
            myView = inflater.inflate(R.layout.fragment_show_error, container, false);
            Log.e("CreateViewError", "ShowTweetActionFragment", ex);
            return myView;
        }
    }

    @Override
    public String getFragmentPageName() {
        return "";
    }

    /**
     * Muestra la imagen en el campo deseado
     */
    protected void getImage(String imageID, final ImageView imageView) {
        // The progress bar is shown before the null check; a loaded image or a failed request hides
        // it. With a null imageID, an empty data or a null activity it stays visible.
        mProgressBar.setVisibility(View.VISIBLE);
        if (imageID != null) {
            // The request is asynchronous, so the callback can run after the fragment's views or
            // activity are gone.
            IamatServerApi.getInstance().service.getMediaById(mAtcode, imageID,
                    new Callback<JsonObject>() {
                        @Override
                        public void success(JsonObject jsonObject, Response response) {

                            //Valida que haya llegado un objeto Json
                            JsonObject dataObject = jsonObject.getAsJsonObject("data");
                            Log.d("imageId", "" + dataObject);
                            if (dataObject != null) {
                                // Expects a string "src" inside data; this URL, not the image id,
                                // is what gets loaded and later passed to OnImageClick.
                                final String URL = dataObject.get("src").getAsString();
                                Log.d("imageId", "out = " + dataObject);
                                if (parentActivity != null) {
                                    Log.d("imageId", "in = " + URL);
                                    imageView.setVisibility(View.VISIBLE);
                                    mProgressBar.setVisibility(View.GONE);
                                    // Once an image is available it replaces the command text,
                                    // which is hidden here.
                                    shTextCommand.setVisibility(View.GONE);

                                    //Carga la imagen
                                    try {
                                        // skipMemoryCache keeps the bitmap out of Glide's memory
                                        // cache while DiskCacheStrategy.SOURCE caches the
                                        // downloaded original on disk.
                                        Glide.with(parentActivity)
                                                .load(URL)
                                                .placeholder(R.drawable.placeholder)
                                                .error(R.drawable.placeholder_error)
                                                .skipMemoryCache( true )
                                                .diskCacheStrategy( DiskCacheStrategy.SOURCE )
                                                .into(imageView);
                                        // The click listener is attached only after a successful
                                        // lookup, so an image without a resolved URL is not
                                        // clickable.
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (mOnTweetActionListener != null) {
                                                    mOnTweetActionListener.OnImageClick(URL);
                                                }
                                            }
                                        });
                                    } catch (Exception ex) {
                                        // Glide can throw when the activity is already destroyed;
                                        // the error is only logged and the click listener is then
                                        // not attached.
                                        Log.e("LoadTweet", ex.getMessage(), ex);
                                    }
                                }
                            }
                        }

                        // On failure the progress bar is hidden; the command text keeps its state.
                        @Override
                        public void failure(RetrofitError error) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Encuentra y asigna los valores a los diferentes componentes del layout.
     *
     * @param v - Layout
     */
    protected void findAndInitViews(View v) {
        // Defaults used when a key is missing: empty button text, empty prefilled tweet and a null
        // action id.
        String actionButtonText = "";
        String tweet = "";
        String actionID = null;

        shTextCommand = (TextView) v.findViewById(R.id.sh_text_recieved);
        Button twitterButton = (Button) v.findViewById(R.id.twitter_button);
        mProgressBar = (ProgressBar) v.findViewById(R.id.progress_bar);

        // getArguments is non-null only for instances built through newInstance; otherwise the
        // exception lands in onCreateView's error layout.
        mAtcode = getArguments().getString("atcode");


        try {
            // A malformed args string is only logged; the button and text below are still set from
            // the defaults and from the earlier text.
            JSONObject argumentos = new JSONObject(getArguments().getString("args"));

            if (argumentos.has("actionId")) {
                actionID = argumentos.getString("actionId");
            }

            if (argumentos.has("text")) {
                textToShow = argumentos.getString("text");
            }

            if (argumentos.has("hashtag")) {
                actionButtonText = argumentos.getString("hashtag");
            }

            // The image is requested only when "img_id" is present; otherwise the image view and
            // progress bar are left untouched.
            if (argumentos.has("img_id")) {
                String imageId = argumentos.getString("img_id");

                ImageView imageView = (ImageView) v.findViewById(R.id.sh_image_received);
                getImage(imageId, imageView);
            }
            if (argumentos.has("tweet")) {
                tweet = argumentos.getString("tweet");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Final copies so the click listener and dialog callback can capture the values parsed
        // above.
        final String finalTweet = tweet;
        final String finalActionId = actionID;
        twitterButton.setText(actionButtonText);
        shTextCommand.setText(textToShow);

        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostDialog pd = new PostDialog(parentActivity, getString(R.string.share_twitter), finalTweet, null, R.drawable.sharetw,
                        new PostDialog.PostDialogCallBack() {
                            @Override
                            public void onFinishEditDialog(String inputText, String imageId) {
                                // The listener is optional; the socket order below is sent whether
                                // or not one is registered.
                                Log.d("TwitterAction", mOnTweetActionListener + "");
                                if (mOnTweetActionListener != null) {
                                    mOnTweetActionListener.OnTweetAction(inputText, imageId);
                                }
                                // Enviar Order tweet action done
                                JSONObject orderParams = new JSONObject();
                                try {
                                    // org.json drops a key whose value is null, so with no
                                    // actionId the order carries "{}"; with actionId "a1" it
                                    // carries {"id":"a1"}.
                                    orderParams.put("id", finalActionId);
                                    SocketSingleton.getInstance(mAtcode).sendOrder("tweet_action_done", orderParams.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                pd.show();
            }
        });
    }

    /**
     * Re-encuentra y asigna los valores a los diferentes componentes del layout.
     */
    @Override
    public void refreshFragment() {
        // A missing twitter_button means myView holds the error layout, so re-initialising is
        // skipped and only the base refresh runs.
        if (myView.findViewById(R.id.twitter_button) != null) {
            findAndInitViews(myView);
        }
        super.refreshFragment();
    }

    public void setOnTweetActionListener(OnTweetActionListener listener) {
        mOnTweetActionListener = listener;
    }

    /**
     * The args string must be a JSON object; atcode selects both the media lookup and the socket
     * for the done order.
     */
    public static ShowTweetActionFragment newInstance(String args, String atcode) {
        ShowTweetActionFragment f = new ShowTweetActionFragment();
        Bundle b = new Bundle();
        b.putString("args", args);
        b.putString("atcode", atcode);
        f.setArguments(b);
        return f;
    }
}
