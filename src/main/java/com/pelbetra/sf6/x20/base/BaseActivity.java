package com.pelbetra.sf6.x20.base;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有页面的基类: 设布局, ButterKnife 绑定, 再交给子类 initView.
 */
public abstract class BaseActivity extends BFYBaseActivity {
    public Unbinder unbinder;
    public long lastClickTime;//上次点击时间

    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
        initAnylayerShow();
    }

    /**
     * 界面建好后显示弹层, 子类按需重写
     */
    public void initAnylayerShow() {
    }

    /**
     * 把占位 view 的高度设为状态栏高度
     */
    public void setStatusHeight(View view) {
        int height = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 500 ms 内的重复点击
     */
    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /**
     * 发一个 EventBus 事件(Message: what, obj)
     */
    public void postEventBus(int what, Object obj) {
        EventBus.getDefault().post(Message.obtain(null, what, obj));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
