/*
 * Connects EveryDayLongActivity's layout to its fields. The constructor fills the two required
 * views and routes the back button through a debouncing listener to onViewClicked. unbind clears
 * them and the listener, and it throws when called twice.
 */
package com.pelbetra.sf6.x20;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EveryDayLongActivity_ViewBinding implements Unbinder {
    public EveryDayLongActivity target;
    /**
     * Held so that unbind can remove the click listener.
     */
    public View backView;

    @UiThread
    public EveryDayLongActivity_ViewBinding(final EveryDayLongActivity target, View source) {
        this.target = target;
        // Each lookup fails at once with the quoted field name when the view is missing.
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        target.iv_src = Utils.findRequiredViewAsType(source, R.id.iv_src, "field 'iv_src'", ImageView.class);
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EveryDayLongActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a repeated unbind hits the check above.
        this.target = null;

        target.iv_screen = null;
        target.iv_src = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
