package com.bafenyi.zh.bafenyilib.config;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's app SDK (not served): BFYConfig, the parameters last loaded by
 * BFYRequest.getParams (see there for the file and the keys). Keys read here: "isTenseCity"
 * ("1" = tense city), "adServer" (default ""), "update_version" (newest versionCode; default the
 * app's own).
 */
public class BFYConfig {

    private static Map<String, String> params = new HashMap<>();
    private static String lastUpdateTime = "0";

    /** Called by BFYRequest.getParams with what it loaded and the time of loading. */
    public static void setParams(Map<String, String> loaded, String updateTime) {
        params = new HashMap<>(loaded);
        lastUpdateTime = updateTime;
    }

    public static String getOtherParamsForKey(String key, String defValue) {
        String value = params.get(key);
        return value == null ? defValue : value;
    }

    public static boolean getTenseCity() {
        return "1".equals(params.get("isTenseCity"));
    }

    public static String getAdServer() {
        return getOtherParamsForKey("adServer", "");
    }

    /** Epoch seconds of the last successful load, "0" before any. */
    public static String getLastUpdateTime() {
        return lastUpdateTime;
    }

    /** The "update_version" parameter if it is a whole number, else the app's versionCode. */
    public static String getUpdateVersion() {
        String value = params.get("update_version");
        if (value != null && value.trim().matches("\\d+")) {
            return value.trim();
        }
        return getAppVersionCode();
    }

    /** The manifest versionCode of the app given to PreferenceUtil.init; "0" if unknown. */
    @SuppressWarnings("deprecation")
    public static String getAppVersionCode() {
        Context context = PreferenceUtil.getAppContext();
        if (context == null) {
            return "0";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            return "0";
        }
    }
}
