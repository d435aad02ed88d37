/*
 * Forwards page timing, global key-value pairs and custom events to TCAgent. The page calls ignore
 * a null activity or fragment, and the fragment versions report against the fragment's host
 * activity. Every onEvent overload ends in sendEvent, which picks the TCAgent overload based on
 * which of label and map are null.
 */
package com.raltator.neuchild6.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class AnalyticsUtils {

    public static void setGlobalKV(String key, String value) {
        TCAgent.setGlobalKV(key, value);
    }

    public static void removeGlobalKV(String key) {
        TCAgent.removeGlobalKV(key);
    }

    public static void onPageStart(Activity activity, String name) {
        if (null != activity) {
            TCAgent.onPageStart(activity, name);
        }
    }

    public static void onPageEnd(Activity activity, String name) {
        if (null != activity) {
            TCAgent.onPageEnd(activity, name);
        }
    }

    /**
     * getActivity() is null for a detached fragment, and that null is passed on to TCAgent as is.
     */
    public static void onPageStart(Fragment fragment, String name) {
        if (null != fragment) {
            TCAgent.onPageStart(fragment.getActivity(), name);
        }
    }

    public static void onPageEnd(Fragment fragment, String name) {
        if (null != fragment) {
            TCAgent.onPageEnd(fragment.getActivity(), name);
        }
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, null);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        onEvent(context, eventId, null, map);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, String> map) {
        sendEvent(context, eventId, label, map);
    }

    /**
     * With no map, a null label uses the id-only call and any other label uses the label call.
     * With a map, the four-argument call is used even when label is null.
     */
    private static void sendEvent(Context context, String eventId, String label, Map<String, String> map) {
        if (null == map) {
            if (null == label) {
                TCAgent.onEvent(context, eventId);
            } else {
                TCAgent.onEvent(context, eventId, label);
            }
        } else {
            TCAgent.onEvent(context, eventId, label, map);
        }
    }

}
