package app.feature.core.main.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.Enum;
import com.pelbetra.sf6.x20.R;

import app.util.PageEventListener;
import per.goweii.anylayer.AnyLayer;

/**
 * 首次启动的隐私政策/用户协议弹窗, 以及权限检查.
 */
public class PermissionUtil {

    /**
     * 隐私弹窗: 同意 -> listener.onPageEnter(), 不同意 -> listener.onPageExit().
     * 返回键和点击外部都不能关闭.
     */
    public static void showPrivacyDialog(Activity activity, PageEventListener listener) {
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_privacy)
                .cancelableOnClickKeyBack(false)
                .cancelableOnTouchOutside(false)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.pages_dialog_bg))
                .bindData(layer -> {
                    TextView tvContent = layer.getView(R.id.tv_privacy_content);
                    String content = activity.getString(R.string.pages_privacy_content);
                    SpannableString span = new SpannableString(content);
                    setLink(activity, span, content, activity.getString(R.string.pages_privacy_policy), Enum.UrlType.UrlTypePrivacy);
                    setLink(activity, span, content, activity.getString(R.string.pages_user_agreement), Enum.UrlType.UrlTypeUserAgreement);
                    tvContent.setText(span);
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    tvContent.setHighlightColor(Color.TRANSPARENT);
                })
                .onClick(R.id.tv_privacy_agree, (layer, v) -> {
                    layer.dismiss();
                    listener.onPageEnter();
                })
                .onClick(R.id.tv_privacy_decline, (layer, v) -> {
                    layer.dismiss();
                    listener.onPageExit();
                })
                .show();
    }

    /**
     * 文字中的 link 可点击, 点击后打开对应的协议页面.
     */
    public static void setLink(Activity activity, SpannableString span, String content, String link, Enum.UrlType urlType) {
        int start = content.indexOf(link);
        if (start < 0) return;
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BFYMethod.openUrl(activity, urlType);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(activity, R.color.main_light));
                ds.setUnderlineText(false);
            }
        }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 所有权限都已授予时返回 true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
