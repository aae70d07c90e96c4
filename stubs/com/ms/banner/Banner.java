package com.ms.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ms.banner.holder.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Banner library (not served): pages made by a holder from a list, shown one at a
 * time in a ViewPager, turning to the next page on their own every 3 seconds (back to the first
 * after the last) while the banner is attached.
 * Use: setPages(list, holder).setOffscreenPageLimit(limit).setCurrentPage(page).start().
 */
public class Banner extends FrameLayout {

    private static final long TURN_DELAY_MS = 3000;

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
                handler.postDelayed(this, TURN_DELAY_MS);
            }
        }
    };

    private List<?> pages = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private BannerViewHolder holder;
    private int start;
    private boolean built;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The pages' data and the holder that makes each page's view. */
    public <T> Banner setPages(List<T> pages, BannerViewHolder<T> holder) {
        this.pages = pages;
        this.holder = holder;
        return this;
    }

    /** How many pages on each side of the shown one are kept built. */
    public Banner setOffscreenPageLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
        return this;
    }

    /** The page shown first. */
    public Banner setCurrentPage(int page) {
        this.start = page;
        return this;
    }

    /** Builds the pages and starts showing and turning them. */
    public Banner start() {
        final int shown = pages.size();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return shown;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = holder.createView(getContext(), position, pages.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (shown > 0) {
            pager.setCurrentItem(Math.max(0, Math.min(start, shown - 1)), false);
        }
        built = true;
        startTurning();
        return this;
    }

    private void startTurning() {
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, TURN_DELAY_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (built) {
            startTurning();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
