/*
 * Shows, in a two-column grid, the pictures stored under the type name passed in the "type" extra.
 * On the first visit in a process, that list's collect and look counts are filled with random
 * values and saved back. Tapping an item opens AdActivity while ads are enabled and the isAd
 * preference is unset, otherwise ContentActivity, passing the item's name as the next type extra.
 */
package com.pelbetra.sf6.x20;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.pelbetra.sf6.x20.application.App;
import com.pelbetra.sf6.x20.base.BaseActivity;
import com.pelbetra.sf6.x20.bean.PicBean;

import app.adapter.TypeAdapter;
import app.adapter.OnItemClickListener;
import app.db.repo.PicBeanRepo;
import app.util.AppUtils;
import app.util.EventReporter;
import app.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TpyeActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.rc_type)
    public RecyclerView rc_type;
    @BindView(R.id.tv_type)
    public TextView tv_type;
    public List<PicBean> picList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_tpye;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        // The event is reported only while newUser is true, which recordFirstLaunch sets on the
        // day of the first launch.
        if (PreferenceUtil.getBoolean("newUser",false)){
            EventReporter.reportEventWithValue(this,"008-1.30600.0-new4","report","进入菜谱列表页");
        }
        tv_type.setText(getIntent().getStringExtra("type"));
        picList = PicBeanRepo.findByType(getIntent().getStringExtra("type"));
        // Counts are filled before setupRecycler, so the adapter receives the already updated
        // list.
        fillNumbers(picList);
        setupRecycler();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    public final void setupRecycler() {
        rc_type.setLayoutManager(new GridLayoutManager(this, 2));
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(16);
        rc_type.addItemDecoration(itemDecoration);
        TypeAdapter typeAdapter = new TypeAdapter(TpyeActivity.this, picList, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent;
                if (!PreferenceUtil.getBoolean("isAd", false) && AppUtils.isAdEnabled()) {
                    intent = new Intent(TpyeActivity.this, AdActivity.class);
                } else {
                    intent = new Intent(TpyeActivity.this, ContentActivity.class);
                }
                intent.putExtra("type", picList.get(position).getName());
                startActivity(intent);
            }
        });
        rc_type.setAdapter(typeAdapter);
    }

    /**
     * 随机填充收藏数和浏览数, 每个进程只执行一次
     */
    public final void fillNumbers(List<PicBean> list) {
        // App.numbersFilled is process-wide, so only the first type list opened in a process is
        // filled; later lists keep their stored numbers.
        if (App.numbersFilled) return;

        App.numbersFilled = true;
        Random random = new Random();
        for (int i = 0; i < list.size(); i++) {
            // A zero collect count means the item was never filled, so collect gets 5000 to 14999
            // and look gets 10000 to 39999. Otherwise both grow, collect by 0 to 999 and look by 0
            // to 4999; for example, 6000/20000 could become 6500/23200.
            if (list.get(i).getCollectNum() == 0) {
                list.get(i).setCollectNum(5000 + random.nextInt(10000));
                list.get(i).setLookNum(10000 + random.nextInt(30000));
            } else {
                list.get(i).setCollectNum(list.get(i).getCollectNum() + random.nextInt(1000));
                list.get(i).setLookNum(list.get(i).getLookNum() + random.nextInt(5000));
            }
        }
        PicBeanRepo.saveAll(list);
    }
}
