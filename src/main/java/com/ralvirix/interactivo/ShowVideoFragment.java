/*
 * Shows a video's preview image with a caption, both taken from the JSON string stored under
 * "args". The image URL is built from the splashBase fields of that JSON, and a tap hands the
 * whole args object, parsed again, to the registered OnVideoSelectedAllDataListener.
 * findAndInitViews runs when the view is created and again on each refresh.
 */
package com.ralvirix.interactivo;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvirix.core.media.MediaManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowVideoFragment extends BaseFragment {
    protected ImageView mImage;
    private TextView mCaption;
    protected ProgressBar mProgressBar;

    /**
     * Optional; taps on the image do nothing until a listener is set.
     */
    private OnVideoSelectedAllDataListener mOnVideoSelectedAllDataListener;

    private View myView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Any exception from inflating or from findAndInitViews swaps in the error layout,
            // which myView then holds.
            myView = inflater.inflate(R.layout.fragment_show_video, container, false);
            findAndInitViews(myView);
            return myView;
        } catch (Exception ex) {
            myView = inflater.inflate(R.layout.fragment_show_error, container, false);
            Log.e("CreateViewError", "ShowVideoFragment", ex);
            return myView;
        }
    }

    @Override
    public String getFragmentPageName() {
        return "";
    }

    /**
     * Encuentra y asigna los valores a los diferentes componentes del layout
     *
     * @param v - Layout
     */
    protected void findAndInitViews(View v) {
        mImage = (ImageView) v.findViewById(R.id.videoImage);

        mCaption = (TextView) v.findViewById(R.id.youtubeLiveTitle);

        try {

            // Expects args.data.splashBase; getJSONObject throws when either is missing, which is
            // logged and leaves caption and image unset.
            JSONObject argumentos = new JSONObject(getArguments().getString("args"));
            JSONObject data = argumentos.getJSONObject("data");

            JSONObject splashBase = data.getJSONObject("splashBase");

            // optString yields an empty string for a missing key, so absent parts simply drop out
            // of the built URL.
            String basepath = splashBase.optString("basePath");
            String ext = splashBase.optString("ext");
            String filname = splashBase.optString("filename");
            JSONArray formatsArray = splashBase.optJSONArray("formats");

            // Uses the second entry of "formats" when there are at least two and "small"
            // otherwise: basePath "media/", filename "abc", formats ["x","medium"], ext "jpg"
            // gives "media/abc.medium.jpg", while a one-entry list gives "media/abc.small.jpg".
            String format = "small";
            if(formatsArray.length() > 1)
            {
                format = formatsArray.getString(1);
            }

            String url = basepath+filname+"."+format+"."+ext;

            Log.d("videoimageurl", "url = "+url);

            // The caption comes from data.text, not from splashBase.
            mCaption.setText(data.optString("text"));
            ImageHelper.getImage(getActivity(), url, mImage);
            mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("uservideo", "entra");
                    if (mOnVideoSelectedAllDataListener != null) {
                        Log.d("uservideo", "disteingo de null");
                        try {
                            // The listener gets a freshly parsed copy of the full args, not the
                            // data object used for display.
                            mOnVideoSelectedAllDataListener.OnUserVideoSelectedAllData(new JSONObject(getArguments().getString("args")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void gethtml(String id, String atcode)
    {
        MediaManager.getMedia(getActivity(), atcode, id, new MediaManager.MediaCallback() {
            @Override
            public void onFinishRequest(String response) {

                try {
                    JSONObject responseObject = new JSONObject(response);

                    JSONObject data = responseObject.getJSONObject("data");
                    JSONObject splash = responseObject.getJSONObject("splash");

                    JSONObject medium = splash.getJSONObject("medium");

                    String imageUrl = medium.getString("src");
                    mCaption.setText(responseObject.optString("caption"));
                    data.getString("src");

                    ImageHelper.getImage(getActivity(), imageUrl, mImage);
                    mImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.d("uservideo", "entra");
                            if (mOnVideoSelectedAllDataListener != null) {
                                Log.d("uservideo", "disteingo de null");
                                try {
                                    mOnVideoSelectedAllDataListener.OnUserVideoSelectedAllData(new JSONObject(getArguments().getString("args")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Re-encuentra y asigna los valores a los diferentes componentes del layout.
     */
    @Override
    public void refreshFragment() {
        try {
            // Errors while re-initialising are only logged so a refresh never crashes; the base
            // refresh still runs.
            findAndInitViews(myView);
        } catch (Exception ex) {
            Log.e("RefreshError", "ShowVideoFragment", ex);
        }
        super.refreshFragment();
    }

    /**
     * Interface para notificar que el usuario ha seleccionado el video.
     */
    public interface OnVideoSelectedAllDataListener {
        void OnUserVideoSelectedAllData(JSONObject object);
    }

    public static ShowVideoFragment newInstance(String args, String atcode) {
        ShowVideoFragment f = new ShowVideoFragment();
        Bundle b = new Bundle();
        b.putString("args", args);
        b.putString("atcode",atcode);
        f.setArguments(b);
        return f;
    }

    public void setOnVideoSelectedAllDataListener(OnVideoSelectedAllDataListener listener) {
        mOnVideoSelectedAllDataListener = listener;
    }
}
