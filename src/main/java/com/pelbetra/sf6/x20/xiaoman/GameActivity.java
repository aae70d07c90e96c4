/*
 * Shows a web page in a WebView on a screen with a back button. The address is built from a remote
 * configuration value plus the saved place id and a user id. initView builds the URL with buildUrl
 * and closes the activity when the result is null; otherwise it enables JavaScript and DOM storage
 * and loads the page. The back key steps through the page history first, and onDestroy releases
 * the WebView.
 */
package com.pelbetra.sf6.x20.xiaoman;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.pelbetra.sf6.x20.R;
import com.pelbetra.sf6.x20.base.BaseActivity;

import app.util.AppUtils;

/**
 * 小满素材页: 用参数 "xm_game_url" 作基础地址, 带上 "mPlaceId" 里的广告位和用户 ID, 在 WebView 中打开.
 * 没有基础地址时直接关闭.
 */
public class GameActivity extends BaseActivity {

    public WebView web_game;

    @Override
    public int getLayout() {
        return R.layout.activity_game;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(findViewById(R.id.iv_screen));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        web_game = findViewById(R.id.web_game);

        // The empty default for "xm_game_url" makes buildUrl return null, which closes the screen
        // below.
        String url = buildUrl(BFYConfig.getOtherParamsForKey("xm_game_url", ""),
                PreferenceUtil.getString("mPlaceId", ""), AppUtils.getOrCreateUserGameId());
        if (url == null) {
            finish();
            return;
        }
        WebSettings settings = web_game.getSettings();
        // Enabled before loadUrl, so the first page load already runs with these settings.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页面内的跳转留在本页
        web_game.setWebViewClient(new WebViewClient());
        web_game.loadUrl(url);
    }

    /**
     * 基础地址 + ?placeId=...&userId=... (参数经过编码); 基础地址为空时返回 null.
     */
    public static String buildUrl(String baseUrl, String placeId, String userId) {
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        // appendQueryParameter encodes the values and keeps any query already in the base: "game"
        // with "7" and "u1" gives "game?placeId=7&userId=u1"; an empty placeId still adds
        // "placeId=".
        return Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter("placeId", placeId)
                .appendQueryParameter("userId", userId)
                .build().toString();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; only on the first page does it close the activity.
        if (web_game != null && web_game.canGoBack()) {
            web_game.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (web_game != null) {
            web_game.destroy();
            // Cleared after destroy, so the null check in onBackPressed never reaches a destroyed
            // WebView.
            web_game = null;
        }
        super.onDestroy();
    }
}
