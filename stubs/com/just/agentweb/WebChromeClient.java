package com.just.agentweb;

/**
 * Stand-in for the AgentWeb library (not served): the page-event callbacks (progress, title...)
 * handed to AgentWeb's builder; the WebView calls them directly.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
