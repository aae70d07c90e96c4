/*
 * Base adapter for a scroll wheel: subclasses give the item count and each item's text, and
 * getItem binds a row. It enlarges only the current index and keeps every distinct text view it
 * has bound, so callers can restyle all rows later.
 */
package food.timer.app.common.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 滚轮的适配器：每一行由 itemLayout 生成，文字放在 itemTextViewId 的 TextView 里。
 * current 行用 currentSize 字号，其余用 defaultSize；生成过的每一行的文字控件都记在 itemViews 里。
 */
public abstract class AbstractWheelAdapter {

    public Context context;
    public LayoutInflater inflater;
    public int itemLayout;
    public int itemTextViewId;
    /**
     * This is the index drawn at currentSize; changing it affects only rows bound afterwards.
     */
    public int current;
    public int currentSize;
    public int defaultSize;
    public ArrayList<View> itemViews = new ArrayList<>();

    public AbstractWheelAdapter(Context context, int itemLayout, int itemTextViewId, int current, int currentSize, int defaultSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemLayout = itemLayout;
        this.itemTextViewId = itemTextViewId;
        this.current = current;
        this.currentSize = currentSize;
        this.defaultSize = defaultSize;
    }

    public View getItem(int index, View cachedView, ViewGroup parent) {
        // A recycled row is rebound in place; a new one is inflated without being attached to
        // parent.
        View view = cachedView != null ? cachedView : inflater.inflate(itemLayout, parent, false);
        TextView textView = view.findViewById(itemTextViewId);
        textView.setText(getItemText(index));
        // With current 2, index 2 gets currentSize and every other index gets defaultSize;
        // setTextSize takes the int as sp.
        textView.setTextSize(index == current ? currentSize : defaultSize);
        // Recycled rows are already listed, so each text view is added once and the list only
        // grows.
        if (!itemViews.contains(textView)) {
            itemViews.add(textView);
        }
        return view;
    }

    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);
}
