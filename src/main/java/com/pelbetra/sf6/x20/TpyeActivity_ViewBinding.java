/*
 * Binds TpyeActivity's title, notch image and grid fields to their views by id, and routes clicks
 * on the back button to onViewClicked. The back view is kept in a field so that unbind can detach
 * its listener. unbind clears all three fields, and a second call throws because target is already
 * null.
 */
package com.pelbetra.sf6.x20;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TpyeActivity_ViewBinding implements Unbinder {
  public TpyeActivity target;

  public View backView;

  @UiThread
  public TpyeActivity_ViewBinding(final TpyeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.rc_type = Utils.findRequiredViewAsType(source, R.id.rc_type, "field 'rc_type'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread resets
    // it, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TpyeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type = null;
    target.iv_screen = null;
    target.rc_type = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
