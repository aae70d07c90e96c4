package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the maker's app SDK (not served): BFYMethod, answering from the parameters
 * BFYRequest.getParams loaded (all answers synchronous). Keys read here:
 * "isReview" ("1" = in review; default not), "isShowAd" ("1" = ads on; default off),
 * "isTenseCity" ("1" = tense; default not), "isWhiteUser" ("1"), "cityName", "userHigh",
 * "update_version" (see BFYConfig.getUpdateVersion), and the addresses opened with ACTION_VIEW:
 * "update_url", "privacy_url", "agreement_url" (none set: nothing is opened).
 */
public class BFYMethod {

    private static final String TAG = "BFYMethod";
    private static final Pattern SDK_VERSION = Pattern.compile("Android_BafenyiSdk_cn:([^'\"\\s)]+)");

    private static boolean phoneState;

    public static boolean isReviewState() {
        return "1".equals(BFYConfig.getOtherParamsForKey("isReview", "0"));
    }

    public static boolean isShowAdState() {
        return "1".equals(BFYConfig.getOtherParamsForKey("isShowAd", "0"));
    }

    public static void getTenseCity(String appId, String key, String channel, BFYMethodListener.ITenseCityCallback callback) {
        callback.onShowResult(BFYConfig.getTenseCity(),
                "1".equals(BFYConfig.getOtherParamsForKey("isWhiteUser", "0")),
                BFYConfig.getOtherParamsForKey("cityName", ""),
                BFYConfig.getOtherParamsForKey("userHigh", ""));
    }

    /** Records whether the phone-state permission was granted. */
    public static void setPhoneState(boolean granted) {
        phoneState = granted;
    }

    /** No statistics server here: the report is logged. */
    public static void report(Activity activity, String event) {
        Log.i(TAG, "report " + activity.getClass().getSimpleName() + " \"" + event + "\" phoneState=" + phoneState);
    }

    /**
     * ShowUpdateTypeUpdate when "update_version" is above the app's versionCode, else
     * ShowUpdateTypeNone. The two flags don't change the answer here.
     */
    public static void getUpdateType(boolean isAuto, boolean isShowTip, BFYMethodListener.GetUpdateResult callback) {
        boolean newer = Long.parseLong(BFYConfig.getUpdateVersion()) > Long.parseLong(BFYConfig.getAppVersionCode());
        callback.onResult(newer ? Enum.ShowUpdateType.ShowUpdateTypeUpdate : Enum.ShowUpdateType.ShowUpdateTypeNone);
    }

    /** Opens the "update_url" address. */
    public static void updateApk(Context context) {
        open(context, BFYConfig.getOtherParamsForKey("update_url", ""));
    }

    /** Opens the "privacy_url" or "agreement_url" address. */
    public static void openUrl(Activity activity, Enum.UrlType urlType) {
        String key = urlType == Enum.UrlType.UrlTypePrivacy ? "privacy_url" : "agreement_url";
        open(activity, BFYConfig.getOtherParamsForKey(key, ""));
    }

    /**
     * The version of this SDK named in the dependency lines, i.e. the part after
     * "Android_BafenyiSdk_cn:" ("2.8.4" for 'com.gitee.dvoyages:Android_BafenyiSdk_cn:2.8.4');
     * "" when no line names it.
     */
    public static String getRelyVersion(String[] lines) {
        for (String line : lines) {
            Matcher matcher = SDK_VERSION.matcher(line);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return "";
    }

    private static void open(Context context, String url) {
        if (url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "nothing can open " + url);
        }
    }
}
