/*
 * Callback types AnyLayer calls on click, show and dismiss.
 */
package per.goweii.anylayer;

import android.view.View;

/**
 * Stand-in for the AnyLayer library (not served): the callbacks of an AnyLayer.
 */
public interface LayerManager {

    /** A click on one of the views registered with AnyLayer.onClick. */
    interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View v);
    }

    /** Fills the content in, each time the layer is shown. */
    interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    interface OnLayerDismissListener {
        /** Before the layer goes away. */
        void onDismissing(AnyLayer anyLayer);

        /** After the layer went away. */
        void onDismissed(AnyLayer anyLayer);
    }
}
