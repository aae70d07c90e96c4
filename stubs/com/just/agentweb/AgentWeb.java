package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Stand-in for the AgentWeb library (not served): a real android.webkit.WebView added to the given
 * parent with the given layout params. Progress and title go to the given WebChromeClient. When
 * the page itself fails to load, the error layout replaces it in the parent; a click on the
 * error layout's view with the given id (on the whole layout when the id is -1) loads again.
 * The indicator, security and unknown-URL settings are only recorded.
 */
public class AgentWeb {

    /**
     * Only STRICT_CHECK is defined here, while the library's enum also has DEFAULT_CHECK.
     */
    public enum SecurityType {
        STRICT_CHECK
    }

    private final Activity activity;
    private final ViewGroup parent;
    private final ViewGroup.LayoutParams layoutParams;
    private final WebView webView;
    private final int errorLayoutId;
    private final int errorClickId;
    DefaultWebClient.OpenOtherPageWays openOtherPageWays;
    private View errorView;
    private final WebCreator webCreator = new WebCreator();
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private AgentWeb(AgentBuilder builder) {
        activity = builder.activity;
        parent = builder.parent;
        layoutParams = builder.layoutParams;
        errorLayoutId = builder.errorLayoutId;
        errorClickId = builder.errorClickId;
        openOtherPageWays = builder.openOtherPageWays;
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new DefaultWebClient(this));
        if (builder.chromeClient != null) {
            webView.setWebChromeClient(builder.chromeClient);
        }
        parent.addView(webView, layoutParams);
    }

    /**
     * In the AgentWeb library createAgentWeb and ready give a PreAgentWeb and only go gives the
     * AgentWeb, whereas here all three give this same AgentWeb and ready does nothing.
     */
    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    /** Goes back in the page history; false when there is none. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    void showErrorView() {
        if (errorLayoutId == 0 || errorView != null) {
            return;
        }
        errorView = LayoutInflater.from(activity).inflate(errorLayoutId, parent, false);
        View reload = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
        if (reload != null) {
            reload.setOnClickListener(v -> {
                parent.removeView(errorView);
                errorView = null;
                webView.setVisibility(View.VISIBLE);
                webView.reload();
            });
        }
        webView.setVisibility(View.GONE);
        parent.addView(errorView, parent.indexOfChild(webView) + 1, new ViewGroup.LayoutParams(layoutParams.width, layoutParams.height));
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            parent.removeView(webView);
            webView.destroy();
        }
    }

    /** Collects the settings; createAgentWeb makes the WebView. */
    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebChromeClient chromeClient;
        private int errorLayoutId;
        private int errorClickId = -1;
        private boolean defaultIndicator;
        private SecurityType securityType;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private boolean interceptUnknownUrl;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            defaultIndicator = true;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutId, int clickViewId) {
            errorLayoutId = layoutId;
            errorClickId = clickViewId;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            securityType = type;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
