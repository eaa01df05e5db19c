/*
 * Shows one post card from a JSON string in the fragment arguments: a title, a description, an
 * image from the data's "image" object loaded with Glide, and a play icon whenever the data has
 * "video". newInstance stores the JSON under "args". onCreateView and refreshFragment each parse
 * it again and pass it to findAndInitViews, which fills the inflated view. Title, description and
 * image clicks hand the whole parsed JSON to the listener set with setOnPostSelectedListener. Any
 * exception during view creation replaces the card with the error layout.
 */
package com.ralvirix.interactivo.post;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvirix.interactivo.BaseFragment;
import com.ralvirix.interactivo.ImageHelper;
import com.ralvirix.interactivo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowPostFragment extends BaseFragment {


    public ShowPostFragment() {
        // Required empty public constructor
    }

    /**
     * The inflated layout, kept so refreshFragment can fill it again. After a failure in
     * onCreateView it holds the error layout.
     */
    private View myView;

    @Override
    public String getFragmentPageName() {
        return "ShowPostFragment";
    }

    /**
     * Este método se llama cuando el fragmento debe dibujar la interfaz de usuario.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("sh_card","onCreateView");
        View v;

        try {
            v = inflater.inflate(R.layout.fragment_show_post, container, false);
              // A null result makes findAndInitViews throw once an activity is attached, and the
              // catch below turns that into the error layout.
              JSONObject msg = getDataArguments();
            myView = v;

            findAndInitViews(v, msg);

            if (getArguments() != null) {
                getArguments().getString("room");
            }
        } catch (Exception e) {
            // Any failure above ends here, including a null argument JSON or a missing "data"
            // object, and the error layout is returned instead.
            myView = inflater.inflate(R.layout.fragment_show_error, container, false);
            v = myView;
            Log.e("CreateViewError", "ShowTextFragment", e);
        }

        return  v;
    }


    /**
     * Returns before reading anything when no activity is attached, since getActivity() is passed
     * to Glide. Only JSONException is caught inside, so a null argument or a missing "data" object
     * throws to onCreateView.
     */
    private void findAndInitViews(View v, final JSONObject historyItem) {

        if(getActivity() == null)
            return;
        try {
            // Display fields are read from "data", while listeners receive the outer object that
            // holds it.
            JSONObject msg = historyItem.optJSONObject("data");

            TextView title = (TextView)v.findViewById(R.id.post_title);
            TextView description = (TextView)v.findViewById(R.id.post_detail);

            // Each view is null-checked, so a layout without a title or detail view is still
            // filled as far as it can be.
            if (title != null) {
                title.setText(msg.optString("title"));
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPostSelectedListener != null) {
                            mOnPostSelectedListener.OnPostSelected(historyItem);
                        }
                    }
                });
            }

            if (description != null) {
                description.setText(msg.optString("description"));
                description.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPostSelectedListener != null) {
                            mOnPostSelectedListener.OnPostSelected(historyItem);
                        }
                    }
                });
            }

            ImageView recievedImage = (ImageView)v.findViewById(R.id.sh_main_image);

            if (msg.has("image")) {
                // The image URL comes from the "base" object inside "image", at the "medium" size,
                // through ImageHelper.
                String url = ImageHelper.getURLfromBaseImage(msg.optJSONObject("image").optJSONObject("base"), "medium");


                    if (recievedImage != null) {
                        recievedImage.setVisibility(View.VISIBLE);
                        // Memory caching is skipped while the source image is cached on disk.
                        // Placeholder drawables cover loading and load errors.
                        Glide.with(getActivity()).load(url).placeholder(R.drawable.placeholder).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.placeholder_error).into(recievedImage);
                        recievedImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnPostSelectedListener != null) {
                                    mOnPostSelectedListener.OnPostSelected(historyItem);
                                }
                            }
                        });
                    }
            }

            // This check is independent of the image branch, so a post with a video and no image
            // still shows the play icon.
            if (msg.has("video")) {
                View play_ico = v.findViewById(R.id.iv_play);
                if (play_ico != null) {
                    play_ico.setVisibility(View.VISIBLE);
                }
            }

        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * Stores the listener that every click handler checks before it is called; passing null turns
     * clicks off.
     */
    public void setOnPostSelectedListener(OnPostSelectedListener listener) {
        mOnPostSelectedListener = listener;
    }


    /**
     * Parses the "args" string. Returns null when parsing throws a JSONException, after logging
     * the error.
     */
    protected  JSONObject getDataArguments() {

        String json = null;
        if(getArguments() != null) {
            json = getArguments().getString("args");
        }
        JSONObject msg = null;
        try {
            msg = new JSONObject(json);
        } catch (JSONException e) {
            Log.e("ShowPostFragment", "error",e);
        }
        return msg;
    }


    /**
     * Método invocado para refrescar la interfaz de usuario del fragmento.
     */
    @Override
    public void refreshFragment() {
        // Re-reads the arguments and fills the view again only when they parse and contain a
        // "data" object. Otherwise the views keep their content before the base refresh runs.
        JSONObject msg = getDataArguments();
        if (msg != null && msg.optJSONObject("data") != null) {
            findAndInitViews(myView, msg);
        }
        super.refreshFragment();
    }

    /**
     * Creates the fragment with the post JSON under "args" and rcd under "room". The JSON is kept
     * as a string and parsed on each view creation and refresh.
     */
    public static ShowPostFragment newInstance(String msg, String rcd) {

        ShowPostFragment f = new ShowPostFragment();

        Bundle args = new Bundle();
        args.putString("args", msg);
        args.putString("room", rcd);
        f.setArguments(args);
        Log.d("sh_card","newInstance");
        return f;
    }

    /**
     * Contrato para notificar cuando se selecciona un post
     */
    public interface OnPostSelectedListener {
        public void OnPostSelected(JSONObject data);
    }

    /**
     * Null until set with setOnPostSelectedListener. While it is null, clicks on the card do
     * nothing.
     */
    private OnPostSelectedListener mOnPostSelectedListener;
}
