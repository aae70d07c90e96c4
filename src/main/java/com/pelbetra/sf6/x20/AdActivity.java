package com.pelbetra.sf6.x20;

import android.content.Intent;
import android.os.Bundle;

import com.pelbetra.sf6.x20.base.BaseActivity;

import app.util.AdListener;
import app.util.AdManager;

/**
 * 激励广告过渡页: 播放激励广告, 结束后前往调用方原本要去的页面.
 * "address" 为 "MainActivity" 时返回 RESULT_OK (主页随后切换标签), 为 "0" 时打开 TpyeActivity,
 * 其余打开 ContentActivity; 两者都带上同样的 "type".
 */
public class AdActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_ad;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        AdManager.showRewardAd(this, "", true, new AdListener() {
            @Override
            public void onRewarded() {
            }

            @Override
            public void onFinished() {
                goOn();
            }
        });
    }

    public void goOn() {
        String address = getIntent().getStringExtra("address");
        String type = getIntent().getStringExtra("type");
        if ("MainActivity".equals(address)) {
            setResult(RESULT_OK);
        } else if ("0".equals(address)) {
            Intent intent = new Intent(this, TpyeActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ContentActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        }
        finish();
    }
}
