/*
 * Displays HTML in a WebView, taken either inline from the "html" key of the args JSON or fetched
 * through MediaManager by the "_id" key. findAndInitViews parses the arguments and sets up the
 * WebView with JavaScript and a per-atcode app cache under the activity's cache directory. It then
 * loads the HTML and installs a WebViewClient that hands some links to other apps instead of
 * navigating inside the page. refreshFragment reruns this setup only while the browser layout, not
 * the error layout, is showing.
 */
package com.ralvirix.interactivo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ralvirix.core.media.MediaManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowBrowserFragment extends BaseFragment
{

    protected String mRecievedMediaID;
    protected WebView webView;
    protected ProgressBar mProgressBar;
    protected String mRecievedHistoryID;
    /**
     * The inline HTML; when it is null, the media id is used to fetch the HTML, and the result is
     * stored here.
     */
    protected String mRecievedHtml;
    private View myView;

    public String getFragmentTag()
    {
        return "fragmentBrowser";
    }
    @Override
    public String getFragmentPageName() {
        return "";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view;

        try {
            view = inflater.inflate(R.layout.fragment_show_browser,container,false);
            myView = view;
            findAndInitViews(view);
        }catch(Exception e)
        {
            // Setup failures show the error layout; refreshFragment tells this case apart by the
            // missing webView.
            myView = inflater.inflate(R.layout.fragment_show_error, container, false);
            Log.e("CreateViewError", "ShowBrowserFragment", e);
            view = myView;
        }

        return view;
    }

    protected void findAndInitViews(View v)
    {

        try
        {
            JSONObject args = new JSONObject(getArguments().getString("args"));

            // check if we have one historyID
            mRecievedHistoryID = null;
            // Reset on each setup, so an earlier history id does not carry over when the new args
            // lack one.
            if (args.has("historyId"))
            {
                mRecievedHistoryID = args.getString("historyId");
            }

            // An "html" key wins and "_id" is read only without it; a missing "_id" throws
            // JSONException, which is printed and leaves the media id as it was.
            if(args.has("html"))
            {
                mRecievedHtml = args.getString("html");
            } else
            {
                mRecievedMediaID = args.getString("_id");
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        String atcode = getArguments().getString("atcode");

        mProgressBar = (ProgressBar) v.findViewById(R.id.browserProgressBar);

        webView = (WebView) v.findViewById(R.id.webView);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Hide scrollbar
        webView.setVerticalScrollBarEnabled(false);

        // The cache path is the activity's cache dir plus "/Iamat/", the atcode and
        // "/webviewcache", so each atcode gets its own directory, created here if missing.
        String CACHE_EXTERNAL_PATH = getActivity().getCacheDir().toString()+"/Iamat/" + atcode + "/webviewcache";

        // cache
        File dir = null;

        dir = new File(CACHE_EXTERNAL_PATH);

        if(!dir.exists()){
            dir.mkdirs();
        }

        webView.getSettings().setAppCachePath(CACHE_EXTERNAL_PATH);
        webView.getSettings().setAppCacheEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses cached resources whenever they exist, even stale ones, and
        // goes to the network only otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        if(mRecievedHtml == null){
            if(mRecievedMediaID != null){
                // The callback takes data.html from the response, stores it and loads it; a
                // malformed response is printed and the page stays empty.
                MediaManager.getMedia(getActivity(), atcode, mRecievedMediaID, new MediaManager.MediaCallback()
                {
                    @Override
                    public void onFinishRequest(String json)
                    {

                        try
                        {
                            JSONObject htmlJSON = new JSONObject(json);
                            mRecievedHtml = htmlJSON.getJSONObject("data").getString("html");

                            webView.loadDataWithBaseURL(null, mRecievedHtml, "text/html", "utf-8", "");

                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }else{
            // With a null base URL the page has no origin, so relative links in the HTML have
            // nothing to resolve against.
            webView.loadDataWithBaseURL(null, mRecievedHtml, "text/html", "utf-8", "");
        }

        webView.setWebViewClient(new WebViewClient()
        {
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {

                boolean overUrl = false;
                if(url.startsWith("meli://")) {
                    try {
                        Intent meliIntent = new Intent (Intent.ACTION_VIEW , Uri.parse(url));
                        startActivity(meliIntent);
                    } catch (android.content.ActivityNotFoundException exception){
                        Log.e("ShowBrowserFragment", "urlOverrideerror", exception);
                        Intent meliIntent = new Intent (Intent.ACTION_VIEW , Uri.parse("market://details?id=com.mercadolibre"));
                        try {
                            startActivity(meliIntent);
                        } catch (ActivityNotFoundException storeException) {
                            Log.e("ShowBrowserFragment", "urlOverride.store", storeException);
                        }
                    } catch (Exception ex) {
                        Log.e("ShowBrowserFragment", "urlOverride.error", ex);
                        return false;
                    }


                    overUrl = true;
                } else if (url.startsWith("mailto:")) {
                    Log.d("ShowBrowserFragment", "url: " + url);
                    int indexof = url.indexOf("mailto:");
                    Log.d("ShowBrowserFragment", "indexof " + indexof);

                    String useremail = url.substring(indexof + 7);
                    Log.d("ShowBrowserFragment", "mailto: " + useremail);

                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");

                    i.putExtra(Intent.EXTRA_EMAIL  , new String[]{useremail});
                    i.putExtra(Intent.EXTRA_SUBJECT, "Registrarme");

                    startActivity(Intent.createChooser(i,"Enviar Email"));

                    overUrl = true;
                } else if (url.startsWith("http")){

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                    overUrl = true;
                }

                return overUrl;
            }
        });


    }

    @Override
    public void refreshFragment() {
        // Reinitialises only while the browser layout is showing; the error layout has no webView
        // to set up.
        if (myView.findViewById(R.id.webView) != null) {
            findAndInitViews(myView);
        }
        super.refreshFragment();
    }

    /**
     * Both values are read back in findAndInitViews: args is parsed as JSON, and atcode feeds the
     * media request and the cache path.
     */
    public static ShowBrowserFragment newInstance(String args, String atcode)
    {
        ShowBrowserFragment f = new ShowBrowserFragment();

        Bundle args1 = new Bundle();
        args1.putString("args", args);
        args1.putString("atcode", atcode);

        f.setArguments(args1);

        return f;
    }

}
