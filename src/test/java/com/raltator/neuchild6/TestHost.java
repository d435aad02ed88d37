/*
 * Shared helpers for the Robolectric tests and StartApp: one store server per class loader, a poll
 * loop that drives the main looper until a condition holds, small UI actions, a direct sign-in
 * through UserStorage, and a walk of the view tree that collects shown text. Network answers reach
 * the app only when the main looper runs, so every helper that waits on the app goes through
 * waitFor or an explicit idle.
 */
package com.raltator.neuchild6;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltator.neuchild6.model.User;
import com.raltator.neuchild6.utils.JsonUtils;
import com.raltator.neuchild6.utils.UserStorage;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import storeserver.StoreServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for tests and the start command: the store server stand-in and running the main
 * looper while answers arrive. Robolectric binds the app's services itself (robolectric.bindRealServices).
 */
public final class TestHost {
    /**
     * Static, so every caller loaded by the same class loader shares it; it stays null until the
     * first server() call.
     */
    private static StoreServer server;

    private TestHost() {
    }

    /**
     * Starts the store server once and points the app at it; call before the Application starts.
     * Each Robolectric sandbox has its own, so the property is set again on every call.
     */
    public static synchronized StoreServer server() {
        if (server == null) {
            try {
                // The path is relative to the working directory. An IOException becomes an
                // IllegalStateException, so callers need no throws clause.
                server = StoreServer.start(new File("stubs/server/store-data.json"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("store.url", server.baseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds; answers from the server are posted there. */
    public static void waitFor(BooleanSupplier condition) {
        // The 15-second limit is wall-clock time, not looper time, because replies come from real
        // threads.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idles before each check, so callbacks that are already posted are delivered first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // Sleeping 20 ms between rounds gives the network threads time to post their
                // answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks, then runs the main looper, which lets ButterKnife take the next click. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the text; nothing the app posts in response runs until the next click or waitFor.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Signs in the user of the store data with this id, as a login would store it. */
    public static void signIn(String id) {
        signIn(id, false);
    }

    public static void signIn(String id, boolean vip) {
        // For example, signIn("1002") stores the user {"userid":"1002","is_vip":0}; the id is
        // placed into the JSON as is.
        UserStorage.saveUser(RuntimeEnvironment.getApplication(),
                JsonUtils.fromJson("{\"userid\":\"" + id + "\",\"is_vip\":" + (vip ? 1 : 0) + "}", User.class));
    }

    /** The texts a person sees on the screen, in view order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown also checks every ancestor, so a hidden container drops its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, and parents come before their children, depth first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
