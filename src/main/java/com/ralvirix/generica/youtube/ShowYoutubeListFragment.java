/*
 * Shows a list of YouTube videos fetched from the YouTube Data API, with an optional featured
 * video above the list and a footer row that loads further pages. newInstance packs every setting
 * into the arguments bundle, and onCreateView reads those settings and measures the screen width
 * before calling findAndInitViews. findAndInitViews builds the list URL, may request the featured
 * video, and starts loadVideos for the first page. Each Volley response either creates a
 * YoutubeListAdapter or extends it, and a click on the footer calls loadVideos again with the
 * stored next page token. mDisplayWidth picks the thumbnail size, and showProgress decides whether
 * a wait dialog is shown and dismissed around requests.
 */
package com.ralvirix.generica.youtube;

import android.app.ProgressDialog;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralvirix.generica.R;
import com.ralvirix.generica.util.VolleySingleton;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowYoutubeListFragment extends Fragment {
        /**
         * Bundle keys shared by newInstance, which writes them, and onCreateView and
         * findAndInitViews, which read them back.
         */
        private static final String ATCODE_ARGUMENT = "atcodeName";
        private static final String API_TYPE_ARGUMENT = "apiType";
        private static final String MENU_ID_ARGUMENT = "menuId";
        private static final String PARAMETERS_ARGUMENT = "parameters";
    private static final String SHOW_PROGRESS_ARGUMENT = "showProgress";
    private static final String SEARCH_ARGUMENT = "search";
    private static final String FEATURED_ARGUMENT = "featured";
    /**
     * Root view; the response callbacks look up the list, no-data and featured views in it, so
     * they depend on onCreateView having set it.
     */
    View mView;
    YoutubeListAdapter mYoutubeListAdapter;
    FragmentActivity mMainActivity;
    /**
     * Read from the arguments; when false, no wait dialog is ever shown or dismissed.
     */
    boolean showProgress = false;
    YoutubeListAdapter.OnVideoSelectedListener mOnVideoSelectedListener;
    /**
     * Screen width in pixels; it stays 0 if measuring fails, and then every thumbnail choice falls
     * through to the "default" size.
     */
    int mDisplayWidth = 0;
    /**
     * List request URL without a page token; loadVideos appends &pageToken for each later page.
     */
    private String mSearchURL;
    private String mMenuId = "";
    private String mNoDataText = "";
    private ProgressDialog dialog;
    /**
     * Token from the latest response that had results; the footer click reads it, so each click
     * asks for the page after the one loaded most recently.
     */
    private String mNextPageToken = "";

    /**
     * The dialog is cancelable so the user can back out of a slow load; failures, such as an
     * activity that is not available, are only logged.
     */
    public void showWaitDialog(String message) {
        try {
            dialog = ProgressDialog.show(mMainActivity, "", message);
            dialog.setCancelable(true);
            Log.d("dialog", "show wait dialog");
        }catch(Exception ex) {
            Log.e("HomeFragment", "showWaitDialog", ex);
        }
    }

    /**
     * The null check covers a showWaitDialog call that failed or was never made.
     */
    public void dismissWaitDialog() {
        Log.d("dialog","mProgressDialog " + (dialog != null));
        try{
            if (dialog != null) {
                Log.d("dialog", "dismiss wait dialog");
                dialog.dismiss();
            }
        }catch(Exception ex) {
            Log.e("HomeFragment", "dismissWaitDialog",ex);
        }
    }

    public String getFragmentTag() {
        return "fragmentYoutubeFeed";
    }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            Log.d("ShowYoutubeListFragment", "onCreateView");
            // Any failure here, including missing arguments, swaps in the error layout, so the
            // fragment still returns a view.
            try {
                mView = inflater.inflate(R.layout.fragment_feeds_youtube, container, false);
                mMainActivity = getActivity();
                showProgress = getArguments().getBoolean(SHOW_PROGRESS_ARGUMENT);

                // Width is measured before findAndInitViews starts requests, because the thumbnail
                // choice in their responses reads it.
                Display display = mMainActivity.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                mDisplayWidth = size.x;
                findAndInitViews(mView, inflater);
            } catch (Exception e) {
                mView = inflater.inflate(R.layout.fragment_show_error, container, false);
                Log.e("CreateViewError", "ShowPeopleListFragment", e);
            }
            return mView;
        }
        
        @Override
        public void onSaveInstanceState(Bundle outState) {
            // state is intentionally not saved
        }
        
        
    /**
     * Reads the arguments, builds mSearchURL, optionally shows the dialog and requests the
     * featured video, then starts the first page load.
     */
    public void findAndInitViews(View v, LayoutInflater inflater){
        String search = getArguments().getString(SEARCH_ARGUMENT);
        String menuId = getArguments().getString(MENU_ID_ARGUMENT);
        if (menuId != null) {
            setMenuId(menuId);
        }
        try {
            // The parameters argument is a JSON object string whose names become query parameters;
            // if the string is malformed, everything below is skipped, including loading, and the
            // error is only logged.
            JSONObject parameters = new JSONObject(getArguments().getString(PARAMETERS_ARGUMENT));
            String apiType = getArguments().getString(API_TYPE_ARGUMENT);

            mSearchURL = getURLList(parameters, apiType, search);

            if(showProgress){
                showWaitDialog(mMainActivity.getString(R.string.loading));
            }

            String featured = getArguments().getString(FEATURED_ARGUMENT);
            if (featured != null && !featured.isEmpty()) {
                // A featured video is requested only for plain lists, never while a search term is
                // present.
                if (search == null || search.isEmpty()) {
                    getFeaturedItem(inflater, featured);
                }
            }
            // This must run before the response callback reads mNoDataText when a list comes back
            // empty.
            setNoDataText(parameters);
            loadVideos(inflater, "");
        }catch (Exception ex) {
            Log.e("youtube", "featured error", ex);
        }
    }

    private void setNoDataText(JSONObject parameters) {
        // Lists with eventType "live" get their own empty-list message.
        if (parameters.optString("eventType").equals("live")){
            mNoDataText = mMainActivity.getString(R.string.youtube_no_data_live);
        }else{
            mNoDataText = mMainActivity.getString(R.string.youtube_no_data);
        }
    }

    /**
     * Build the correct api call
     */
    private String getURLList(JSONObject parameters, String type, String search) throws JSONException {
        // Builds base + endpoint + "?part=snippet&key=…" and then appends each parameter; for
        // example, type "playlist" with {"playlistId":"X"} and no search gives base +
        // "playlistItems?part=snippet&key=K&playlistId=X".
        String url = getString(R.string.youtube_api_base);
        if (type.equals("playlist")) {
            url += "playlistItems";
        } else if (type.equals("videos")) {
            url += "videos";
        } else {
            url += "search";
        }
        url += "?part=snippet" +
                "&key=" + getString(R.string.google_browser_api_key);
        for (int i = 0; i < parameters.names().length(); i++) {
            String name = parameters.names().getString(i);
            // Keeps every parameter except q, and keeps q only when no search term is given, so a
            // user search replaces the configured q rather than adding a second one.
            if (name.equals("q") && (search == null || search.equals("")) || !name.equals("q")) {
                url += "&" + name + "=" + parameters.getString(name);
            }
        }
        if (search != null && !search.equals("")) {
            try {
                // Encoding turns spaces and reserved characters into escapes, so "cats dogs"
                // becomes "cats+dogs"; if encoding fails, the raw term is appended.
                search = URLEncoder.encode(search, "utf-8");
            }catch (UnsupportedEncodingException e) {
                Log.e("ShowYoutubeListFragment", "encoding "+search, e);
            }
            url += "&q=" + search;
        }
        return url;
    }

    private void getFeaturedItem(final LayoutInflater inflater, String featured) throws JSONException {
        // Asks the videos endpoint for the single id in featured, with snippet, topic and
        // statistics parts; the result is handled asynchronously in onResponse.
        String urlFeatured = getString(R.string.youtube_api_base) + "videos?" +
                "id=" + featured +
                "&part=snippet,topicDetails,statistics" +
                "&key=" + getString(R.string.google_browser_api_key);

        // get featured
        JsonObjectRequest req = new JsonObjectRequest(urlFeatured, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            JSONObject jsEncoded;
                            // Re-serializes the response and parses it again into a separate
                            // JSONObject before reading it.
                            String responseStr = new String(jsonObject.toString().getBytes("UTF-8"), "UTF-8");
                            jsEncoded = new JSONObject(responseStr);
                            // add featured video
                            LinearLayout featuredLayout = (LinearLayout) mView.findViewById(R.id.featured_video_layout);
                            final View featuredView = inflater.inflate(R.layout.youtube_featured_list_item, featuredLayout, false);

                            // The response can arrive after the fragment has left its activity, so
                            // the view is filled and added only while the fragment is added and
                            // the layout exists.
                            if (featuredLayout != null && isAdded()) {
                                setFeaturedView(featuredView, jsEncoded);
                                featuredLayout.addView(featuredView);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e("ShowYoutubeListFragment", volleyError.getMessage(), volleyError);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // An empty map means the request carries no extra headers.
                HashMap<String, String> headers = new HashMap<>();
                return headers;
            }

        };
        // Access the RequestQueue through your singleton class.
        VolleySingleton.getInstance(mMainActivity).addToRequestQueue(req);
    }

    /**
     * Only the first element of items is used. A JSONException anywhere stops filling the
     * remaining fields, but the caller still adds the view.
     */
    private void setFeaturedView(View featuredView, JSONObject featuredObject) {
        try {
            JSONArray items = featuredObject.optJSONArray("items");
            if (items != null && items.length() > 0) {
                final JSONObject snippet = items.getJSONObject(0).getJSONObject("snippet");
                if (snippet.has("thumbnails")) {
                    JSONObject thumbs = snippet.getJSONObject("thumbnails");
                    String thumbURL;
                    // Takes the largest size that is present and whose threshold the width
                    // exceeds; for example, a width of 600 with maxres present skips maxres (600
                    // is not above 640) and takes standard if present (600 is above 480),
                    // otherwise high.
                    if (thumbs.has("maxres") && mDisplayWidth > 640) {
                        thumbURL = thumbs.getJSONObject("maxres").getString("url");
                    } else {
                        if (thumbs.has("standard") && mDisplayWidth > 480) {
                            thumbURL = thumbs.getJSONObject("standard").getString("url");
                        } else if (thumbs.has("high") && mDisplayWidth > 320) {
                            thumbURL = thumbs.getJSONObject("high").getString("url");
                        } else if (thumbs.has("medium") && mDisplayWidth > 120) {
                            thumbURL = thumbs.getJSONObject("medium").getString("url");
                        } else {
                            thumbURL = thumbs.getJSONObject("default").getString("url");
                        }
                    }
                    ImageView youtubeThumb = (ImageView) featuredView.findViewById(R.id.youtubeThumb);
                    Picasso.with(mMainActivity)
                            .load(thumbURL)
                            .placeholder(R.drawable.placeholder_vid_2x)
                            .into(youtubeThumb);
                }
                if (snippet.has("title")) {
                    TextView youtubeTitle = (TextView) featuredView.findViewById(R.id.youtubeTitle);
                    youtubeTitle.setText(snippet.getString("title"));
                }
                if (snippet.has("description")) {
                    TextView youtubeDescription = (TextView) featuredView.findViewById(R.id.youtubeDescription);
                    youtubeDescription.setText(snippet.getString("description"));
                }
                if (snippet.has("publishedAt")) {
                    TextView youtubePublishDate = (TextView) featuredView.findViewById(R.id.youtubePublishDate);
                    // Keeps the first ten characters, the date part of the timestamp.
                    youtubePublishDate.setText(snippet.getString("publishedAt").substring(0,10));
                }
                // The videos endpoint returns id as a plain string, unlike search results.
                final String videoId = items.getJSONObject(0).getString("id");
                featuredView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read at click time, so one set after the view was built
                        // still receives the click.
                        if (mOnVideoSelectedListener != null) {
                            mOnVideoSelectedListener.OnYoutubeSelected(snippet.optString("title"), videoId);
                        }
                    }
                });
            }
        }catch(JSONException ex) {
            Log.e("ShowYoutubeListFragment","onclick featured",ex);
        }
    }

    /**
     * Stores the listener and passes it to the current adapter; loadVideos also hands it to any
     * adapter created later, so calling this before or after loading both work.
     */
    public void setOnVideoSelectedListener(YoutubeListAdapter.OnVideoSelectedListener listener) {
        mOnVideoSelectedListener = listener;
        if (mYoutubeListAdapter != null) {
            mYoutubeListAdapter.setOnVideoSelectedListener(listener);
        }
    }

    /**
     * An empty or null pageToken means the first page; any other token appends the next page to
     * the existing adapter.
     */
    private void loadVideos(final LayoutInflater inflater, final String pageToken) {
        String url = mSearchURL;
        Log.d("youtube","list url "+url);
        if (pageToken != null && !pageToken.equals("")){
            url += "&pageToken="+pageToken;
        }
        JsonObjectRequest req = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject youtubeResponse) {

                        // Counts come from pageInfo and decide both the no-data state and whether
                        // a footer is needed.
                        int total = youtubeResponse.optJSONObject("pageInfo").optInt("totalResults");
                        int perPage = youtubeResponse.optJSONObject("pageInfo").optInt("resultsPerPage");
                        View layoutNoData = mView.findViewById(R.id.layout_youtube_no_data);
                        TextView txtYoutubeNoData = (TextView) mView.findViewById(R.id.txt_youtube_no_data);
                        ListView listView = (ListView) mView.findViewById(R.id.youtube_listview);
                        // With zero results, the list is hidden and the no-data text is shown
                        // instead.
                        if (total == 0){
                            listView.setVisibility(View.GONE);
                            layoutNoData.setVisibility(View.VISIBLE);
                            txtYoutubeNoData.setText(mNoDataText);
                        }else{
                            listView.setVisibility(View.VISIBLE);
                            layoutNoData.setVisibility(View.GONE);

                            // if contents
                            String nextPageToken = youtubeResponse.optString("nextPageToken");
                            mNextPageToken = nextPageToken;
                            // The footer is added only once, and only when there are more results
                            // than one page; for example, total 45 and perPage 20 adds it, while
                            // total 12 and perPage 20 does not.
                            if (total > perPage && listView.getFooterViewsCount()==0){
                                // add item for adding more videos to list
                                setLoadMoreView(inflater, listView, nextPageToken);
                            }
                            JSONArray arrayResult = youtubeResponse.optJSONArray("items");
                            if (arrayResult != null && arrayResult.length() > 0) {
                                // The first page, or a load with no adapter yet, creates a fresh
                                // adapter; later pages append to the current one so the list
                                // grows.
                                if (mYoutubeListAdapter == null || pageToken == null || pageToken.equals("")) {
                                    mYoutubeListAdapter = new YoutubeListAdapter(mMainActivity, arrayResult, mDisplayWidth);
                                    mYoutubeListAdapter.setOnVideoSelectedListener(mOnVideoSelectedListener);
                                    listView.setAdapter(mYoutubeListAdapter);
                                } else {
                                    mYoutubeListAdapter.addVideos(arrayResult);
                                }
                            }
                        }
                        // The dialog is dismissed on both the success and the error path, so a
                        // shown dialog does not stay open.
                        if(showProgress){
                            dismissWaitDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e("ShowYoutubeListFragment", volleyError.getMessage(), volleyError);
                        if(showProgress){
                            dismissWaitDialog();
                        }
                    }
                }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                return headers;
            }

        };
        // Access the RequestQueue through your singleton class.
        VolleySingleton.getInstance(mMainActivity).addToRequestQueue(req);

    }

    /**
     * Add item to footer for loading more videos
     */
    private void setLoadMoreView(final LayoutInflater inflater, ListView listView, final String pageToken) {
        // The footer click shows the dialog and calls loadVideos with the mNextPageToken field,
        // not with the pageToken argument, so it always follows the latest response.
        View loadMoreView = inflater.inflate(R.layout.youtube_more_list_item, listView, false);
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(showProgress){
                    showWaitDialog(mMainActivity.getString(R.string.loading));
                }
                // Requests the page for the most recent token received.
                loadVideos(inflater, mNextPageToken);
            }
        });
        // Footers are counted by getFooterViewsCount in loadVideos, which keeps this from running
        // twice.
        listView.addFooterView(loadMoreView);
        Log.d("ShowYoutubeListFragment", "more item added to footer");

    }

    /**
     * Create a new instance
     */
        public static ShowYoutubeListFragment newInstance(String atcodeName, String parameters, String apiType, String menuId, boolean showProgress, String search, String featured) {
            // Settings travel in the arguments bundle, which the fragment keeps when the system
            // recreates it, rather than through constructor fields.
            ShowYoutubeListFragment f = new ShowYoutubeListFragment();
            Bundle args = new Bundle();
            args.putString(ATCODE_ARGUMENT, atcodeName);
            args.putString(API_TYPE_ARGUMENT, apiType);
            args.putString(MENU_ID_ARGUMENT, menuId);
            args.putString(PARAMETERS_ARGUMENT, parameters);
            args.putBoolean(SHOW_PROGRESS_ARGUMENT, showProgress);
            args.putString(SEARCH_ARGUMENT, search);
            args.putString(FEATURED_ARGUMENT, featured);
            f.setArguments(args);
            return f;
        }

    public boolean searchImplemented() {
        return true;
    }

    public String getMenuId() {
        return mMenuId;
    }

    public void setMenuId(String mMenuId) {
        this.mMenuId = mMenuId;
    }

    public String getSearchDeeplink(String searchTerm) {
        // For example, menu id "videos" and the term "cats" give "videos?search=cats".
        return getMenuId() + "?" + SEARCH_ARGUMENT + "=" + searchTerm;
    }
}
