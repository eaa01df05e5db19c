/*
 * Shows a YouTube video card (thumbnail, title and optional description) from the JSON string
 * stored under "args". The video data is read from args.data.data.snippet, and tapping the
 * thumbnail notifies either or both of two optional listeners, one with title and ids, the other
 * with the whole args object. findAndInitViews runs only when the view is created.
 */
package com.ralvirix.interactivo;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

public class ShowYoutubeFragment extends BaseFragment {

    /**
     * Interface para notificar que el usuario ha seleccionado el video.
     */
    public interface OnVideoSelectedListener {
        void OnYoutubeSelected(String videoTitle, String videoID);
        /**
         * Only this three-argument overload is called from the thumbnail click.
         */
        void OnYoutubeSelected(String videoTitle, String videoID, String idHistory);
    }

    /**
     * Interface para notificar que el usuario ha seleccionado el video.
     */
    public interface OnVideoSelectedAllDataListener {
        void OnYoutubeSelectedAllData(JSONObject object);
    }

    private OnVideoSelectedListener mOnVideoSelectedListener;
    private OnVideoSelectedAllDataListener mOnVideoSelectedAllDataListener;

    private View myView;

    @Override
    public String getFragmentPageName() {
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception from inflating or from findAndInitViews falls back to the error layout.
        try {
            myView = inflater.inflate(R.layout.fragment_show_youtube, container, false);
            findAndInitViews(myView);
            return myView;
        } catch (Exception ex) {
            myView = inflater.inflate(R.layout.fragment_show_error, container, false);
            Log.e("CreateViewError", "ShowVideoFragment", ex);
            return myView;
        }
    }

    private void findAndInitViews(View v) {

        String args = getArguments().getString("args");
        Log.d("youtube","args "+args);

        try {
            final JSONObject jsonArgs = new JSONObject(args);
            JSONObject jsonData = jsonArgs.getJSONObject("data");
            // Expected nesting is args.data.data.snippet; without a snippet nothing is shown, and
            // the console text below is skipped too.
            if(jsonData.getJSONObject("data").has("snippet")) {
                final JSONObject snippet = jsonData.getJSONObject("data").getJSONObject("snippet");
                String thumbURL;

                if (snippet.has("thumbnails")) {

                    // Picks the best thumbnail available: "high", then "medium", then "default";
                    // when none exists the exception ends the setup.
                    if (snippet.getJSONObject("thumbnails").has("high")) {
                        thumbURL = snippet.getJSONObject("thumbnails").getJSONObject("high")
                                .getString("url");
                    } else if (snippet.getJSONObject("thumbnails").has("medium")) {
                        thumbURL = snippet.getJSONObject("thumbnails").getJSONObject("medium")
                                .getString("url");
                    } else {
                        thumbURL = snippet.getJSONObject("thumbnails").getJSONObject("default")
                                .getString("url");
                    }
                    ImageView youtubeThumb = (ImageView) myView.findViewById(R.id.youtubeLiveThumb);
                    ImageHelper.getImage(getActivity(), thumbURL, youtubeThumb, R.drawable.placeholder_landscape);

                    // ID del Video Youtube
                    final String videoId = jsonData.getJSONObject("data").getString("id");
                    final String idHIstory = jsonData.optString("id");

                    // Both listeners may fire on one tap, the title-based one first.
                    youtubeThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            if (mOnVideoSelectedListener != null) {
                                mOnVideoSelectedListener.OnYoutubeSelected(snippet.optString("title"),
                                        videoId, idHIstory);
                            }
                            if (mOnVideoSelectedAllDataListener != null) {
                                mOnVideoSelectedAllDataListener.OnYoutubeSelectedAllData(jsonArgs);
                            }
                        }
                    });
                }

                // A non-empty console text replaces the video's own title and suppresses the
                // description entirely.
                String textoDeConsola = jsonData.optString("text");
                if(!textoDeConsola.isEmpty()){
                    Log.d("youtube","tiene text de consola");
                    TextView youtubeTitle = (TextView) myView.findViewById(R.id.youtubeLiveTitle);
                    youtubeTitle.setText(textoDeConsola);
                }else{
                    if (snippet.has("title")) {
                        TextView youtubeTitle = (TextView) myView.findViewById(R.id.youtubeLiveTitle);
                        youtubeTitle.setText(snippet.getString("title"));
                    }
                    if (snippet.has("description")) {
                        TextView youtubeDescription = (TextView) myView.findViewById(R.id.youtubeLiveSubtitle);
                        youtubeDescription.setText(snippet.getString("description"));
                        // The subtitle is only made visible here, when the snippet has a
                        // description and no console text was given.
                        youtubeDescription.setVisibility(View.VISIBLE);
                    }
                }


            }
        } catch (Exception ex){
            // Any failure while parsing or filling views is only logged, leaving whatever was
            // already set in place.
            Log.e("youtube", "featured error", ex);
        }
    }

    public void setOnVideoSelectedListener(OnVideoSelectedListener listener) {
        mOnVideoSelectedListener = listener;
    }

    public void setOnVideoSelectedAllDataListener(OnVideoSelectedAllDataListener listener) {
        mOnVideoSelectedAllDataListener = listener;
    }


}
