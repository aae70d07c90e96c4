package app.util;

import android.content.Context;
import android.util.Log;

/**
 * 统计事件: 没有统计 SDK, 事件写进日志.
 */
public class EventReporter {
    public static final String TAG = "EventReporter";

    public static void report(Context context, String event) {
        Log.i(TAG, event);
    }

    public static void reportEventWithValue(Context context, String event, String key, String value) {
        Log.i(TAG, event + " " + key + "=" + value);
    }
}
