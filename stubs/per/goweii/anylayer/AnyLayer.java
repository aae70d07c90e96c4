/*
 * Setters record options on the builder, and some also apply at once to a root or dialog that
 * already exists. contentView and the anchor placement are read only when ensureContent first
 * inflates, so a later contentView call changes nothing. Click ids are kept in two parallel lists
 * so that ids added before inflation are wired then. show inflates if needed, builds the dialog
 * once and reuses it, reruns the binder every time and only then shows the dialog at full window
 * size. A target layer is moved again after every root layout pass, its left edge clamped between
 * 0 and the root width minus the content's measured width.
 */
package per.goweii.anylayer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AnyLayer library (not served): a layer over an activity, built on
 * android.app.Dialog. The dialog fills the window (no title, no dim); its root is a FrameLayout
 * painted with backgroundColorInt (transparent unless set) holding the content view, centred
 * (with) or just below the anchor view (target). A touch on the background outside the content
 * dismisses it when cancelableOnTouchOutside, the back key when cancelableOnClickKeyBack (both
 * default true). The content is inflated at the first getView or show; bindData runs on each
 * show. with needs an Activity context.
 */
public class AnyLayer {

    private final Context context;
    private final View anchor;
    private int layoutId;
    private boolean cancelableOnClickKeyBack = true;
    private boolean cancelableOnTouchOutside = true;
    private int backgroundColor = Color.TRANSPARENT;
    private final List<Integer> clickIds = new ArrayList<>();
    private final List<LayerManager.OnLayerClickListener> clickListeners = new ArrayList<>();
    private LayerManager.IDataBinder dataBinder;
    private LayerManager.OnLayerDismissListener dismissListener;

    private View content;
    private FrameLayout root;
    private Dialog dialog;

    private AnyLayer(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    /** A layer centred over the activity. */
    public static AnyLayer with(Context context) {
        return new AnyLayer(context, null);
    }

    /** A popup placed just below the anchor view, its left edge at the anchor's. */
    public static AnyLayer target(View anchor) {
        return new AnyLayer(anchor.getContext(), anchor);
    }

    public AnyLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        if (root != null) {
            root.setBackgroundColor(color);
        }
        return this;
    }

    /** A click on the content's view with this id calls the listener (several ids allowed). */
    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clickIds.add(viewId);
        clickListeners.add(listener);
        if (content != null) {
            wireClick(viewId, listener);
        }
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        dataBinder = binder;
        return this;
    }

    public AnyLayer onLayerDismissListener(LayerManager.OnLayerDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        ensureContent();
        return (V) content.findViewById(id);
    }

    public void show() {
        ensureContent();
        if (dialog == null) {
            createDialog();
        }
        if (dataBinder != null) {
            dataBinder.bind(this);
        }
        if (!dialog.isShowing()) {
            dialog.show();
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * onDismissing, then the layer goes away; onDismissed comes after, on the main looper, as it
     * does once a closing animation ends. Nothing when not shown.
     */
    public void dismiss() {
        if (!isShow()) {
            return;
        }
        if (dismissListener != null) {
            dismissListener.onDismissing(this);
        }
        dialog.dismiss();
        if (dismissListener != null) {
            LayerManager.OnLayerDismissListener listener = dismissListener;
            new Handler(Looper.getMainLooper()).post(() -> listener.onDismissed(this));
        }
    }

    private void ensureContent() {
        if (content != null) {
            return;
        }
        root = new FrameLayout(context);
        root.setBackgroundColor(backgroundColor);
        root.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        content = LayoutInflater.from(context).inflate(layoutId, root, false);
        // Touches on the content must not reach the background.
        content.setClickable(true);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        if (anchor == null) {
            if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                params.gravity = Gravity.CENTER;
            }
        } else {
            params.gravity = Gravity.TOP | Gravity.START;
            // Placed by the anchor's screen position once the root's own is known.
            root.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> root.post(this::placeBelowAnchor));
        }
        root.addView(content, params);
        for (int i = 0; i < clickIds.size(); i++) {
            wireClick(clickIds.get(i), clickListeners.get(i));
        }
    }

    private void wireClick(int viewId, LayerManager.OnLayerClickListener listener) {
        View view = content.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(v -> listener.onClick(this, v));
        }
    }

    private void placeBelowAnchor() {
        int[] anchorPos = new int[2];
        int[] rootPos = new int[2];
        anchor.getLocationOnScreen(anchorPos);
        root.getLocationOnScreen(rootPos);
        int left = anchorPos[0] - rootPos[0];
        int top = anchorPos[1] + anchor.getHeight() - rootPos[1];
        // Kept inside the root: a popup that would run off the right edge is moved left.
        content.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
        left = Math.max(0, Math.min(left, root.getWidth() - content.getMeasuredWidth()));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        if (params.leftMargin != left || params.topMargin != top) {
            params.leftMargin = left;
            params.topMargin = top;
            content.setLayoutParams(params);
        }
    }

    private void createDialog() {
        dialog = new Dialog(context) {
            @Override
            public void onBackPressed() {
                if (cancelableOnClickKeyBack) {
                    AnyLayer.this.dismiss();
                }
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(cancelableOnClickKeyBack);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
