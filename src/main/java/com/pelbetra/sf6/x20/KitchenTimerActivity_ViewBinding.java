/*
 * Connects a KitchenTimerActivity to the views of a layout and detaches it again. The constructor
 * looks up each view by id in source. It stores the pager and four typed views in the activity's
 * fields, and it routes clicks on five views to the activity's single onClick method. unbind
 * clears those fields and removes every listener, and it can run only once per binding.
 */
package com.pelbetra.sf6.x20;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class KitchenTimerActivity_ViewBinding implements Unbinder {
  public KitchenTimerActivity target;

  /**
   * The raw View references are kept here, apart from the activity's fields, so that unbind can
   * still remove the listeners after it has nulled those fields.
   */
  public View ivPreView;

  public View ivNextView;

  public View ivStartView;

  public View tvStartView;

  public View ivBackView;

  @UiThread
  public KitchenTimerActivity_ViewBinding(KitchenTimerActivity target, View source) {
    this.target = target;

    View view;
    target.vp_main = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp_main'", ViewPager.class);
    // iv_pre is both a field and a click source. The found View is cast to ImageView for the
    // field, and the uncast View is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_pre, "field 'iv_pre' and method 'onClick'");
    target.iv_pre = Utils.castView(view, R.id.iv_pre, "field 'iv_pre'", ImageView.class);
    ivPreView = view;
    // All five listeners forward to the same target.onClick and pass the clicked view. The
    // debouncing base class filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'iv_next' and method 'onClick'");
    target.iv_next = Utils.castView(view, R.id.iv_next, "field 'iv_next'", ImageView.class);
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'iv_start' and method 'onClick'");
    target.iv_start = Utils.castView(view, R.id.iv_start, "field 'iv_start'", ImageView.class);
    ivStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tv_start' and method 'onClick'");
    target.tv_start = Utils.castView(view, R.id.tv_start, "field 'tv_start'", TextView.class);
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_back only gets a click handler and has no activity field, so unbind clears no field for
    // it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KitchenTimerActivity target = this.target;
    // A second unbind call throws here, because the first call set target to null before clearing
    // anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_main = null;
    target.iv_pre = null;
    target.iv_next = null;
    target.iv_start = null;
    target.tv_start = null;

    // Removing the listeners drops the anonymous classes, which hold the activity captured in the
    // constructor.
    ivPreView.setOnClickListener(null);
    ivPreView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    ivStartView.setOnClickListener(null);
    ivStartView = null;
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
