/*
 * Binds CollectFragment's four view fields from the inflated layout by id and clears them again on
 * unbind; each lookup throws if its view is missing or has another type.
 */
package com.pelbetra.sf6.x20.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbetra.sf6.x20.R;
import com.pelbetra.sf6.x20.view.SlideRecyclerView;

public class CollectFragment_ViewBinding implements Unbinder {
	public CollectFragment target;

	@UiThread
	public CollectFragment_ViewBinding(CollectFragment target, View source) {
		this.target = target;

		target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
		target.tv_nothing = Utils.findRequiredViewAsType(source, R.id.tv_nothing, "field 'tv_nothing'", TextView.class);
		target.iv_nothing = Utils.findRequiredViewAsType(source, R.id.iv_nothing, "field 'iv_nothing'", ImageView.class);
		target.rc_collect = Utils.findRequiredViewAsType(source, R.id.rc_collect, "field 'rc_collect'", SlideRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CollectFragment target = this.target;
		// The target is cleared before the fields, so a second unbind call throws instead of
		// running twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulls every field the constructor set, so the fragment holds no views after unbind.
		target.iv_screen = null;
		target.tv_nothing = null;
		target.iv_nothing = null;
		target.rc_collect = null;
	}
}
