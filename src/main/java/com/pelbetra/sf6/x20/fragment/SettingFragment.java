/*
 * Settings tab that shows the English title, a "Version app / dependency" line and an update badge
 * driven by App.hasNewVersion. It also shows a marker on the privacy entry while the privacy
 * policy value in the remote config differs from the one last stored locally. All six entries
 * route through onViewClicked, which returns early on isFastClick and then dispatches by view id.
 * The targets are an update check, the privacy or user agreement page, two other activities, and
 * the home tab.
 */
package com.pelbetra.sf6.x20.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.pelbetra.sf6.x20.ContactUsActivity;
import com.pelbetra.sf6.x20.MainActivity;
import com.pelbetra.sf6.x20.PrecautionsActivity;
import com.pelbetra.sf6.x20.R;
import com.pelbetra.sf6.x20.application.App;
import com.pelbetra.sf6.x20.base.BaseActivity;
import com.pelbetra.sf6.x20.base.BaseFragment;

import about.AboutInfo;
import app.dependency.DependencyList;
import app.util.AppUtils;

@SuppressLint("NonConstantResourceId")
public class SettingFragment extends BaseFragment {

    @BindView(R.id.tv_about_version)
    public TextView       tv_about_version;
    @BindView(R.id.tv_about_title_en)
    public TextView       tv_about_title_en;
    @BindView(R.id.viewTag)
    public View           viewTag;
    @BindView(R.id.iv_screen)
    public ImageView      iv_screen;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        updateNewBadge();
        tv_about_title_en.setText(AboutInfo.getEnTitle());
        String appVersion = AppUtils.getVersionName(requireContext());
        // The second half of the version text comes from getRelyVersion applied to
        // DependencyList.dependencyLines.
        final String relyVersion = BFYMethod.getRelyVersion(DependencyList.dependencyLines);
        tv_about_version.setText("Version " + appVersion + " / " + relyVersion);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Compared on each resume, so the marker hides once rl_test_google has stored the current
        // value and the user comes back; both sides default to "" when the key is absent.
        viewTag.setVisibility(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "").equals(PreferenceUtil.getString("PrivacyPolicy", "")) ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.rl_about_update, R.id.rl_test_google, R.id.rl_about_notice, R.id.rl_setting_score, R.id.rl_setting_invited, R.id.iv_about_back})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        int viewId = view.getId();
        if (viewId == R.id.rl_about_update) {
            // The callback receives the update type: ShowUpdateTypeNone means no newer build and
            // only shows a toast, while any other type starts updateApk.
            BFYMethod.getUpdateType(false, true, showUpdateType -> {
                if (showUpdateType == com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType.ShowUpdateTypeNone) {
                    ToastUtils.showShort(getResources().getString(R.string.lastest_version));
                } else {
                    BFYMethod.updateApk(requireContext());
                }
            });
        } else if (viewId == R.id.rl_test_google) {
            // Stores the config value before opening the page, so the next onResume compares equal
            // and hides viewTag.
            PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""));
            // The cast needs the fragment's context to be a BaseActivity.
            BFYMethod.openUrl(((BaseActivity) requireContext()), com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypePrivacy);
        } else if (viewId == R.id.rl_about_notice) {
            startActivity(new Intent(requireContext(), PrecautionsActivity.class));
        } else if (viewId == R.id.rl_setting_invited) {
            BFYMethod.openUrl(((BaseActivity) requireContext()), com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeUserAgreement);
        } else if (viewId == R.id.rl_setting_score) {
            startActivity(new Intent(requireContext(), ContactUsActivity.class));
        } else if (viewId == R.id.iv_about_back) {
            // Back leaves the settings tab for the home tab, as the home tab's button does.
            ((MainActivity) requireActivity()).onViewClicked(requireActivity().findViewById(R.id.rl_main_home));
        }
    }

    /**
     * Reads App.hasNewVersion at call time. Here it runs from finishCreateView, so later changes to
     * the flag show only when it is called again.
     */
    public final void updateNewBadge() {
        if (App.hasNewVersion) {
            iv_new_update.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the hidden badge keeps its space in the layout.
            iv_new_update.setVisibility(View.INVISIBLE);
        }
    }
}
