/*
 * Shows the pictures whose collect flag is set, loaded through PicBeanRepo, in a vertical list,
 * with an empty-state text and image when there are none. finishCreateView loads the list, sets
 * the empty state and builds the adapter. setupRecyclerView then sets adapterReady, so later
 * onResume calls reload from the repository through refreshData. Deleting a row clears the flag,
 * saves it, removes the row from collectList and refreshes the adapter on a posted message. The
 * click and delete callbacks read collectList when they run, so they follow whatever list
 * refreshData last stored.
 */
package com.pelbetra.sf6.x20.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelbetra.sf6.x20.ContentActivity;
import com.pelbetra.sf6.x20.R;
import com.pelbetra.sf6.x20.base.BaseFragment;
import com.pelbetra.sf6.x20.bean.PicBean;
import com.pelbetra.sf6.x20.view.SlideRecyclerView;

import app.adapter.CollectAdapter;
import app.adapter.CollectListener;
import app.db.repo.PicBeanRepo;

import java.util.List;

public class CollectFragment extends BaseFragment {

    /**
     * Rows shown by the adapter; refreshData replaces the whole list and delete shrinks it in
     * place.
     */
    public List<PicBean> collectList;

    @BindView(R.id.rc_collect)
    public SlideRecyclerView rc_collect;

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @BindView(R.id.tv_nothing)
    public TextView     tv_nothing;
    @BindView(R.id.iv_nothing)
    public ImageView    iv_nothing;
    public CollectAdapter adapter;
    /**
     * Guards onResume, because refreshData calls the adapter, which exists only once
     * setupRecyclerView has run.
     */
    public boolean        adapterReady = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        collectList = PicBeanRepo.findByCollect(true);
        // Null and empty both count as nothing collected; the same check is repeated after a
        // delete and in refreshData.
        if (collectList == null || collectList.size() == 0) {
            tv_nothing.setVisibility(View.VISIBLE);
            iv_nothing.setVisibility(View.VISIBLE);
        } else {
            tv_nothing.setVisibility(View.GONE);
            iv_nothing.setVisibility(View.GONE);
        }
        setupRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapterReady) {
            refreshData();
        }
    }

    public final void setupRecyclerView() {
        rc_collect.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        rc_collect.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Offsets are in pixels, so adjacent rows sit 4 px apart: 2 below one row plus 2
                // above the next.
                outRect.top = 2;
                outRect.bottom = 2;
            }
        });
        adapter = new CollectAdapter(requireActivity(), collectList, new CollectListener() {
            @Override
            public void onItemSelected(int pos) {
                Intent intent = new Intent(requireActivity(), ContentActivity.class);
                intent.putExtra("type", collectList.get(pos).getName());
                startActivity(intent);
            }

            @Override
            public void delete(int pos) {
                // The flag is cleared and saved before removal, since after remove(pos) the same
                // index points at the next item.
                collectList.get(pos).setCollect(false);
                PicBeanRepo.update(collectList.get(pos));
                collectList.remove(pos);
                // Posting defers the adapter reset and the empty-state update to a later turn of
                // this thread's message loop, after the delete callback has returned.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setItems(collectList);
                        if (collectList == null || collectList.size() == 0) {
                            tv_nothing.setVisibility(View.VISIBLE);
                            iv_nothing.setVisibility(View.VISIBLE);
                        } else {
                            tv_nothing.setVisibility(View.GONE);
                            iv_nothing.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        rc_collect.setAdapter(adapter);
        adapterReady = true;
    }

    public void refreshData() {
        collectList = PicBeanRepo.findByCollect(true);
        // Hands the adapter the new list object, which may be null when the repository returns
        // nothing.
        adapter.replaceItems(collectList);
        if (collectList == null || collectList.size() == 0) {
            tv_nothing.setVisibility(View.VISIBLE);
            iv_nothing.setVisibility(View.VISIBLE);
        } else {
            tv_nothing.setVisibility(View.GONE);
            iv_nothing.setVisibility(View.GONE);
        }
    }
}
