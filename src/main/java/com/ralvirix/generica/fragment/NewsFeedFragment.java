/*
 * Shows a list of news items fetched from a URL that is passed in through newInstance.
 * onCreateView inflates the layout and starts the request. On success, the response's "items"
 * array is parsed with Gson into NewsFeed objects, bound to a RecyclerView, and the placeholder is
 * swapped for the list. Tapping an item opens the detail activity with that item as an extra,
 * using a shared-element transition on Lollipop and newer. The progress view shown before the
 * request is hidden on both success and error.
 */
package com.ralvirix.generica.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvirix.generica.NoticiasDetalleActivity;
import com.ralvirix.generica.R;
import com.ralvirix.generica.adapter.NoticiaAdapter;
import com.ralvirix.generica.controller.NoticiasController;
import com.ralvirix.generica.model.NewsFeed;
import com.ralvirix.peoples.TransitionHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFeedFragment extends Fragment {

    private ProgressDialog dialog;


    /**
     * Root view used by the progress helpers and loadNoticias, so none of them may run before
     * onCreateView.
     */
    View view;
    NoticiaAdapter adapter;

    public NewsFeedFragment() {
        // Required empty public constructor
    }


    /**
     * Only the visibility of the content_progress view changes; the message text is not displayed.
     */
    public void showWaitDialog(String message) {
        view.findViewById(R.id.content_progress).setVisibility(View.VISIBLE);
    }

    public void dismissWaitDialog() {
        view.findViewById(R.id.content_progress).setVisibility(View.GONE);
    }


    /**
     * The URL is stored under "staticUrl", the key findAndInitView reads. A fragment built without
     * newInstance has no arguments for that read.
     */
    public static NewsFeedFragment newInstance(String url) {

        NewsFeedFragment f = new NewsFeedFragment();
        Bundle args = new Bundle();
        args.putString("staticUrl", url);
        f.setArguments(args);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news_feed, container, false);

        if (isAdded()) {
            findAndInitView();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void findAndInitView() {

        // Defaults to an empty string when no URL was supplied.
        String url = getArguments().getString("staticUrl", "");
        showWaitDialog(getString(R.string.cargando_noticias));

        NoticiasController.getFeed(getActivity(), url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response can arrive after the fragment has left. Returning early avoids
                // touching views and the activity, which the layout manager and adapter need.
                if (!isAdded() || getActivity() == null) {
                    return;
                }

                // optJSONArray gives null when "items" is missing or not an array. parseNoticia
                // then returns an empty list, and the empty list still replaces the placeholder.
                JSONArray jsonArray = response.optJSONArray("items");
                ArrayList<NewsFeed> noticias = parseNoticia(jsonArray);
                loadNoticias(noticias);

                dismissWaitDialog();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error only the progress view is hidden; the placeholder stays and no list is
                // bound.
                dismissWaitDialog();
            }
        });
    }

    private ArrayList<NewsFeed> parseNoticia(JSONArray jsonArray) {
        ArrayList<NewsFeed> ret = new ArrayList<NewsFeed>();
        if (jsonArray != null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is read back as its JSON string and parsed separately, so an array
                // of 3 objects yields 3 NewsFeed entries in the same order.
                ret.add(gson.fromJson(jsonArray.optString(i), NewsFeed.class));
            }
        }
        return ret;
    }

    private void loadNoticias(ArrayList<NewsFeed> noticias) {
        // Each call creates a new layout manager and adapter, replacing whatever was bound before.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.contextsList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());

        recyclerView.setLayoutManager(linearLayoutManager);
        // Declares that adapter content changes do not alter the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);

        adapter = new NoticiaAdapter(getActivity(), noticias);
        adapter.setClickListener(new NoticiaAdapter.IRecyclerClickListener() {
            @Override
            public void onClick(NewsFeed noticia, NoticiaAdapter.ViewHolder viewHolder) {
                transitionToActivity(viewHolder, noticia);
            }
        });
        recyclerView.setAdapter(adapter);

        // The placeholder and the list swap visibility only once data has been bound.
        view.findViewById(R.id.ivPlaceHolder).setVisibility(View.GONE);
        view.findViewById(R.id.contextsList).setVisibility(View.VISIBLE);

    }

    public String getFragmentPageName() {
        return "NoticiasFragment";
    }
    private void transitionToActivity(NoticiaAdapter.ViewHolder viewHolder, NewsFeed newsFeed) {

        Intent intent = new Intent(getActivity(), NoticiasDetalleActivity.class);
        // putExtra with an object requires NewsFeed to be Serializable or Parcelable.
        intent.putExtra("NOTICIA", newsFeed);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Pairs the row image and title with transition names from string resources. The
            // detail activity's views must carry the same names for the shared-element animation
            // to connect.
            Pair<View, String>[] pairs = TransitionHelper.createSafeTransitionParticipants(getActivity(), false,
                    new Pair<>(viewHolder.imageView,getActivity().getString(R.string.image_transition)),
                    new Pair<>(viewHolder.title, getActivity().getString(R.string.title_transition)));

            ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pairs);
            getActivity().startActivity(intent, transitionActivityOptions.toBundle());

        } else {

            getActivity().startActivity(intent);

        }
    }
}
