/*
 * Adds swipe-to-reveal rows to RecyclerView by taking over touch handling. onInterceptTouchEvent
 * decides, per gesture, whether to close an open row, let a tap reach its button, or start a
 * horizontal drag. onTouchEvent then moves the dragged row with scrollTo and settles it on
 * release. One Scroller animates one row at a time through computeScroll, and openRow, touchedRow
 * and scrollingRow are the shared state that every path reads and resets.
 */
package com.pelbetra.sf6.x20.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑删除列表: 行的根布局是一个 ViewGroup, 最后一个子 View 是删除按钮 (放在行宽之外).
 * 横向拖动一行时滚动该行的根布局 (0 到删除按钮宽度之间), 松手后停在打开或关闭;
 * 有一行打开时, 按在别处 (其他行或空白处) 先把它收回, 这次触摸不再传下去;
 * 按在打开行的删除按钮上则照常点击, 抬起后该行立即收回. 纵向滚动仍由 RecyclerView 处理.
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * Length in milliseconds of the open or close animation started by settle.
     */
    public static final int SETTLE_DURATION = 200;

    public int touchSlop;
    public int minFlingVelocity;
    public Scroller scroller;
    public VelocityTracker velocityTracker;

    /** 当前打开的行 */
    public ViewGroup openRow;
    /** 本次触摸按下的行 */
    public ViewGroup touchedRow;
    /** Scroller 正在移动的行 */
    public ViewGroup scrollingRow;

    public int downX;
    public int downY;
    public int lastX;
    /** 正在横向拖动 touchedRow */
    public boolean dragging;
    /** 本次触摸只用来收回打开的行 */
    public boolean blocked;
    /** 本次触摸落在打开行的删除按钮上, 抬起后收回 */
    public boolean closeAfterTap;

    public SlideRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Four times the system minimum, so only a clearly quick flick overrides the half-width
        // rule on release.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        scroller = new Scroller(context);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            // 数据整体刷新时行会被重新绑定, 打开的行立即收回
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    closeNow();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // The check runs after super so that a tap on the revealed button gets its click on
        // ACTION_UP before the row closes under it.
        boolean handled = super.dispatchTouchEvent(e);
        int action = e.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && closeAfterTap) {
            closeAfterTap = false;
            closeNow();
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new press ends any running animation, so the row it moved sits at its final
                // position before its offsets are compared.
                finishScroll();
                downX = x;
                downY = y;
                lastX = x;
                dragging = false;
                blocked = false;
                closeAfterTap = false;
                touchedRow = findRow(x, y);
                if (openRow != null) {
                    // The press stays with the children only when it lands on the visible button
                    // of the open row itself.
                    if (openRow == touchedRow && inMenu(openRow, x)) {
                        closeAfterTap = true;
                    } else {
                        settle(openRow, false);
                        blocked = true;
                        // Returning true on ACTION_DOWN sends the rest of this gesture to
                        // onTouchEvent, where blocked swallows it until the finger lifts.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Rows with no button (width 0, or a single child) never start a drag, so their
                // horizontal moves stay with RecyclerView.
                if (touchedRow != null && menuWidth(touchedRow) > 0) {
                    int dx = x - downX;
                    int dy = y - downY;
                    // Dragging starts only when horizontal travel passes touchSlop and beats
                    // vertical travel: with slop 16, dx = -20 and dy = 8 starts it, but dx = -20
                    // and dy = 25 does not.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        closeAfterTap = false;
                        // lastX restarts here, so the row moves from the current finger position
                        // instead of jumping by the slop distance.
                        lastX = x;
                        // Intercepting makes the child under the finger receive ACTION_CANCEL, so
                        // no row click fires after a drag.
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (blocked) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                blocked = false;
            }
            // Every event of a blocked gesture is consumed, so neither RecyclerView scrolling nor
            // child clicks see it.
            return true;
        }
        if (dragging && touchedRow != null) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(e);
            int x = (int) e.getX();
            int menuWidth = menuWidth(touchedRow);
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // Moving left raises scrollX and reveals the button: scrollX 50, lastX 400 and
                    // x 370 give 80; the clamp keeps the value between 0 and the button width.
                    int target = touchedRow.getScrollX() + lastX - x;
                    touchedRow.scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                    lastX = x;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    boolean open;
                    // Velocity is in pixels per second; a negative value means a leftward flick,
                    // which opens the row.
                    if (vx < -minFlingVelocity) {
                        open = true;
                    } else if (vx > minFlingVelocity) {
                        open = false;
                    } else {
                        // A slow release picks the nearer end: with a 200 px button, scrollX 120
                        // opens the row and 90 closes it.
                        open = touchedRow.getScrollX() > menuWidth / 2;
                    }
                    settle(touchedRow, open);
                    dragging = false;
                    // The tracker is recycled after each drag and obtained again lazily on the
                    // next one.
                    velocityTracker.recycle();
                    velocityTracker = null;
                    break;
                default:
                    break;
            }
            return true;
        }
        // When neither dragging nor blocked, vertical scrolling and flings are left to
        // RecyclerView.
        return super.onTouchEvent(e);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScroll runs during drawing; invalidate schedules the next frame until
        // computeScrollOffset reports the scroll done.
        if (scrollingRow != null && scroller.computeScrollOffset()) {
            scrollingRow.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    /**
     * 把 row 滑到打开 (删除按钮全露出) 或关闭.
     */
    public void settle(ViewGroup row, boolean open) {
        finishScroll();
        int target = open ? menuWidth(row) : 0;
        // openRow changes before the animation ends, so a press during the animation already
        // treats the row as open or closed.
        openRow = open ? row : null;
        scrollingRow = row;
        // Animates from the current offset, so a half-dragged row travels only the remaining
        // distance.
        scroller.startScroll(row.getScrollX(), 0, target - row.getScrollX(), 0, SETTLE_DURATION);
        invalidate();
    }

    /**
     * 立即收回打开的行 (不做动画).
     */
    public void closeNow() {
        // Ends a running settle first; otherwise computeScroll could move the row away again after
        // it is reset.
        finishScroll();
        if (openRow != null) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }

    /**
     * 结束正在进行的滑动, 行直接停在终点.
     */
    public void finishScroll() {
        if (scrollingRow != null && !scroller.isFinished()) {
            scroller.abortAnimation();
            // Jumps to the end the Scroller was heading for, so a half-finished close snaps to 0.
            scrollingRow.scrollTo(scroller.getFinalX(), 0);
        }
        scrollingRow = null;
    }

    public ViewGroup findRow(int x, int y) {
        View child = findChildViewUnder(x, y);
        // Returns null when no child is under the point or the child is not a ViewGroup; every
        // touch path checks touchedRow for null.
        return child instanceof ViewGroup ? (ViewGroup) child : null;
    }

    /**
     * 删除按钮 (行的最后一个子 View) 的宽度; 只有一个子 View 的行不能滑动.
     */
    public int menuWidth(ViewGroup row) {
        if (row.getChildCount() < 2) return 0;
        // The width is 0 before the row is laid out, which also blocks dragging.
        return row.getChildAt(row.getChildCount() - 1).getWidth();
    }

    /**
     * x (列表坐标) 是否落在打开行露出的删除按钮上.
     */
    public boolean inMenu(ViewGroup row, int x) {
        View menu = row.getChildAt(row.getChildCount() - 1);
        // Converts the button's left edge to list coordinates: row left 0, button left 1080, width
        // 200 and scrollX 200 give 880, so x from 880 to 1079 hits the button.
        int left = row.getLeft() + menu.getLeft() - row.getScrollX();
        return x >= left && x < left + menu.getWidth();
    }
}
