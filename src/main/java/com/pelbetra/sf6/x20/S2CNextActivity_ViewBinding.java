/*
 * Binds S2CNextActivity's tip text and picture fields to the layout, and forwards clicks on the
 * back and next views to the activity's onClick. unbind reverses this and throws if it is called
 * twice.
 */
package com.pelbetra.sf6.x20;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class S2CNextActivity_ViewBinding implements Unbinder {
  public S2CNextActivity target;

  /**
   * The back and next views have no activity fields, so these references are the only way unbind
   * can reach them to remove their listeners.
   */
  public View ivS2cBackView;

  public View tvS2cNextView;

  @UiThread
  public S2CNextActivity_ViewBinding(final S2CNextActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or if the view is not of the given class.
    target.tv_s2c_tips = Utils.findRequiredViewAsType(source, R.id.tv_s2c_tips, "field 'tv_s2c_tips'", TextView.class);
    target.iv_s2c_pic = Utils.findRequiredViewAsType(source, R.id.iv_s2c_pic, "field 'iv_s2c_pic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_s2c_back, "method 'onClick'");
    ivS2cBackView = view;
    // Both listeners call the same onClick, which tells back and next apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_s2c_next, "method 'onClick'");
    tvS2cNextView = view;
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
    S2CNextActivity target = this.target;
    // target is nulled first, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_s2c_tips = null;
    target.iv_s2c_pic = null;

    // Removing the listeners releases the anonymous classes that still hold the activity.
    ivS2cBackView.setOnClickListener(null);
    ivS2cBackView = null;
    tvS2cNextView.setOnClickListener(null);
    tvS2cNextView = null;
  }
}
