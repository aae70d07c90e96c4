/*
 * Binds Select2CookActivity's pager, bottom block, radio group and three text fields to the
 * layout. It also forwards clicks on the back and next views to the activity's onClick. unbind
 * nulls those fields, removes both listeners, and can run only once.
 */
package com.pelbetra.sf6.x20;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbetra.sf6.x20.view.BETextView;

public class Select2CookActivity_ViewBinding implements Unbinder {
  public Select2CookActivity target;

  /**
   * These two views have no activity fields. Keeping them here is what lets unbind remove their
   * listeners.
   */
  public View ivSelectBackView;

  public View tvSelectNextView;

  @UiThread
  public Select2CookActivity_ViewBinding(final Select2CookActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is absent or if the view is not of the given class.
    // tv_select_time must therefore be a BETextView in the layout.
    target.vp_select = Utils.findRequiredViewAsType(source, R.id.vp_select, "field 'vp_select'", ViewPager.class);
    target.rly_bottom = Utils.findRequiredViewAsType(source, R.id.rly_bottom, "field 'rly_bottom'", RelativeLayout.class);
    target.rg_select_size = Utils.findRequiredViewAsType(source, R.id.rg_select_size, "field 'rg_select_size'", RadioGroup.class);
    target.tv_select_time = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_select_time'", BETextView.class);
    target.tv_name_detail = Utils.findRequiredViewAsType(source, R.id.tv_name_detail, "field 'tv_name_detail'", TextView.class);
    target.tv_select_name = Utils.findRequiredViewAsType(source, R.id.tv_select_name, "field 'tv_select_name'", TextView.class);
    // Back and next get click handlers only. Both call the same onClick, which switches on the
    // view id.
    view = Utils.findRequiredView(source, R.id.iv_select_back, "method 'onClick'");
    ivSelectBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_next, "method 'onClick'");
    tvSelectNextView = view;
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
    Select2CookActivity target = this.target;
    // A second unbind call throws here, because the first call nulls target before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_select = null;
    target.rly_bottom = null;
    target.rg_select_size = null;
    target.tv_select_time = null;
    target.tv_name_detail = null;
    target.tv_select_name = null;

    // Removing the listeners drops the anonymous classes, which keep a reference to the activity.
    ivSelectBackView.setOnClickListener(null);
    ivSelectBackView = null;
    tvSelectNextView.setOnClickListener(null);
    tvSelectNextView = null;
  }
}
