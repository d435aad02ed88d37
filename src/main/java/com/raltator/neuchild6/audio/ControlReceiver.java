/*
 * Turns the broadcast actions play, pause, next and launch into calls on AudioController, or
 * brings the app's task to the front. AudioService registers it with getIntentFilter for as long
 * as the service exists.
 */
package com.raltator.neuchild6.audio;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;

class ControlReceiver extends BroadcastReceiver {
    public static final String ACTION_PLAY = "play";
    public static final String ACTION_PAUSE = "pause";
    public static final String ACTION_NEXT = "next";
    public static final String ACTION_LAUNCH = "launch";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }

        switch (action) {
            case ACTION_PLAY:
            case ACTION_PAUSE:
                // Play and pause both toggle, so either action flips the current state rather than
                // forcing one.
                AudioController.togglePlayPause();
                break;
            case ACTION_NEXT:
                AudioController.skipToNext();
                break;
            case ACTION_LAUNCH:
                bringAppToFront(context);
                break;
        }
    }

    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PLAY);
        filter.addAction(ACTION_NEXT);
        filter.addAction(ACTION_PAUSE);
        filter.addAction(ACTION_LAUNCH);
        return filter;
    }

    public static void bringAppToFront(Context context) {
        // Nothing is done when a process of this app is already in the foreground.
        if (isAppInForeground(context)) {
            return;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 100 running tasks and moves the first one whose top activity belongs to this
        // package to the front.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
        if (!taskList.isEmpty()) {
            for (ActivityManager.RunningTaskInfo task : taskList) {
                if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                    am.moveTaskToFront(task.id, 0);
                    break;
                }
            }
        }
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
        // The app counts as in the foreground when a process with the app's own process name has
        // foreground importance.
        for (ActivityManager.RunningAppProcessInfo app : appList) {
            if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    app.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }
}
