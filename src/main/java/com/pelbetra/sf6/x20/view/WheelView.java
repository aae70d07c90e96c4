/*
 * Draws a vertical picker by keeping one child view per item near currentItem and shifting them
 * all by scrollOffset. onTouchEvent feeds pixel deltas to scrollRows, which changes currentItem
 * whenever the offset passes half a row. After release, a Scroller stepped through postOnAnimation
 * either flings or settles the wheel until scrollOffset is back to 0. updateRows attaches and
 * detaches cached rows and layoutRows positions them. The listener lists hear every current-item
 * change and the start and end of each gesture.
 */
package com.pelbetra.sf6.x20.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;

import com.pelbetra.sf6.x20.R;

import food.timer.app.common.wheel.AbstractWheelAdapter;
import food.timer.app.common.wheel.OnWheelChangedListener;
import food.timer.app.common.wheel.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮：显示 visibleItems 行（当前项在正中），拖动或快速滑动后停在某一行。
 * 每行由适配器的 getItem 生成一次并按下标缓存；scrollOffset 是各行相对静止位置的下移像素。
 */
public class WheelView extends ViewGroup {

    public AbstractWheelAdapter viewAdapter;
    public int currentItem = 0;
    public int visibleItems = 5;
    public int itemHeight;
    /**
     * Positive values shift rows down, toward earlier items; after each scrollRows call it stays
     * within half a row either way.
     */
    public int scrollOffset = 0;
    /**
     * True from ACTION_DOWN until a settle finishes or setCurrentItem ends it; stepScroll does
     * nothing while it is false.
     */
    public boolean isScrolling = false;
    public boolean touching = false;
    public boolean flinging = false;
    public boolean moved = false;
    public float downY, lastTouchY;
    /**
     * Scroller Y at the previous step; the Scroller reports absolute positions from 0, so
     * stepScroll passes only the difference to scrollRows.
     */
    public int lastScrollerY;
    public int touchSlop, minFling, maxFling;
    public Scroller scroller;
    public VelocityTracker velocityTracker;
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row views cached by item index; detached rows stay here and are reused, and only
     * setViewAdapter clears the cache.
     */
    public final SparseArray<View> rows = new SparseArray<>();
    public final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    public final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    public final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            stepScroll();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFling = configuration.getScaledMinimumFlingVelocity();
        maxFling = configuration.getScaledMaximumFlingVelocity();
        // Default row height of 36 dp rounded to pixels, used until onMeasure finds a measured
        // row.
        itemHeight = (int) (36 * getResources().getDisplayMetrics().density + 0.5f);
        linePaint.setColor(ContextCompat.getColor(context, R.color.main_light));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        viewAdapter = adapter;
        // Old rows belong to the old adapter, so the cache and the children are dropped before new
        // rows are built.
        rows.clear();
        removeAllViews();
        scrollOffset = 0;
        updateRows();
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indexes are clamped, so 12 with 10 items becomes 9.
        index = Math.max(0, Math.min(count - 1, index));
        // Stops any fling or settle so it cannot move the wheel away from the new item.
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        flinging = false;
        scrollOffset = 0;
        if (index != currentItem) {
            changeCurrent(index);
        }
        layoutRows();
        if (!touching) {
            // While a finger is down, the release of that gesture ends scrolling instead.
            finishScrolling();
        }
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // More visible items widen the window of attached rows that updateRows keeps.
        updateRows();
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public final void changeCurrent(int index) {
        int old = currentItem;
        currentItem = index;
        // Rows are refreshed before listeners run, so the new neighbours already exist when the
        // listeners react.
        updateRows();
        // Iterates a copy so a listener may add or remove listeners during the callback.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * 只保留当前项上下 visibleItems / 2 + 1 行，缺的行向适配器要一次
     */
    public final void updateRows() {
        if (viewAdapter == null) {
            return;
        }
        // One extra row on each side covers partly visible rows while scrolling: visibleItems 5
        // and currentItem 10 give rows 7 to 13.
        int half = visibleItems / 2 + 1;
        int first = Math.max(0, currentItem - half);
        // With no items, last is -1 and no row is created.
        int last = Math.min(viewAdapter.getItemsCount() - 1, currentItem + half);
        for (int index = first; index <= last; index++) {
            View row = rows.get(index);
            if (row == null) {
                row = viewAdapter.getItem(index, null, this);
                rows.put(index, row);
            }
            if (row.getParent() == null) {
                addView(row);
                if (getWidth() > 0) {
                    // Rows attached after the wheel has a width are measured at once, so
                    // layoutRows can place them before the next measure pass.
                    measureRow(row, getWidth());
                }
            }
        }
        for (int i = 0; i < rows.size(); i++) {
            int index = rows.keyAt(i);
            // Rows outside the window are detached but kept in the cache.
            if ((index < first || index > last) && rows.valueAt(i).getParent() == this) {
                removeView(rows.valueAt(i));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽度取父布局给的（未限定时 80dp），行高取行布局自己的高度
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (80 * getResources().getDisplayMetrics().density) : MeasureSpec.getSize(widthMeasureSpec);
        // itemHeight ends up as the last child's positive measured height, so all rows are
        // expected to share one height.
        for (int i = 0; i < getChildCount(); i++) {
            measureRow(getChildAt(i), width);
            if (getChildAt(i).getMeasuredHeight() > 0) {
                itemHeight = getChildAt(i).getMeasuredHeight();
            }
        }
        // Asks for exactly visibleItems rows plus padding, for example 5 × 36 px = 180 px, limited
        // by the parent's spec.
        setMeasuredDimension(width, resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    public final void measureRow(View row, int width) {
        int height = row.getLayoutParams() == null ? 0 : row.getLayoutParams().height;
        // A positive layout height is used exactly; otherwise (wrap_content, match_parent or no
        // params) the row picks its own height.
        row.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutRows();
    }

    /**
     * 第 index 行的顶边 = 正中一行的顶边 + (index - currentItem) 行高 + scrollOffset
     */
    public final void layoutRows() {
        // Uses the full view height: height 180 and itemHeight 36 give centerTop 72, so row
        // currentItem + 1 with scrollOffset 10 gets top 72 + 36 + 10 = 118.
        int centerTop = (getHeight() - itemHeight) / 2;
        for (int i = 0; i < rows.size(); i++) {
            View row = rows.valueAt(i);
            if (row.getParent() == this) {
                int top = centerTop + (rows.keyAt(i) - currentItem) * itemHeight + scrollOffset;
                row.layout(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + itemHeight);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // 选中行上下各一条线
        int centerTop = (getHeight() - itemHeight) / 2;
        // Drawn after the children, so the lines sit on top of the rows and mark the fixed
        // selection slot while the rows move.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

    /**
     * 移动 dy 像素；越过半行就换当前项。到了两端不再移动，返回 true
     */
    public final boolean scrollRows(int dy) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return true;
        }
        // A positive dy (finger moving down) moves rows down and walks toward item 0.
        scrollOffset += dy;
        // With itemHeight 36, offset 0 and dy 20: 20 > 18, so the offset becomes -16 and
        // currentItem drops by one; the loops handle moves of several rows in one call.
        while (scrollOffset > itemHeight / 2 && currentItem > 0) {
            scrollOffset -= itemHeight;
            changeCurrent(currentItem - 1);
        }
        while (scrollOffset < -itemHeight / 2 && currentItem < count - 1) {
            scrollOffset += itemHeight;
            changeCurrent(currentItem + 1);
        }
        // At item 0 only a downward offset counts as pushing past the end, and at the last item
        // only an upward one.
        boolean atEnd = (currentItem == 0 && scrollOffset > 0) || (currentItem == count - 1 && scrollOffset < 0);
        if (atEnd) {
            scrollOffset = 0;
        }
        layoutRows();
        return atEnd;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or empty wheels fall back to View handling and ignore gestures.
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                flinging = false;
                touching = true;
                moved = false;
                downY = lastTouchY = event.getY();
                if (getParent() != null) {
                    // Keeps scrolling parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                startScrolling();
                break;
            case MotionEvent.ACTION_MOVE:
                // The first delta after passing touchSlop is measured from downY, so the rows
                // catch up with the finger instead of lagging by the slop.
                if (!moved && Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    scrollRows((int) (event.getY() - lastTouchY));
                    lastTouchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Velocity is in pixels per second, clamped to maxFling; a positive value means
                // the finger moved down.
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && !moved) {
                    // 点一下某行：转到那一行
                    int rowsAway = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    startSettle(-rowsAway * itemHeight - scrollOffset);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFling) {
                    lastScrollerY = 0;
                    flinging = true;
                    // Bounds of ±1,000,000 px leave the fling effectively unbounded; scrollRows
                    // enforces the ends instead.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -1000000, 1000000);
                    postOnAnimation(scrollStep);
                } else {
                    // A slow release or a cancel just brings the nearest row back to the centre.
                    startSettle(-scrollOffset);
                }
                break;
        }
        return true;
    }

    public final void startSettle(int distance) {
        flinging = false;
        // Already aligned, so the gesture ends here and scroll listeners hear onScrollingFinished.
        if (distance == 0) {
            finishScrolling();
            return;
        }
        lastScrollerY = 0;
        // A fixed 200 ms animation from 0 to distance; stepScroll feeds its increments to
        // scrollRows.
        scroller.startScroll(0, 0, 0, distance, 200);
        postOnAnimation(scrollStep);
    }

    public final void stepScroll() {
        // Stops stepping once a new touch has begun or setCurrentItem has ended scrolling.
        if (touching || !isScrolling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            boolean atEnd = scrollRows(y - lastScrollerY);
            lastScrollerY = y;
            // A settle keeps running even at an end; only a fling that hits an end is cut short.
            if (!(atEnd && flinging)) {
                postOnAnimation(scrollStep);
                return;
            }
            // The Scroller is halted so the settle below starts fresh; a finished settle leaves
            // scrollOffset 0, which makes that final startSettle end the gesture.
            scroller.forceFinished(true);
        }
        // 快速滑动结束或碰到两端后，再对齐到最近的一行
        startSettle(-scrollOffset);
    }

    public final void startScrolling() {
        // Guarded so listeners hear onScrollingStarted once per gesture, even if a press
        // interrupts a running settle.
        if (!isScrolling) {
            isScrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    public final void finishScrolling() {
        if (isScrolling) {
            isScrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
