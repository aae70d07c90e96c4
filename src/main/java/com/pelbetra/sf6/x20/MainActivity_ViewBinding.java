package com.pelbetra.sf6.x20;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's views and routes the four tab containers to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  /**
   * These view references are kept only so unbind can detach their listeners.
   */
  public View timeCookView;

  public View homeView;

  public View settingView;

  public View collectView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView* throws if the id is missing from the layout or has the wrong type.
    target.rbt_main_home = Utils.findRequiredViewAsType(source, R.id.rbt_main_home, "field 'rbt_main_home'", RadioButton.class);
    target.rbt_main_collect = Utils.findRequiredViewAsType(source, R.id.rbt_main_collect, "field 'rbt_main_collect'", RadioButton.class);
    target.rbt_main_time_cook = Utils.findRequiredViewAsType(source, R.id.rbt_main_time_cook, "field 'rbt_main_time_cook'", RadioButton.class);
    target.rbt_main_setting = Utils.findRequiredViewAsType(source, R.id.rbt_main_setting, "field 'rbt_main_setting'", RadioButton.class);
    target.csl_home_bg = Utils.findRequiredViewAsType(source, R.id.csl_home_bg, "field 'csl_home_bg'", ConstraintLayout.class);
    target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_main_time_cook, "method 'onViewClicked'");
    timeCookView = view;
    // The debouncing listener drops repeated taps arriving before the previous click is processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_home, "method 'onViewClicked'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_collect, "method 'onViewClicked'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbt_main_home = null;
    target.rbt_main_collect = null;
    target.rbt_main_time_cook = null;
    target.rbt_main_setting = null;
    target.csl_home_bg = null;
    target.viewTag = null;
    target.iv_new_update = null;

    // Detaching listeners releases their captured reference to the activity.
    timeCookView.setOnClickListener(null);
    timeCookView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    collectView.setOnClickListener(null);
    collectView = null;
  }
}
