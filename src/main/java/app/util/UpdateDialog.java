/*
 * Shows a modal layer whose update button opens the notification settings through AppUtils and
 * then closes the layer. The close icon only closes it, and the back key does nothing.
 */
package app.util;

import androidx.core.content.ContextCompat;

import android.app.Activity;

import com.pelbetra.sf6.x20.R;

import per.goweii.anylayer.AnyLayer;

public class UpdateDialog {
    public static void showUpdateDialog(Activity activity) {
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_jupsh_layout)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.cl_90000))
                .onClick(R.id.btn_update, (layer, view) -> {
                    AppUtils.openNotificationSettings(activity);
                    layer.dismiss();
                })
                .onClick(R.id.iv_data_error_close, (layer, view) -> layer.dismiss())
                .show();
    }
}
