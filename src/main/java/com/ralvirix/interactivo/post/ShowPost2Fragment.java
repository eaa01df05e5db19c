/*
 * Shows one post card from a JSON string passed in the fragment arguments: a title, a description
 * and, when the post's data has a "highlight", an image loaded with Glide. newInstance stores the
 * JSON under "args". onCreateView and refreshFragment each parse "args" again and fill the
 * inflated view through findAndInitViews. Clicking the title, description or image passes the
 * whole parsed JSON, not just its "data" object, to the listener set with
 * setOnPost2SelectedListener. Any exception while building the view swaps in the error layout
 * instead.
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

public class ShowPost2Fragment extends BaseFragment {

    public ShowPost2Fragment() {
        // Required empty public constructor
    }

    /**
     * The inflated layout, kept so refreshFragment can fill it again. After a failure in
     * onCreateView it holds the error layout.
     */
    private View myView;

    @Override
    public String getFragmentPageName() {
        return "ShowPost2Fragment";
    }

    /**
     * Este método se llama cuando el fragmento debe dibujar la interfaz de usuario.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("sh_card","onCreateView");
        View v;

        try {
            v = inflater.inflate(R.layout.fragment_show_post2, container, false);
              // A null result here makes findAndInitViews throw once an activity is attached, and
              // the catch below then shows the error layout.
              JSONObject msg = getDataArguments();
            myView = v;

            findAndInitViews(v, msg);

            if (getArguments() != null) {
                getArguments().getString("room");
            }
        } catch (Exception e) {
            // Any failure above ends here, including a null argument JSON or a missing "data"
            // object, and the error layout is returned in place of the card.
            myView = inflater.inflate(R.layout.fragment_show_error, container, false);
            v = myView;
            Log.e("CreateViewError", "ShowTextFragment", e);
        }

        return  v;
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
     * Fills the views and wires their clicks. It returns without touching them when the fragment
     * has no activity, since getActivity() is passed to Glide below. Only JSONException is caught
     * here, so a missing "data" object throws up to the caller.
     */
    private void findAndInitViews(View v, final JSONObject historyItem) {
        try {
            if(getActivity() == null) {
               return;
            }

            // The display fields sit under "data", while click listeners receive the outer object.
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
                        if (mOnPost2SelectedListener != null) {
                            mOnPost2SelectedListener.OnPost2Selected(historyItem);
                        }
                    }
                });
            }

            if (description != null) {
                description.setText(msg.optString("description"));
                description.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPost2SelectedListener != null) {
                            mOnPost2SelectedListener.OnPost2Selected(historyItem);
                        }
                    }
                });
            }

            ImageView recievedImage = (ImageView)v.findViewById(R.id.sh_main_image);

            if (msg.has("highlight")) {
                // The image URL comes from the "base" object inside "highlight", at the "medium"
                // size, through ImageHelper.
                String url = ImageHelper.getURLfromBaseImage(msg.optJSONObject("highlight").optJSONObject("base"), "medium");


                    if (recievedImage != null) {
                        recievedImage.setVisibility(View.VISIBLE);
                        // Memory caching is skipped while the source image is cached on disk.
                        // Placeholder drawables show during loading and on error.
                        Glide.with(getActivity()).load(url).placeholder(R.drawable.placeholder).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.placeholder_error).into(recievedImage);
                        recievedImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnPost2SelectedListener != null) {
                                    mOnPost2SelectedListener.OnPost2Selected(historyItem);
                                }
                            }
                        });
                    }

                     // The play icon is checked only inside the highlight branch, so a post with a
                     // video but no highlight shows no icon.
                     if (msg.has("video")) {
                        View play_ico = v.findViewById(R.id.iv_play);
                        if (play_ico != null) {
                            play_ico.setVisibility(View.VISIBLE);
                        }
                    }

                
            }


        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * Método invocado para refrescar la interfaz de usuario del fragmento.
     */
    @Override
    public void refreshFragment() {
        // Re-reads the arguments and fills the view again only when they parse and contain a
        // "data" object. Otherwise the existing views are left as they are before the base refresh
        // runs.
        JSONObject msg = getDataArguments();
        if (msg != null && msg.optJSONObject("data") != null) {
            findAndInitViews(myView, msg);
        }
        super.refreshFragment();
    }

    /**
     * Creates the fragment with the post JSON under "args" and rcd under "room". The JSON stays a
     * string and is parsed on each view creation and each refresh.
     */
    public static ShowPost2Fragment newInstance(String msg, String rcd) {

        ShowPost2Fragment f = new ShowPost2Fragment();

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
    public interface OnPost2SelectedListener {
        public void OnPost2Selected(JSONObject data);
    }

    /**
     * Null until a listener is set. Every click handler checks it, so clicks do nothing without
     * one.
     */
    private OnPost2SelectedListener mOnPost2SelectedListener;

    public void setOnPost2SelectedListener(OnPost2SelectedListener listener) {
        mOnPost2SelectedListener = listener;
    }
}
