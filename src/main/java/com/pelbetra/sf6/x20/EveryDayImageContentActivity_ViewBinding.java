/*
 * Connects EveryDayImageContentActivity's layout to its fields. The constructor fills each
 * required view and routes the back button through a debouncing listener to onViewClicked. unbind
 * clears the fields and that listener, and it throws when called a second time.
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

public class EveryDayImageContentActivity_ViewBinding implements Unbinder {
    public EveryDayImageContentActivity target;
    /**
     * Held so that unbind can remove the click listener.
     */
    public View backView;

    @UiThread
    public EveryDayImageContentActivity_ViewBinding(final EveryDayImageContentActivity target, View source) {
        this.target = target;
        // Each lookup fails at once with the quoted field name when the view is missing from the
        // layout.
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        target.iv_src = Utils.findRequiredViewAsType(source, R.id.iv_src, "field 'iv_src'", ImageView.class);
        target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // Debouncing drops a second tap that arrives while the first is still being handled.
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
        EveryDayImageContentActivity target = this.target;
        // target is cleared first, so a repeated unbind hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_screen = null;
        target.iv_src = null;
        target.tv_text = null;
        target.tv_title = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
