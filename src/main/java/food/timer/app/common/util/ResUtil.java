/*
 * Small static helpers: dp-to-pixel conversion, a null-safe display name, and the purchase flag
 * read from shared preferences.
 */
package food.timer.app.common.util;

import android.content.res.Resources;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

/**
 * 下厨计时用到的尺寸、文字与购买状态
 */
public class ResUtil {

    /**
     * dp 转成 px，四舍五入
     */
    public static int dpToPx(Resources resources, int dp) {
        // Adding 0.5 before the int cast rounds the result: 10 dp at density 2.625 gives 26.25 +
        // 0.5 = 26.75, so 26 px.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    /**
     * 自制商品页面上显示的名称：名称本身（名称已被限制在 12 个宽度单位以内）
     */
    public static String formatFoodName(String foodName) {
        // A null name becomes an empty string, so callers can set it on a view without a check.
        return foodName == null ? "" : foodName;
    }

    /**
     * 是否已购买，与 AppUtils.isAdFree 读取同一个 "isPro"
     */
    public static boolean isPro() {
        return PreferenceUtil.getBoolean("isPro", false);
    }
}
