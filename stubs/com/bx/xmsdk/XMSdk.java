package com.bx.xmsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad-material SDK (not served; plain stand-in, no server): exposures and clicks
 * of a material are recorded in the log (tag "XMSdk").
 */
public class XMSdk {

    private static final String TAG = "XMSdk";

    public static void exposure(Context context, String placeId, String placeMaterialId, String materialId) {
        Log.i(TAG, "exposure place=" + placeId + " placeMaterial=" + placeMaterialId + " material=" + materialId);
    }

    public static void click(Context context, String placeId, String placeMaterialId, String materialId) {
        Log.i(TAG, "click place=" + placeId + " placeMaterial=" + placeMaterialId + " material=" + materialId);
    }
}
