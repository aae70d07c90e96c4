/*
 * Looks up the container and splash view by id when SplashAdActivity is bound, requiring each to
 * exist and to have the expected type. unbind sets both fields to null.
 */
package com.pelbetra.sf6.x20;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbetra.sf6.x20.view.splash.SplashDirtyView;

public class SplashAdActivity_ViewBinding implements Unbinder {
  public SplashAdActivity target;

  @UiThread
  public SplashAdActivity_ViewBinding(SplashAdActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'container'", FrameLayout.class);
    target.splashDirtyView = Utils.findRequiredViewAsType(source, R.id.splashDirtyView, "field 'splashDirtyView'", SplashDirtyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashAdActivity target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.splashDirtyView = null;
  }
}
