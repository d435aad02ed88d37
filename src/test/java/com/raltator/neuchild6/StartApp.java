/*
 * Runs the launch flow without a device. main hands the class to JUnit so that the Robolectric
 * runner builds the sandbox, and run walks from the launcher to the home screen while advancing
 * the main looper's simulated clock.
 */
package com.raltator.neuchild6;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: the app in its host. Starts the store server stand-in, lets Robolectric
 * create the Application and launch the manifest's launcher activity, runs the splash out into
 * the home screen and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class StartApp {

    public static void main(String[] args) {
        // Going through JUnit rather than calling run directly is what provides the Robolectric
        // sandbox and the app's manifest.
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // The exit status is 1 when the test fails, after the stack traces have gone to stderr.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startServer() {
        // Also sets store.url, which must be in place before the Application is created.
        System.out.println("store server at " + TestHost.server().baseUrl());
    }

    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Advances simulated time by four seconds so that the splash's delayed posts run; if the
        // splash has started nothing by then, home is null below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent home = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> homeClass = Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(homeClass, home).setup().get();
        // More than five visible texts is taken to mean the home screen has filled from the
        // server. The extra second then runs anything posted after that.
        TestHost.waitFor(() -> TestHost.visibleTexts(main).size() > 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("== " + homeClass.getSimpleName());
        TestHost.visibleTexts(main).forEach(System.out::println);
    }
}
