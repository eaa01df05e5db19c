/*
 * Displays a string passed as the fragment's "args" argument in a TextView. newInstance stores the
 * string in the argument bundle. onCreateView inflates the layout, and findAndInitViews puts the
 * text on screen. It first tries to parse the string as JSON into ShText and falls back to the raw
 * string when that throws. If view setup throws, an error layout is inflated instead, and
 * refreshFragment reruns the same setup on the saved view.
 */
package com.ralvirix.interactivo.textmessage;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvirix.interactivo.BaseFragment;
import com.ralvirix.interactivo.R;

public class ShowTextFragment extends BaseFragment {

    protected TextView shTextCommand;
    ShText mSocketCommandShText;
    private View myView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            myView = inflater.inflate(R.layout.fragment_show_text, container, false);
            findAndInitViews(myView);
        } catch (Exception e) {
            myView = inflater.inflate(R.layout.fragment_show_error, container, false);
            Log.e("CreateViewError", "ShowTextFragment", e);
        }
        return myView;
    }

    @Override
    public String getFragmentPageName() {
        return "";
    }

    protected void findAndInitViews(View v) {
        String args = getArguments().getString("args");

        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        try {
            mSocketCommandShText = gson.fromJson(args, ShText.class);
            // For args {"text":"hi"} the view shows hi; a plain string, or a null args that leaves
            // the parsed object null, throws here, so args keeps its raw value.
            args = mSocketCommandShText.text;
        } catch (Exception e) {
            Log.d("socket", "text without json format");
        }

        shTextCommand = (TextView) v.findViewById(R.id.sh_text_recieved);
        shTextCommand.setText(args);

    }

    @Override
    public void refreshFragment() {
        findAndInitViews(myView);
        super.refreshFragment();
    }

    public static ShowTextFragment newInstance(String args) {
        ShowTextFragment f = new ShowTextFragment();
        Bundle args1 = new Bundle();
        args1.putString("args", args);
        f.setArguments(args1);

        return f;
    }

}
