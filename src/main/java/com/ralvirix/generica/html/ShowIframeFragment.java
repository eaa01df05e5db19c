package com.ralvirix.generica.html;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvirix.generica.R;

/**
 * Shows a web page (a team's page, an iframe url) inside a WebView. Links open in the same
 * WebView unless the caller hands its own WebViewClient (null keeps the default one).
 */
public class ShowIframeFragment extends Fragment {

    private static final String URL = "url";
    private WebViewClient mWebViewClient;

    public static ShowIframeFragment newInstance(String url, WebViewClient webViewClient) {

        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        ShowIframeFragment fragment = new ShowIframeFragment();
        fragment.setArguments(bundle);
        fragment.mWebViewClient = webViewClient;

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_iframe, container, false);

        WebView webView = (WebView) view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(mWebViewClient != null ? mWebViewClient : new WebViewClient());

        String url = getArguments().getString(URL);
        if (url != null) {
            webView.loadUrl(url);
        }

        return view;
    }
}
