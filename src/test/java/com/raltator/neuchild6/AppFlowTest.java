/*
 * Drives the splash, home and search screens under Robolectric against the server reached through
 * TestHost. It checks the splash countdown and cached ad, the home reload on a broadcast,
 * scroll-to-top, and how a keyword passes between search screens. idle() tests timed behaviour by
 * moving the main looper's clock forward so delayed posts run, and TestHost.waitFor awaits data
 * loaded from the server. home() builds MainActivity and waits for its rows, and header() finds
 * the floating header so that its search box is never confused with the one in the first row.
 */
package com.raltator.neuchild6;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.raltator.neuchild6.activity.MainActivity;
import com.raltator.neuchild6.activity.SearchActivity;
import com.raltator.neuchild6.activity.SplashActivity;
import com.raltator.neuchild6.service.SplashService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fixed 400 by 1000 dp screen keeps the window positions compared in assertOneSearchBox and the
 * effect of the 3000 px scroll the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class AppFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    /**
     * Advances the main looper's clock by ms and runs every task due by then; with 0, only tasks
     * that are already due run.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Activity home() {
        // setup() takes the activity through create, start, resume and visible; the wait ends once
        // a home section heading from the server's data is on screen, so the home request has been
        // answered and bound.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.waitFor(() -> TestHost.visibleTexts(main).contains("新书推荐"));
        return main;
    }

    /** The floating header of the home or search screen (rows have views with the same ids). */
    private static View header(Activity activity) {
        // Only direct children of the activity's root layout are checked, so list rows that reuse
        // the header ids deeper in the tree are never matched.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; ; i++) {
            if (root.getChildAt(i).getId() == R.id.headerLayout) {
                return root.getChildAt(i);
            }
        }
    }

    /** At the top the floating header is opaque over the first row's own search box: one shows. */
    private static void assertOneSearchBox(Activity activity) {
        int[] header = new int[2], rowBox = new int[2];
        header(activity).getLocationInWindow(header);
        View box = ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.searchEditText);
        box.getLocationInWindow(rowBox);
        // Index 1 is the y coordinate: with the header fully opaque (alpha 255) and the row box's
        // bottom edge no lower than the header's bottom, the row's own box is hidden behind the
        // header.
        assertEquals(255, header(activity).getBackground().getAlpha());
        assertTrue(rowBox[1] + box.getHeight() <= header[1] + header(activity).getHeight());
    }

    @Test
    public void splashWithoutAdOpensHomeAfterDelay() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splashLayout).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.splashAdLayout).getVisibility());
        idle(1000);
        // Leaving and coming back starts the countdown again, with one timer.
        controller.pause().stop().restart().start().resume();
        // With the countdown restarted, nothing opens within 1400 ms but home opens by 1600 ms, so
        // the delay d is above 1400 and at most 1600; a timer left from the first 1000 ms would
        // have fired by d - 1000, at most 600 ms, and failed the null check.
        idle(1400);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Two more seconds pass with no second start, so only one timer was ever pending.
        idle(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashServiceCachesTodaysAdAndNextStartShowsIt() {
        home();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SplashService.class.getName(), service.getComponent().getClassName());
        assertNull(SplashService.getCachedSplash(app));
        // Robolectric only records started services, so the service is created and given a start
        // command by hand, with flags 0 and start id 1; the ad then arrives asynchronously, so the
        // cache is polled.
        Robolectric.buildService(SplashService.class, service).create().startCommand(0, 1);
        TestHost.waitFor(() -> SplashService.getCachedSplash(app) != null);
        assertTrue(SplashService.getCachedSplash(app).getImgMobile().endsWith("img/splash1.png"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.splashLayout).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splashAdLayout).getVisibility());
        idle(200);
        assertEquals("跳过 3", TestHost.visibleTexts(splash).get(0));
        idle(1500);
        // 1700 ms into the ad nothing has been started, so an early exit here can come only from
        // the skip button.
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.findViewById(R.id.skipBtn).performClick();
        idle(0); // lets ButterKnife's one-click guard reset before the looper is cleared
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsRowsReloadsOnBroadcastAndScrollsToTop() {
        Activity main = home();
        assertTrue(TestHost.visibleTexts(main).contains("星星和月亮"));
        assertOneSearchBox(main);
        View vipBtn = header(main).findViewById(R.id.vipBtn);
        // A guest sees no VIP button; INVISIBLE keeps its space in the header.
        assertEquals(View.INVISIBLE, vipBtn.getVisibility());

        TestHost.signIn("1001");
        // The broadcast makes the open home screen reload as the signed-in user 1001; the reload
        // is detected by the history placeholder switching to the blank-history drawable.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(MainActivity.REFRESH_HOME_PAGE_ACTION));
        TestHost.waitFor(() -> shadowOf(((ImageView) main.findViewById(R.id.historyEmptyImgView)).getDrawable())
                .getCreatedFromResId() == R.drawable.main_place_holder_blank_history3x);
        assertEquals(View.VISIBLE, vipBtn.getVisibility());

        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Scrolling 3000 px moves well past the first row, and the 500 ms idle lets scroll
        // callbacks run so the scroll-to-top button can appear.
        list.scrollBy(0, 3000);
        idle(500);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        assertTrue(main.findViewById(R.id.scrollTopBtn).isShown());
        main.findViewById(R.id.scrollTopBtn).performClick();
        idle(500);
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void emptyHomeSearchSearchesHintAndShowsResults() {
        Activity main = home();
        EditText box = header(main).findViewById(R.id.searchEditText);
        // An empty box searched with the IME action sends its hint text as the keyword instead of
        // nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals("大头儿子和小头爸爸", search.getStringExtra(SearchActivity.EXTRA_KEYWORD));

        Activity results = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        // Results come from the server; the matching title must appear, the related-books heading
        // must show, and a book unrelated to the keyword must be absent.
        TestHost.waitFor(() -> TestHost.visibleTexts(results).contains("大头儿子和小头爸爸：新家"));
        assertTrue(TestHost.visibleTexts(results).contains("相关图书"));
        assertFalse(TestHost.visibleTexts(results).contains("森林童话：小熊的蜂蜜"));
        assertEquals(View.INVISIBLE, results.findViewById(R.id.emptyImgView).getVisibility());
        assertOneSearchBox(results);

        EditText again = header(results).findViewById(R.id.searchEditText);
        again.setText("森林");
        // A new search from the results screen starts another SearchActivity with the new keyword
        // and finishes this one, so results screens do not pile up.
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("森林", shadowOf(results).getNextStartedActivity().getStringExtra(SearchActivity.EXTRA_KEYWORD));
        assertTrue(results.isFinishing());
    }

    @Test
    public void unmatchedSearchShowsEmptyImageAndCancelCloses() {
        Activity results = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra(SearchActivity.EXTRA_KEYWORD, "zzzz")).setup().get();
        View empty = results.findViewById(R.id.emptyImgView);
        TestHost.waitFor(() -> empty.isShown() && ((RecyclerView) results.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 0);
        results.findViewById(R.id.cancelBtn).performClick();
        assertTrue(results.isFinishing());
    }
}
