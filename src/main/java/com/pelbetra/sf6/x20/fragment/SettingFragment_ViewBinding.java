/*
 * Binds SettingFragment's five view fields by id and attaches a debouncing click listener to each
 * of the six ids named in its @OnClick list. Every listener forwards the clicked view to
 * onViewClicked. Each lookup throws if the id is missing or the view has another type. The clicked
 * views are held in fields so unbind can null the target's fields and then detach every listener.
 */
package com.pelbetra.sf6.x20.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbetra.sf6.x20.R;

public class SettingFragment_ViewBinding implements Unbinder {
	public SettingFragment target;

	/**
	 * One field per clickable view; unbind needs each of them to clear its listener and then nulls
	 * it.
	 */
	public View aboutBackView;
	public View scoreView;
	public View invitedView;
	public View aboutUpdateView;
	public View testGoogleView;
	public View aboutNoticeView;

	@UiThread
	public SettingFragment_ViewBinding(final SettingFragment target, View source) {
		this.target = target;

		View view;
		target.tv_about_version = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tv_about_version'", TextView.class);
		target.tv_about_title_en = Utils.findRequiredViewAsType(source, R.id.tv_about_title_en, "field 'tv_about_title_en'", TextView.class);
		// The field is typed as plain View, so no cast is needed.
		target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
		target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
		target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
		// Only a listener is attached for this id; the fragment has no field for it.
		view = Utils.findRequiredView(source, R.id.iv_about_back, "method 'onViewClicked'");
		aboutBackView = view;
		// Debouncing drops a click that follows another too quickly, ahead of the fragment's own
		// isFastClick check.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_setting_score, "method 'onViewClicked'");
		scoreView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_setting_invited, "method 'onViewClicked'");
		invitedView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_about_update, "method 'onViewClicked'");
		aboutUpdateView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_test_google, "method 'onViewClicked'");
		testGoogleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_about_notice, "method 'onViewClicked'");
		aboutNoticeView = view;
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
		SettingFragment target = this.target;
		// Clearing the target first makes a repeated unbind throw rather than touch views already
		// nulled.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_about_version = null;
		target.tv_about_title_en = null;
		target.viewTag = null;
		target.iv_screen = null;
		target.iv_new_update = null;

		// Each listener is detached so a click after unbind cannot reach the fragment.
		aboutBackView.setOnClickListener(null);
		aboutBackView = null;
		scoreView.setOnClickListener(null);
		scoreView = null;
		invitedView.setOnClickListener(null);
		invitedView = null;
		aboutUpdateView.setOnClickListener(null);
		aboutUpdateView = null;
		testGoogleView.setOnClickListener(null);
		testGoogleView = null;
		aboutNoticeView.setOnClickListener(null);
		aboutNoticeView = null;
	}
}
