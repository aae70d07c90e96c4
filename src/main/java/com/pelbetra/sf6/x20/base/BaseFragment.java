package com.pelbetra.sf6.x20.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类: 填充布局, ButterKnife 绑定, 再交给子类 finishCreateView.
 */
public abstract class BaseFragment extends Fragment {
    public Unbinder unbinder;
    public long lastClickTime;//上次点击时间

    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        finishCreateView(savedInstanceState);
    }

    /**
     * 把占位 view 的高度设为状态栏高度 (由所在的 BaseActivity 来做)
     */
    public void setStatusHeight(View view) {
        ((BaseActivity) requireActivity()).setStatusHeight(view);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
