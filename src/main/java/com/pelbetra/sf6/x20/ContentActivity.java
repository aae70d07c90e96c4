package com.pelbetra.sf6.x20;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbetra.sf6.x20.base.BaseActivity;
import com.pelbetra.sf6.x20.bean.PicBean;

import app.db.repo.PicBeanRepo;
import app.util.AppUtils;

import java.util.List;

/**
 * 菜谱详情页: 按 "type" (菜谱名称) 查出菜谱, 显示图片和名称, 可收藏/取消收藏.
 * 收藏状态只在这里写入 (PicBeanRepo.update), 收藏页按它列出.
 */
public class ContentActivity extends BaseActivity {

    public ImageView iv_screen;
    public ImageView iv_back;
    public ImageView iv_content;
    public TextView tv_content_name;
    public TextView tv_collect;

    public PicBean picBean;

    @Override
    public int getLayout() {
        return R.layout.activity_content;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iv_screen = findViewById(R.id.iv_screen);
        iv_back = findViewById(R.id.iv_back);
        iv_content = findViewById(R.id.iv_content);
        tv_content_name = findViewById(R.id.tv_content_name);
        tv_collect = findViewById(R.id.tv_collect);
        setStatusHeight(iv_screen);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 没有这个名称的菜谱时直接关闭
        List<PicBean> list = PicBeanRepo.queryByName(getIntent().getStringExtra("type"));
        if (list == null || list.size() == 0) {
            finish();
            return;
        }
        picBean = list.get(0);
        iv_content.setImageBitmap(AppUtils.loadBitmapFromAssets(this, picBean.getPath()));
        tv_content_name.setText(picBean.getName());
        showCollect();
        tv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) return;
                toggleCollect();
            }
        });
    }

    /**
     * 收藏: collect = true, date = 当前时间; 取消收藏: collect = false. 都保存到数据库.
     */
    public void toggleCollect() {
        if (picBean.getCollect()) {
            picBean.setCollect(false);
        } else {
            picBean.setCollect(true);
            picBean.setDate(System.currentTimeMillis());
        }
        PicBeanRepo.update(picBean);
        showCollect();
    }

    public void showCollect() {
        boolean collected = picBean.getCollect();
        tv_collect.setSelected(collected);
        tv_collect.setText(collected ? R.string.pages_collected : R.string.pages_collect);
    }
}
