/*
 * Fragment for a photo-action page built from a JSON string argument: a prompt text, a list of
 * existing photos through PhotoActionAdapter, and a button. newInstance stores the JSON and an
 * "atcode"; onCreateView parses the JSON and builds the views, and switches to an error layout if
 * anything throws. Tapping the button stores the action's "actionId" through Utilities and then
 * notifies the OnPhotoActionRequestedListener if one is set. refreshFragment rebuilds the same
 * views from the stored arguments.
 */
package com.ralvirix.interactivo.photoaction;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvirix.core.Utilities;
import com.ralvirix.interactivo.BaseFragment;
import com.ralvirix.interactivo.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowPhotoActionFragment extends BaseFragment {
    /**
     * Optional; the button handler checks it for null before calling.
     */
    OnPhotoActionRequestedListener mOnPhotoActionRequestedListener;
    @Override
    public String getFragmentPageName() {
        return "photto_action_page";
    }

    public interface OnPhotoActionRequestedListener {
        void OnPhotoActionRequested();
    }

    /**
     * Bundle key for the JSON text; "atcode" is stored under its own literal key.
     */
    static final public String ARGS = "args";

    /**
     * These three are set in onCreateView, and refreshFragment relies on all of them being there.
     */
    protected   Context     mContext;
    protected JSONObject    mArgs;
    protected View          myView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.d("ShowPhotoActionFragment", "onCreateView");

        try {
            // A missing argument, invalid JSON or a failure while building views all end in the
            // catch below, which can leave mArgs null.
            String args = getArguments().getString(ARGS);
            mContext = getActivity();
            mArgs = new JSONObject(args);
            myView = inflater.inflate(R.layout.fragment_show_photo_action, container, false);
            findAndInitViews(myView, mArgs, inflater);
        } catch(Exception e) {
            // Replaces the normal layout, so none of the photo-action widgets exist after a
            // failure.
            myView = inflater.inflate(R.layout.fragment_show_error, container, false);
            Log.e("ShowPhotoActionFragment", "onCreateView", e);
        }

        return myView;
    }

    protected void findAndInitViews(View v, final JSONObject jsonData, LayoutInflater inflater) {
        ListView list = (ListView)v.findViewById(R.id.list_photo_action);

        // Read from the arguments on every call so that the click handler captures it.
        final String atcode = getArguments().getString("atcode");

        if (jsonData != null)  {

            JSONArray media = jsonData.optJSONArray("media");
            // When media is missing or empty the list keeps the visibility set in the layout and
            // gets no adapter.
            if (media != null && media.length() > 0) {
                list.setVisibility(View.VISIBLE);
                PhotoActionAdapter adapter = new PhotoActionAdapter(mContext, media);
                list.setAdapter(adapter);
            }

            setPhotoActionText(jsonData, v);

            setPhotoActionButton(jsonData, v, atcode);
        }
    }

    private void setPhotoActionButton(final JSONObject jsonData, View view, final String atcode) {
        final Button btnPhotoAction= (Button)view.findViewById(R.id.btn_take_photo_action);
        btnPhotoAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // optString gives "" when actionId is missing, so "" is what gets stored then. The
                // value is saved before the listener runs, so it is in place by the time the
                // listener acts.
                Utilities.saveStringToSharedPrefs(mContext, atcode, "idPhotoAction", jsonData.optString("actionId"));
                if (mOnPhotoActionRequestedListener != null) {
                    mOnPhotoActionRequestedListener.OnPhotoActionRequested();
                }
            }
        });
    }

    public void setOnPhotoActionRequestedListener(OnPhotoActionRequestedListener listener) {
        mOnPhotoActionRequestedListener = listener;
    }

    private void setPhotoActionText(JSONObject jsonData, View view) {
        TextView txtPhotoAction = (TextView)view.findViewById(R.id.txt_photo_action);
        if (txtPhotoAction != null) {
            // A missing "text" key yields "", which clears the view.
            String text = jsonData.optString("text");
            txtPhotoAction.setText(text);
        }
    }

    /**
     * Runs findAndInitViews again on the existing view, so the list gets a new adapter and the
     * button a new click handler in place of the old ones.
     */
    public void refreshFragment()
    {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        findAndInitViews(myView, mArgs, inflater);

        super.refreshFragment();
    }

    /**
     * The JSON string is checked only later in onCreateView, so invalid data here shows the error
     * layout instead of failing at this point.
     */
    public static ShowPhotoActionFragment newInstance(String data, String atcode) {
        ShowPhotoActionFragment f = new ShowPhotoActionFragment();
        Bundle args = new Bundle();
        args.putString(ARGS, data);
        args.putString("atcode", atcode);
        f.setArguments(args);
        return f;
    }
}
