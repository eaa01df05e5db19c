package com.ralvirix.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * LinkedIn's OAuth page in a WebView. When the page sends the browser to LinkedInHelper's callback
 * URL, the activity ends with result code LINKEDIN_ACTIVITY_RESULT and the "oauth_verifier" extra
 * that LinkedInHelper.linkedInCallback reads.
 */
public class LinkedLoginActivity extends Activity {

    public static final int LINKEDIN_ACTIVITY_RESULT = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(LinkedInHelper.OAUTH_CALLBACK_URL)) {
                    Uri uri = Uri.parse(url);
                    Intent data = new Intent();
                    data.putExtra("oauth_verifier", uri.getQueryParameter("oauth_verifier"));
                    setResult(LINKEDIN_ACTIVITY_RESULT, data);
                    finish();
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("auth_url"));
    }
}
