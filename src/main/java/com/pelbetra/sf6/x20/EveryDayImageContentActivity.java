/*
 * Shows one content item whose image resource, title and text come from the launching intent's
 * "src", "title" and "text" extras, with a back button that closes the screen.
 */
package com.pelbetra.sf6.x20;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelbetra.sf6.x20.base.BaseActivity;

@SuppressLint("NonConstantResourceId")
public class EveryDayImageContentActivity extends BaseActivity {
    @BindView(R.id.iv_src)
    public ImageView iv_src;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_text)
    public TextView tv_text;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @Override
    public void initView(Bundle savedState) {
        // Passes iv_screen to the base class's setStatusHeight before the content is filled in.
        setStatusHeight(iv_screen);
        if (getIntent() != null) {
            // A missing "src" extra yields 0, and missing "text" or "title" extras yield null.
            int src = getIntent().getIntExtra("src", 0);
            String text = getIntent().getStringExtra("text");
            String title = getIntent().getStringExtra("title");
            iv_src.setImageResource(src);
            tv_title.setText(title);
            tv_text.setText(text);
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // isFastClick from the base class drops rapid repeat taps before finish is reached.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_every_day_image_content;
    }
}
