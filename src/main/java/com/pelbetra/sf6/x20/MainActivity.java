package com.pelbetra.sf6.x20;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.pelbetra.sf6.x20.application.App;
import com.pelbetra.sf6.x20.base.BaseActivity;
import com.pelbetra.sf6.x20.bean.PicBean;
import com.pelbetra.sf6.x20.fragment.CollectFragment;
import com.pelbetra.sf6.x20.fragment.GeneralFragment;
import com.pelbetra.sf6.x20.fragment.HomeFragment;
import com.pelbetra.sf6.x20.fragment.SettingFragment;

import app.db.repo.PicBeanRepo;
import app.keepalive.KeepAliveStarter;
import app.util.AppUtils;
import app.util.EventReporter;
import app.util.UpdateDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Tab order is home 0, seasonal food 1, collect 2, settings 3. The fragment list, currentTab,
 * switchFragment and updateTabChecked all use these indices.
 */
@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseActivity {

    @BindView(R.id.rbt_main_home)
    public RadioButton rbt_main_home;//首页
    @BindView(R.id.rbt_main_collect)
    public RadioButton rbt_main_collect;//收藏
    @BindView(R.id.rbt_main_time_cook)
    public RadioButton rbt_main_time_cook;//时令美食
    @BindView(R.id.rbt_main_setting)
    public RadioButton rbt_main_setting;//设置
    @BindView(R.id.csl_home_bg)
    public ConstraintLayout csl_home_bg;//首页背景
    @BindView(R.id.viewTag)
    public View viewTag;//更新、隐私小红点
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;//新的更新小红点

    public final HomeFragment homeFragment = new HomeFragment();//首页
    public final GeneralFragment generalFragment = new GeneralFragment();//时令美食
    public final CollectFragment collectFragment = new CollectFragment();//收藏
    public final SettingFragment settingFragment = new SettingFragment();//设置

    public FragmentManager fragmentManager;
    public ArrayList<Fragment> fragments;
    public int currentTab = 0;//当前选中Tab位置
    public long lastBackPressTime;//返回键上次按下的时间
    public boolean notifyChecked = false;//是否检查过通知权限
    public Intent intent;
    public List<PicBean> picBeans;//列表数据

    // 仅执行一次：首次标记新品/热门，并随机生成或累加收藏数、浏览数
    public final void initPicData(List<PicBean> picBeans) {
        if (App.dataInitialized) return;
        App.dataInitialized = true;
        Random rand = new Random();
        for (int i = 0; i < picBeans.size(); i++) {
            // "AddNew" is true only until the first completed run. Every 8th item is tagged new
            // and the item after it hot. With 20 items: new at 0, 8, 16; hot at 1, 9, 17.
            if (PreferenceUtil.getBoolean("AddNew", true)) {
                int pos = i % 8;
                if (pos == 0) {
                    picBeans.get(i).setNew(true);
                } else {
                    picBeans.get(i).setNew(false);
                }
                if (pos == 1) picBeans.get(i).setHot(true);
                else picBeans.get(i).setHot(false);
            }
            // An unset count gets collect 5000..14999 and look 10000..39999. A set count grows by
            // 0..999 and 0..2999 on each process start.
            if (picBeans.get(i).getCollectNum() == 0) {
                picBeans.get(i).setCollectNum(rand.nextInt(10000) + 5000);
                picBeans.get(i).setLookNum(rand.nextInt(30000) + 10000);
            } else {
                picBeans.get(i).setCollectNum(picBeans.get(i).getCollectNum() + rand.nextInt(1000));
                picBeans.get(i).setLookNum(picBeans.get(i).getLookNum() + rand.nextInt(3000));
            }
        }
        // Written after the loop, so tags are assigned on every item in the first run, then never
        // again.
        PreferenceUtil.put("AddNew", false);
        PicBeanRepo.saveAll(picBeans);
    }

    /**
     * Returns the activity's own list, not a copy.
     */
    public List getPicBeans() {
        return picBeans;
    }

    public final void initFragments() {
        fragments = createFragments();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // currentTab is still 0 here, so this shows the home fragment to match the checked home
        // button.
        fragmentTransaction.replace(R.id.tb, fragments.get(currentTab));
        fragmentTransaction.commit();
        updateTabChecked(true, false, false, false);
    }

    public final void handleLaunchMode() {
        switch (App.launchType) {
            case 0://正常启动
                Log.e("hhc", "用户正常启动进入");
                showFullScreenAd();//显示全屏广告
                break;
            case 1://通知启动
                Log.e("hhc", "用户点击通知进入");
                openUrl(PreferenceUtil.getString("notifyUrl", ""));
                break;
            default:
                break;
        }
        // Reset so the launch action runs only once per assignment of App.launchType.
        App.launchType = 0;
    }

    public final void checkNotifyPermission() {
        // Checked at most once per activity instance.
        if (notifyChecked) return;
        notifyChecked = true;
        boolean isEnabled = NotificationManagerCompat.from(MainActivity.this).areNotificationsEnabled();
        if (!isEnabled) {
            // The per-day key is today's yyyy-MM-dd followed by "notify". When getTenseCity is
            // true the dialog shows once ever ("allowNotify"); otherwise once per day. Both keys
            // are written either way.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = dateFormat.format(new Date()) + "notify";
            boolean allow;
            if (BFYConfig.getTenseCity()) {
                allow = PreferenceUtil.getBoolean("allowNotify", true);
            } else {
                allow = PreferenceUtil.getInt(today, 0) == 0;
            }
            if (allow) {
                PreferenceUtil.put("allowNotify", false);
                PreferenceUtil.put(today, 1);
                UpdateDialog.showUpdateDialog(MainActivity.this);
            }
        }
    }

    public final void showFullScreenAd() {
        // No ad when ad-free or when getTenseCity is true.
        if (AppUtils.isAdFree() || BFYConfig.getTenseCity()) return;
        if (PreferenceUtil.getBoolean("newUser", false))
            EventReporter.report(MainActivity.this, "006-1.30600.0-new2");
        BFYAdMethod.showFullScreenVideoAd(this, BFYConfig.getAdServer()
                , BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {
                    @Override
                    public void OnClose() {

                    }

                    @Override
                    public void error(boolean isAd, String message, int resultCode) {

                    }

                    @Override
                    public void onRewardSuccessShow() {
                        if (PreferenceUtil.getBoolean("newUser", false))
                            EventReporter.report(MainActivity.this, "007-1.30600.0-new3");
                    }
                });
    }

    public final void showNewUpdateTip() {
        // Setting hasNewVersion makes onResume leave viewTag alone, so the update dot replaces the
        // privacy dot.
        App.hasNewVersion = true;
        viewTag.setVisibility(View.INVISIBLE);
        iv_new_update.setVisibility(View.VISIBLE);
    }

    @Override
    public void initAnylayerShow() {
        super.initAnylayerShow();
        // Handler() takes the current thread's looper. The notification check waits 300 ms after
        // the layer shows.
        new Handler().postDelayed(this::checkNotifyPermission, 300);
        // Both config values must be decimal integer strings, or parseInt throws
        // NumberFormatException.
        if((Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode()))){
            showNewUpdateTip();
        }else {
            App.hasNewVersion = false;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Categories are appended in this fixed order, which decides the list indices that
        // initPicData tags. initPicData must run before the fragments are created.
        picBeans = PicBeanRepo.findByType("家常菜");
        picBeans.addAll(PicBeanRepo.findByType("燃烧卡路里"));
        picBeans.addAll(PicBeanRepo.findByType("便当"));
        picBeans.addAll(PicBeanRepo.findByType("零食"));
        picBeans.addAll(PicBeanRepo.findByType("甜品"));
        picBeans.addAll(PicBeanRepo.findByType("小吃"));
        picBeans.addAll(PicBeanRepo.findByType("炸物"));
        picBeans.addAll(PicBeanRepo.findByType("川菜"));
        picBeans.addAll(PicBeanRepo.findByType("东北菜"));
        picBeans.addAll(PicBeanRepo.findByType("韩式"));
        picBeans.addAll(PicBeanRepo.findByType("江浙菜"));
        picBeans.addAll(PicBeanRepo.findByType("粤菜"));
        picBeans.addAll(PicBeanRepo.findByType("下午茶"));
        picBeans.addAll(PicBeanRepo.findByType("夜宵"));
        picBeans.addAll(PicBeanRepo.findByType("宿舍"));
        picBeans.addAll(PicBeanRepo.findByType("宴客聚会"));
        picBeans.addAll(PicBeanRepo.findByType("野餐"));
        initPicData(picBeans);
        initFragments();
        handleLaunchMode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes mirror onViewClicked: 998 seasonal food, 997 collect (both after
        // AdActivity), 999 home, 996 settings. Anything other than RESULT_OK leaves the tab
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 998:
                    switchFragment(1);
                    updateTabChecked(false, true, false, false);
                    currentTab = 1;
                    if (PreferenceUtil.getBoolean("newUser", false))
                        EventReporter.reportEventWithValue(MainActivity.this, "008-1.30600.0-new4", "report", "点击时令美食tab");
                    break;
                case 999:
                    switchFragment(0);
                    updateTabChecked(true, false, false, false);
                    currentTab = 0;
                    break;
                case 997:
                    switchFragment(2);
                    updateTabChecked(false, false, true, false);
                    currentTab = 2;
                    // Refreshes only once the collect adapter exists. A fragment added for the
                    // first time loads its own data.
                    if (collectFragment.adapterReady) collectFragment.refreshData();
                    break;
                case 996:
                    switchFragment(3);
                    updateTabChecked(false, false, false, true);
                    currentTab = 3;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A second back press within 2000 ms tells the keep-alive component to finish, then closes the
     * activity. Returning true consumes the key either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 双击返回键退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 2000) {
                Toast.makeText(this, getResources().getString(R.string.press_exit_again), Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
            } else {
                KeepAliveStarter.sendCommand(MainActivity.this, "finish");
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The privacy dot shows while the remote "PrivacyPolicy" value differs from the stored
        // one. It is skipped while the update dot is shown.
        if (!App.hasNewVersion)
            viewTag.setVisibility(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "").equals(PreferenceUtil.getString("PrivacyPolicy", ""))
                    ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.rl_main_home, R.id.rl_main_collect, R.id.rl_main_setting, R.id.rl_main_time_cook})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_main_home:
                switchFragment(0);
                updateTabChecked(true, false, false, false);
                currentTab = 0;
                break;
            case R.id.rl_main_time_cook:
                // Goes straight to the tab when "isAd" is set or ads are disabled. Otherwise
                // AdActivity opens first, and the tab switches in onActivityResult on RESULT_OK.
                if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                    if (PreferenceUtil.getBoolean("newUser", false))
                        EventReporter.reportEventWithValue(MainActivity.this, "008-1.30600.0-new4", "report", "点击时令美食tab");
                    switchFragment(1);
                    updateTabChecked(false, true, false, false);
                    currentTab = 1;
                } else {
                    intent = new Intent(this, AdActivity.class);
                    intent.putExtra("address", "MainActivity");
                    startActivityForResult(intent, 998);
                }
                break;
            case R.id.rl_main_collect:
                if (PreferenceUtil.getBoolean("isAd", false) || !AppUtils.isAdEnabled()) {
                    switchFragment(2);
                    updateTabChecked(false, false, true, false);
                    currentTab = 2;
                    if (collectFragment.adapterReady) collectFragment.refreshData();
                } else {
                    intent = new Intent(this, AdActivity.class);
                    intent.putExtra("address", "MainActivity");
                    startActivityForResult(intent, 997);
                }
                break;
            case R.id.rl_main_setting:
                switchFragment(3);
                updateTabChecked(false, false, false, true);
                currentTab = 3;
                break;
            default:
                break;
        }
    }

    public ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(generalFragment);
        fragments.add(collectFragment);
        fragments.add(settingFragment);
        return fragments;
    }

    /**
     * Parameter order is home, seasonal food, collect, settings.
     */
    public final void updateTabChecked(boolean home, boolean timeCook, boolean collect, boolean setting) {
        rbt_main_home.setChecked(home);
        rbt_main_collect.setChecked(collect);
        rbt_main_time_cook.setChecked(timeCook);
        rbt_main_setting.setChecked(setting);
    }

    /**
     * Hides the current tab before showing the target. A fragment not yet attached is added to
     * R.id.tb on first use. currentTab is updated only after the commit call.
     */
    public final void switchFragment(int index) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment targetFragment = fragments.get(index);
        if (targetFragment.isAdded()) {
            fragmentTransaction.hide(fragments.get(currentTab)).show(targetFragment);
        } else {
            fragmentTransaction.hide(fragments.get(currentTab)).add(R.id.tb, targetFragment);
        }
        // Allows the commit after state is saved, since this runs from onActivityResult too.
        fragmentTransaction.commitAllowingStateLoss();
        currentTab = index;
    }

    /**
     * The URL is passed through the "myUrl" preference, not the intent. An empty URL is ignored,
     * and url must not be null.
     */
    public final void openUrl(String url) {
        if (isFinishing()) return;
        if (url.equals("")) return;
        PreferenceUtil.put("myUrl", url);
        startActivity(new Intent(this, UrlActivity.class));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

}
