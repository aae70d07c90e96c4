/*
 * Opens the address stored under the myUrl preference in an embedded web view inside ll_web, or
 * closes at once when none is stored. The chrome client shows the page title in the header and
 * hides the loading tip once progress reaches 70. The close button steps back through the web
 * history before finishing. The web view's lifecycle follows the activity's pause, resume and
 * destroy.
 */
package com.pelbetra.sf6.x20;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.pelbetra.sf6.x20.base.BaseActivity;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;

public class UrlActivity extends BaseActivity {

    @BindView(R.id.tv_web_title)
    public TextView tv_web_title;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.iv_finish)
    public ImageView iv_finish;
    @BindView(R.id.ll_web)
    public LinearLayout ll_web;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.iv_notch)
    public ImageView iv_notch;

    public AgentWeb agentWeb;
    /**
     * The callbacks can run while the views are not bound, so each one checks its view for null.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {//WebChromeClient //主要辅助 Web 处理 Javascript 的对话框、网站图标、网站title、加载进度等
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {//当前H5 Console 的输出;
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 70 percent or more the tip is hidden, and below that it is shown, so a new page
            // load brings it back.
            if (newProgress >= 70) {
                if (tv_tips != null) tv_tips.setVisibility(View.INVISIBLE);
            } else {
                if (tv_tips != null) tv_tips.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (tv_web_title != null) tv_web_title.setText(title);
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_url;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_notch);

        // An empty string, the default for a missing key, ends the activity before any web view is
        // created; agentWeb then stays null and the lifecycle hooks skip it.
        String url = PreferenceUtil.getString("myUrl", "");
        if (url.equals("")) {
            finish();
            return;
        }

        // Places the web view in ll_web at full size, uses the error layout when the main frame
        // fails to load, and loads url as the last step.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(chromeClient) //网站的事件处理回调
                .setMainFrameErrorView(R.layout.layout_web_error, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) // 严格模式
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)// 不允许打开其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()
                .ready()
                .go(url);


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close acts like back: it returns to the previous page while history exists and
                // finishes only on the first page.
                if (agentWeb.getWebCreator().getWebView().canGoBack()) {
                    agentWeb.back();
                } else {
                    finish();
                }
            }
        });

        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (agentWeb != null) {
            if (agentWeb.getWebLifeCycle() != null) {
                agentWeb.getWebLifeCycle().onDestroy();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded to the web view's lifecycle so the page pauses and resumes with the activity.
        if (agentWeb != null) agentWeb.getWebLifeCycle().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (agentWeb != null) agentWeb.getWebLifeCycle().onResume();
    }


}
