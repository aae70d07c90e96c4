/*
 * Fills a two-column grid with the picture list taken from MainActivity. The list is shuffled in
 * place and then, when XiaoManUiBean.getInstance() is non-null, padded with ad placeholder items.
 * finishCreateView runs these steps in that order, so the ads land at fixed positions in an
 * already random order. A tap opens AdActivity while the "isAd" preference is false and ads are
 * enabled, and ContentActivity otherwise, passing the item's name as "type".
 */
package com.pelbetra.sf6.x20.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.pelbetra.sf6.x20.AdActivity;
import com.pelbetra.sf6.x20.ContentActivity;
import com.pelbetra.sf6.x20.MainActivity;
import com.pelbetra.sf6.x20.R;
import com.pelbetra.sf6.x20.base.BaseFragment;
import com.pelbetra.sf6.x20.bean.PicBean;
import com.pelbetra.sf6.x20.bean.XiaoManUiBean;

import app.adapter.OnItemClickListener;
import app.adapter.XiaoManAdapter;
import app.util.AppUtils;
import app.widget.SpaceItemDecoration;

import java.util.Collections;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class GeneralFragment extends BaseFragment {
    public List<PicBean> picList;

    @BindView(R.id.rc_all)
    public RecyclerView rc_all;

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_general;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        // Needs the host activity to be MainActivity; the cast throws otherwise.
        picList = ((MainActivity) requireActivity()).getPicBeans();
        shuffleList(picList);  // 随机排序列表
        insertAdItems();  // 插入广告项
        setupGrid();
    }

    public final void insertAdItems() {
        if (XiaoManUiBean.getInstance() == null) {
            return;
        }

        // The same PicBean instance is inserted at every ad position.
        PicBean adItem = new PicBean(true);

        int count = 0;
        for (int i = 0; i < picList.size(); i++) {
            // Equivalent to i == 4*count + 3, so ads go in at indices 3, 7, 11 and so on, one
            // after every three items. The size grows with each insert, so the loop runs to the
            // end of the padded list. A list of 3 gets no ad; a list of 4 gets an ad at index 3,
            // before its last item.
            if ((i - count - 3 * count) == 3 && i > 0) {
                picList.add(i, adItem);
                count++;
            }
        }
    }

    public final void setupGrid() {
        rc_all.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(10);
        rc_all.addItemDecoration(itemDecoration);

        XiaoManAdapter adapter = new XiaoManAdapter(requireActivity(), picList, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent;
                if (!PreferenceUtil.getBoolean("isAd", false) && AppUtils.isAdEnabled()) {
                    intent = new Intent(requireContext(), AdActivity.class);
                } else {
                    intent = new Intent(requireContext(), ContentActivity.class);
                }

                intent.putExtra("type", picList.get(position).getName());
                startActivity(intent);
            }
        });
        rc_all.setAdapter(adapter);
    }

    public <T> void shuffleList(List<T> list) {
        Collections.shuffle(list);  // 使用Collections.shuffle()进行洗牌
    }
}
