// Stand-in for TalkingData's analytics SDK (not served here): no analytics service is at hand, so
// each global value, page and event that utils/AnalyticsUtils reports is written to the log.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class TCAgent {
    private static final String TAG = "TCAgent";
    private static final Map<String, Object> GLOBAL_KV = new HashMap<>();

    private TCAgent() {
    }

    public static synchronized void setGlobalKV(String key, Object value) {
        GLOBAL_KV.put(key, value);
    }

    public static synchronized void removeGlobalKV(String key) {
        GLOBAL_KV.remove(key);
    }

    public static void onPageStart(Context context, String name) {
        Log.i(TAG, "page start " + name);
    }

    public static void onPageEnd(Context context, String name) {
        Log.i(TAG, "page end " + name);
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, null);
    }

    public static synchronized void onEvent(Context context, String eventId, String label, Map map) {
        Log.i(TAG, "event " + eventId + " label " + label + " " + map + " global " + GLOBAL_KV);
    }
}
