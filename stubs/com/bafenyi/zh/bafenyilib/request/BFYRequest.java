package com.bafenyi.zh.bafenyilib.request;

import android.util.Log;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's app SDK (not served): BFYRequest, the requests to the maker's
 * parameter server. There is no server here: the parameters are read from the JSON file named by
 * the system property "bfy.params", a JSON object such as
 * {"isShowAd":"1","update_version":"2","PrivacyPolicy":"v2"}. Values may be strings, numbers or
 * booleans (kept as their text) or nested arrays/objects (kept as their JSON text). With no
 * property, or a file that can't be read or parsed, there are no parameters and the result is
 * false. Answers are delivered synchronously, on the caller's thread.
 *
 * Keys the stand-ins read (others are read by the app through BFYConfig.getOtherParamsForKey):
 * "isShowAd" ("1" = ads on), "isReview" ("1" = in review), "isTenseCity" ("1" = tense city),
 * "isWhiteUser" ("1"), "cityName", "userHigh", "adServer", "update_version" (newest versionCode),
 * "update_url", "privacy_url", "agreement_url", "xm_materials" (see com.bx.xmsdk.util.MaterialTm).
 */
public class BFYRequest {

    private static final String PARAMS_PROPERTY = "bfy.params";

    /** Answers with the current time in epoch seconds. */
    public static void getTimeStamp(BFYRequestListener.TimeStampResult result) {
        result.onResult(true, String.valueOf(System.currentTimeMillis() / 1000));
    }

    /**
     * Loads the parameters (replacing any loaded before) and reports whether there were any.
     * lastUpdateTime is not needed: the whole file is read each time.
     */
    public static void getParams(String timeStamp, String lastUpdateTime, BFYRequestListener.GetParamsResult result) {
        Map<String, String> params = new HashMap<>();
        boolean loaded = false;
        String path = System.getProperty(PARAMS_PROPERTY);
        if (path != null && !path.isEmpty()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(new File(path)), StandardCharsets.UTF_8)) {
                JsonObject object = JsonParser.parseReader(reader).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    JsonElement value = entry.getValue();
                    if (value.isJsonNull()) {
                        continue;
                    }
                    params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
                loaded = true;
            } catch (Exception e) {
                Log.w("BFYRequest", "parameters not loaded from " + path + ": " + e);
                params.clear();
            }
        }
        BFYConfig.setParams(params, loaded ? timeStamp : BFYConfig.getLastUpdateTime());
        result.onResult(loaded);
    }
}
