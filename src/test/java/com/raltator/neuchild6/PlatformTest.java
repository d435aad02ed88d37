/*
 * Tests pages and utilities that need the Android platform: the HTML and About pages, analytics
 * output, and how ChannelUtils picks the channel. A bare host Activity starts the pages, and
 * started() builds whichever Activity the host last asked to start, so each page gets the Intent
 * the app itself made. ChannelUtils keeps the channel in static caches that outlive a test, so
 * forgetChannel clears them after every test and before each read in channelWith.
 */
package com.raltator.neuchild6;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.raltator.neuchild6.activity.AboutUsActivity;
import com.raltator.neuchild6.activity.HtmlActivity;
import com.raltator.neuchild6.utils.AnalyticsUtils;
import com.raltator.neuchild6.utils.ChannelUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created anew for each test, since JUnit builds a fresh instance of the class per test
     * method.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    private Activity started() {
        // This is null if the host started nothing since the last call, which ends in a
        // NullPointerException below.
        Intent intent = shadowOf(host).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void htmlPageShowsTitleAndLoadsUrl() {
        HtmlActivity.start(host, R.string.changdu_vip, "http://www.store.example/vip.html");
        Activity page = started();
        assertTrue(TestHost.visibleTexts(page).contains("畅读VIP"));
        // Assumes the WebView is the first child of containerLayout.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.containerLayout)).getChildAt(0);
        assertEquals("http://www.store.example/vip.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsAppNameAndVersion() {
        AboutUsActivity.start(host);
        assertTrue(TestHost.visibleTexts(started()).containsAll(Arrays.asList("儿童畅读", "6.4.1")));
    }

    private static List<String> tcLog() {
        // Clears the shadow log after reading, so each call returns only what was logged since the
        // previous call.
        List<String> log = ShadowLog.getLogsForTag("TCAgent").stream().map(item -> item.msg).collect(Collectors.toList());
        ShadowLog.clear();
        return log;
    }

    @Test
    public void analyticsReachesTcAgent() {
        // Drops anything logged while the host activity was built.
        ShadowLog.clear();
        // setup runs the activity through resume, and then pause follows; exactly two TCAgent
        // lines are expected from these steps.
        Robolectric.buildActivity(AboutUsActivity.class).setup().pause();
        assertEquals(2, tcLog().size());
        AnalyticsUtils.onEvent(app, "open", "hint");
        List<String> event = tcLog();
        assertEquals(1, event.size());
        assertTrue(event.get(0).contains("open") && event.get(0).contains("hint"));
    }

    @After
    public void forgetChannel() throws Exception {
        for (String name : new String[]{"cachedChannel", "cachedMetaChannel"}) {
            Field field = ChannelUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** The channel a new launch reads (in-memory cache gone) with this entry in the APK. */
    private String channelWith(String apkEntry) throws Exception {
        forgetChannel();
        // An APK with only this one empty entry; pointing sourceDir at it makes it the app's
        // installed file as ChannelUtils reads it.
        File apk = temp.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry(apkEntry));
            zip.closeEntry();
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
        return ChannelUtils.getChannel(app);
    }

    @Test
    public void channelComesFromPrefsThenApkThenManifest() throws Exception {
        // Trace: no channel entry gives "official", and so does a bare META-INF/channel with
        // nothing after it. The no-argument getChannel returns what the last read cached.
        assertEquals("official", channelWith("classes.dex"));
        assertEquals("official", ChannelUtils.getChannel());
        assertEquals("official", channelWith("META-INF/channel"));

        // The text after channel_ becomes the channel, with its underscore kept.
        assertEquals("ab_c", channelWith("META-INF/channel_ab_c"));
        assertEquals("ab_c", ChannelUtils.getChannel());
        // With the static caches cleared, a different entry still yields ab_c, so the first value
        // found is kept outside memory while versionCode stays the same.
        assertEquals("ab_c", channelWith("META-INF/channel_other"));
        // After versionCode is raised to 2, the next read takes the APK entry again, giving other.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        assertEquals("other", channelWith("META-INF/channel_other"));
    }
}
