package com.just.agentweb;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the AgentWeb library (not served): the WebViewClient of an AgentWeb. With
 * OpenOtherPageWays.DISALLOW, links to other apps (any scheme but http/https) stay unopened.
 * A failed load of the page itself shows the AgentWeb's error view in place of the page.
 */
public class DefaultWebClient extends WebViewClient {

    /** How links to other apps are handled. */
    public enum OpenOtherPageWays {
        /**
         * Only DISALLOW is defined here, while the library also offers other ways, such as asking
         * the user before opening another app.
         */
        DISALLOW
    }

    private final AgentWeb agentWeb;

    DefaultWebClient(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean web = url.startsWith("http://") || url.startsWith("https://");
        if (!web && agentWeb.openOtherPageWays == OpenOtherPageWays.DISALLOW) {
            Log.i("AgentWeb", "not leaving the app for " + url);
            return true;
        }
        return false;
    }

    /** Called for failures of the main frame only. */
    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        agentWeb.showErrorView();
    }
}
