package com.bafenyi.zh.bafenyilib.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the maker's app SDK (not served): the base activity of the app's screens. The
 * swipe-back layout is a plain stand-in that only records whether the gesture is enabled.
 */
public class BFYBaseActivity extends AppCompatActivity {

    private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout();

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /** Holds the swipe-back gesture setting (enabled unless turned off). */
    public static class SwipeBackLayout {
        private boolean enableGesture = true;

        public void setEnableGesture(boolean enable) {
            enableGesture = enable;
        }
    }
}
