/*
 * Shows a Facebook page feed in a list, or a login button when the feed cannot be read.
 * onCreateView inflates the layout, initializes the Facebook helper and wires the login button.
 * Each onResume then requests the feed for the id given to newInstance and shows a progress
 * dialog, and the response either fills the RecyclerView through loadNoticias or swaps to the
 * login container. Login results come back through onActivityResult, which hands them to the
 * helper, and the next resume requests the feed again.
 */
package com.ralvirix.generica.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.ralvirix.generica.R;
import com.ralvirix.generica.adapter.FacebookFeedAdapter;
import com.ralvirix.social.FacebookHelper;
import com.ralvirix.social.FacebookUser;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookFeedFragment extends Fragment {
    View view;
    FacebookFeedAdapter adapter;
    int color;
    private ProgressDialog dialog;

    /**
     * Dismisses any dialog still held before opening a new one, so repeated resumes do not stack
     * dialogs; any error while showing is logged and swallowed.
     */
    public void showWaitDialog(String message) {
        try {
            dismissWaitDialog();
            dialog = ProgressDialog.show(getActivity(), "", message);
            dialog.setCancelable(true);
            Log.d("dialog", "show wait dialog");
        } catch (Exception ex) {
            Log.e("HomeFragment", "showWaitDialog", ex);
        }
    }

    public void dismissWaitDialog() {
        Log.d("dialog", "mProgressDialog " + (dialog != null));
        try {
            if (dialog != null) {
                Log.d("dialog", "dismiss wait dialog");
                dialog.dismiss();
            }
        } catch (Exception ex) {
            Log.e("HomeFragment", "dismissWaitDialog", ex);
        }
    }

    public static FacebookFeedFragment newInstance(String id){
        FacebookFeedFragment f = new FacebookFeedFragment();

        Bundle args = new Bundle();
        args.putString("id", id);
        f.setArguments(args);

        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_noticias_facebook,container,false);

        // The callbacks only log the login outcome; the feed is requested again on the next
        // onResume rather than from here.
        FacebookHelper.initializeFacebook(getActivity(), new FacebookHelper.FacebookUserCallback() {
            @Override
            public void onFinishRequest(FacebookUser facebookUser) {
                Log.d("FacebookLogin","OK");
            }

            @Override
            public void onFailureRequest(FacebookException e) {
                Log.d("FacebookLogin","failure ->"+ e);
            }

            @Override
            public void onCancel() {
                Log.d("FacebookLogin","Cancel");
            }
        });

        view.findViewById(R.id.facebook_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FacebookHelper.registerWithFacebook(getActivity());
            }
        });

        return view;
    }

    private void findAndInitView() {

        // A missing id falls back to an empty string; an id of 123 gives the Graph path /123/feed.
        String id = getArguments().getString("id", "");
        String urlId = "/" + id + "/feed";

        Log.d("FacebookFeed", "url: " + urlId);
        showWaitDialog(getString(R.string.cargando_noticias));

        try {
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,link,from,message,story,picture");
            // Uses whatever access token is current, which is null before any login; the callback
            // runs later, after this method has returned.
            new GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    urlId,
                    parameters,
                    HttpMethod.GET,
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            Log.d("FacebookFeed", "" + response.getError());
                            // A response with no JSON body, such as an error, is treated as not
                            // logged in and shows the login container instead of the list.
                            if (response.getJSONObject() != null) {
                                Log.d("FacebookFeed", "News: " + response.getJSONObject());
                                loadNoticias(response.getJSONObject());
                                view.findViewById(R.id.facebook_login_container).setVisibility(View.GONE);
                                view.findViewById(R.id.contextsList).setVisibility(View.VISIBLE);
                            } else {
                                view.findViewById(R.id.contextsList).setVisibility(View.GONE);
                                view.findViewById(R.id.facebook_login_container).setVisibility(View.VISIBLE);
                            }

                            // Runs after both branches, so the dialog opened in findAndInitView is
                            // closed once a response arrives.
                            dismissWaitDialog();
                        }
                    }
            ).executeAsync();

        } catch (Exception ex) {
            // If building or starting the request throws, the login container is shown just as for
            // a response without JSON.
            view.findViewById(R.id.contextsList).setVisibility(View.GONE);
            view.findViewById(R.id.facebook_login_container).setVisibility(View.VISIBLE);
            Log.d("Facebook_error", ex.getMessage());
        }

    }

    @Override
    public void onResume() {
        // Requesting on every resume refreshes the feed after the user returns from the login
        // screen.
        findAndInitView();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        dismissWaitDialog();
        super.onDestroy();
    }

    private void loadNoticias(JSONObject feeds){

        Context context = getActivity();
        // The callback can arrive after the fragment has left its activity, so a null context
        // skips loading.
        if (feeds != null && context != null) {

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.contextsList);
            LinearLayoutManager linearLayoutManager;
            linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);

            recyclerView.setHasFixedSize(true);
            // optJSONArray yields null when the response lacks a data array, and that null is
            // passed to the adapter unchanged.
            JSONArray noticias = feeds.optJSONArray("data");
            adapter = new FacebookFeedAdapter(noticias, context);
            recyclerView.setAdapter(adapter);

        }
    }
    public String getFragmentPageName() {
        return "facebookFeedFragment";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the helper so a Facebook login started by the button
        // can finish.
        FacebookHelper.onActivityResult(requestCode, resultCode, data);
    }
}
