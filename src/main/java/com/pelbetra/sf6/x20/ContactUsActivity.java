package com.pelbetra.sf6.x20;

import android.os.Bundle;
import android.view.View;

import com.pelbetra.sf6.x20.base.BaseActivity;

/**
 * 联系我们: 客服邮箱, 返回键关闭.
 */
public class ContactUsActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_contact_us;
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
    }
}
