/*
 * Tests the app's HTTP layer against two servers: the TestHost store server, and a local JDK
 * HttpServer that picks its reply by path prefix and records every request it receives. Each test
 * builds a request through HttpManager and runs it with a Rec callback, which logs the order of
 * callbacks. TestHost.waitFor then pumps the main looper until the finish callback arrives.
 * HttpManager's config is process-wide static state, so saveConfig snapshots it before each test
 * and restoreConfig writes it back after, which lets tests freely change the base URL, suffix,
 * common params and default error.
 */
package com.raltator.neuchild6;

import com.google.gson.JsonSyntaxException;
import com.raltator.neuchild6.model.BaseModel;
import com.raltator.neuchild6.model.SmsCodeBit;
import com.raltator.neuchild6.net.StoreRequest;
import com.raltator.neuchild6.net.http.HttpManager;
import com.raltator.neuchild6.net.http.HttpManager.HttpConfig;
import com.raltator.neuchild6.net.http.base.JsonParser;
import com.raltator.neuchild6.net.http.base.Request;
import com.raltator.neuchild6.net.http.base.RequestCallback;
import com.raltator.neuchild6.net.http.base.Response;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Shared by every test of the class and bound to port 0, so the system picks a free port,
     * which base then carries.
     */
    private static HttpServer wire;
    private static String base;
    /**
     * Handler threads write to this list while the test thread reads it, hence the copy-on-write
     * list.
     */
    private static final List<String> seen = new CopyOnWriteArrayList<>();
    /**
     * Single use: once counted down it stays open, so only a /hold request arriving before that is
     * ever parked.
     */
    private static final CountDownLatch hold = new CountDownLatch(1);
    /**
     * The common params the requests are expected to carry on the wire, ahead of the channel value
     * that each assertion appends.
     */
    private static final String COMMON = "/format/json/category/8/client/nzchangdu/platform/android/version/6.4.1/channel/";
    private final Object[] saved = new Object[5];

    @BeforeClass
    public static void startServer() throws Exception {
        // Also sets store.url for the app, following TestHost's rule of being called before the
        // Application starts.
        TestHost.server();
        // Records "METHOD uri body"; the first path segment picks the reply.
        wire = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        wire.createContext("/", ex -> {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                // Drains the body up to end of stream, so POST form bodies are logged and GET
                // bodies come out empty.
                for (int c; (c = in.read()) >= 0; ) b.write(c);
            }
            String path = ex.getRequestURI().getRawPath();
            // The whole request URI, query included, with percent-escapes exactly as sent, so
            // tests can compare the exact wire form.
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + b.toString("UTF-8"));
            // Parks this handler thread until the latch opens; if interrupted, it returns without
            // sending any reply.
            if (path.startsWith("/hold")) {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    return;
                }
            }
            String body = path.startsWith("/fail") ? "{\"statuscode\":3,\"message\":\"bad\"}"
                    : path.startsWith("/junk") ? "not json" : "{\"statuscode\":0,\"mobile\":\"m1\",\"bit\":\"\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // /e500 still sends the success body, so any failure reported for it can come only
            // from the status code.
            ex.sendResponseHeaders(path.startsWith("/e500") ? 500 : 200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        wire.start();
        base = "http://127.0.0.1:" + wire.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stopServer() {
        // Frees a handler still parked on /hold before the server is stopped.
        hold.countDown();
        wire.stop(0);
    }

    @Before
    public void saveConfig() {
        HttpConfig c = HttpManager.getConfig();
        Map<String, String> common = c.getCommonParams();
        saved[0] = c.getBaseUrl();
        saved[1] = c.getErrorCode();
        saved[2] = c.getErrorMessage();
        saved[3] = c.getUrlSuffix();
        // Copied, so the snapshot stays as it was even if the getter hands out the live map that a
        // test then adds to.
        saved[4] = common == null ? null : new HashMap<>(common);
        // seen is static; clearing it here keeps one test's requests out of the next test's index
        // checks.
        seen.clear();
    }

    @After
    public void restoreConfig() throws Exception {
        // The three setters restore their values directly. urlSuffix and commonParams are written
        // back by reflection, because the config calls the tests use, appendUrlSuffix and
        // addCommonParam, only add to them.
        HttpManager.getConfig().setBaseUrl((String) saved[0]).setErrorCode((Integer) saved[1]).setErrorMessage((String) saved[2]);
        field("urlSuffix", saved[3]);
        field("commonParams", saved[4]);
    }

    private static void field(String name, Object value) throws Exception {
        Field f = HttpConfig.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(HttpManager.getConfig(), value);
    }

    /**
     * Logs each callback as "event tag" in call order, so a null tag prints as "null". model keeps
     * the last parsed success.
     */
    static class Rec<T extends Response> implements RequestCallback<T> {
        final List<String> log = new ArrayList<>();
        T model;

        public void onStart(Object tag) {
            log.add("start " + tag);
        }

        public void onSuccess(T response, Object tag) {
            model = response;
            log.add("success " + tag);
        }

        public void onFailure(int errorCode, String errorMessage, Object tag) {
            log.add("failure " + errorCode + " " + errorMessage + " " + tag);
        }

        public void onFinish(Object tag) {
            log.add("finish " + tag);
        }
    }

    /**
     * Waits for a finish entry, so the whole start, success or failure, finish sequence is in the
     * log. It fails with AssertionError after TestHost's 15-second limit.
     */
    private static <T extends Response> Rec<T> run(Request<T> request) {
        Rec<T> rec = new Rec<>();
        request.execute(rec);
        TestHost.waitFor(() -> rec.log.stream().anyMatch(s -> s.startsWith("finish")));
        return rec;
    }

    @Test
    public void getReachesStoreServerAndCallbackGetsParsedModel() {
        Rec<SmsCodeBit> rec = run(HttpManager.get(TestHost.server().baseUrl() + "vipofflinesales/getMobileCheckBit", SmsCodeBit.class)
                .addParam("mobile", "13812345678").setTag("t1"));
        assertEquals(Arrays.asList("start t1", "success t1", "finish t1"), rec.log);
        assertEquals("13812345678", rec.model.getMobile());
        // bit must lie in 0 to 99; an empty bit would have been read as -1, as gsonAdapters shows.
        assertTrue(rec.model.getBit() >= 0 && rec.model.getBit() < 100);
    }

    @Test
    public void interceptorAddsCommonFieldsOnTheWire() {
        String ch = "official";
        // GET params become path segments with each value percent-encoded in UTF-8: "v?#%/鲸" goes
        // out as v%3F%23%25%2F%E9%B2%B8, and the common params follow as further segments.
        run(HttpManager.get(base + "g", BaseModel.class).addParam("k", "v?#%/鲸"));
        // The third argument true keeps the params in a query string (?k=v), while the common
        // params still go into the path.
        run(HttpManager.get(base + "c", BaseModel.class, true).addParam("k", "v"));
        // POST puts the common params and then k=v into the form body, yet the channel still
        // appears in the path.
        run(HttpManager.post(base + "p", BaseModel.class).addParam("k", "v"));
        // StoreRequest reports to no callback here, so the wait below is what lets its request
        // arrive. The three earlier requests already finished inside run, which keeps seen in send
        // order.
        new StoreRequest().loadData(base + "s", Collections.singletonMap("a", "1"));
        TestHost.waitFor(() -> seen.size() == 4);
        assertEquals("GET /g/k/v%3F%23%25%2F%E9%B2%B8" + COMMON + ch + " ", seen.get(0));
        assertEquals("GET /c" + COMMON + ch + "?k=v ", seen.get(1));
        assertEquals("POST /p" + COMMON + ch + " format=json&category=8&client=nzchangdu&platform=android&version=6.4.1&k=v", seen.get(2));
        assertEquals("GET /s/a/1" + COMMON + ch + " ", seen.get(3));
    }

    @Test
    public void cancelByTagDropsTheReplyAndReportsTheDefaultError() {
        Rec<BaseModel> rec = new Rec<>();
        HttpManager.get(base + "hold", BaseModel.class).setTag("t2").execute(rec);
        // Waits until the request is at the server, so the cancel hits it while it is in flight.
        TestHost.waitFor(() -> seen.size() == 1);
        HttpManager.cancel("t2");
        // Releases the reply. The cancelled request must still end with a failure carrying the
        // config's default code and message, even though the server answered with success.
        hold.countDown();
        TestHost.waitFor(() -> rec.log.size() == 3);
        assertEquals(Arrays.asList("start t2", "failure " + HttpManager.getConfig().getErrorCode() + " " + HttpManager.getConfig().getErrorMessage() + " t2", "finish t2"), rec.log);
    }

    @Test
    public void requestUrlRules() {
        // getUrl shows the URL as it will be sent: GET adds params as path segments, while GET
        // with true and POST leave the URL as given.
        assertEquals("http://h/a/k/v", HttpManager.get("http://h/a", BaseModel.class).addParam("k", "v").getUrl());
        assertEquals("http://h/a", HttpManager.get("http://h/a", BaseModel.class, true).addParam("k", "v").getUrl());
        assertEquals("http://h/a", HttpManager.post("http://h/a", BaseModel.class).addParam("k", "v").getUrl());
        HttpManager.getConfig().addCommonParam("c", "1").appendUrlSuffix(".do").setBaseUrl("https://b/");
        assertEquals("https://b/x.do/c/1", HttpManager.get("x", BaseModel.class).getUrl());
        // The expected URL has k/v but no /c/1, so setParams replaces the whole param set, common
        // params included.
        assertEquals("http://h/a.do/k/v", HttpManager.get("http://h/a", BaseModel.class).setParams(Collections.singletonMap("k", "v")).getUrl());
        // With no baseUrl, a relative URL is rejected as soon as the request is built.
        HttpManager.getConfig().setBaseUrl(null);
        try {
            HttpManager.get("x", BaseModel.class);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("set baseUrl"));
        }
    }

    @Test
    public void gsonAdapters() {
        // A null string becomes "", an empty string in an int field becomes -1, and the quoted "7"
        // is read as the number 7.
        SmsCodeBit a = JsonParser.fromJson("{\"mobile\":null,\"bit\":\"\",\"statuscode\":\"7\"}", SmsCodeBit.class);
        assertEquals("", a.getMobile());
        assertEquals(-1, a.getBit());
        assertEquals(7, a.statusCode());
        assertEquals("true", JsonParser.fromJson("{\"mobile\":true}", SmsCodeBit.class).getMobile());
        try {
            // A non-numeric string in an int field is not mapped to -1; it throws
            // JsonSyntaxException instead.
            JsonParser.fromJson("{\"bit\":\"x\"}", SmsCodeBit.class);
            fail();
        } catch (JsonSyntaxException expected) {
        }
    }

    @Test
    public void responseHandlerFailureAndErrorPaths() throws Exception {
        // Distinct defaults show which failures use the config's code and message rather than the
        // server's.
        HttpManager.getConfig().setErrorCode(-9).setErrorMessage("net down");
        // A statuscode other than 0 reports the server's own code and message, here 3 and bad.
        assertEquals(Arrays.asList("start null", "failure 3 bad null", "finish null"), run(HttpManager.get(base + "fail", BaseModel.class)).log);
        // HTTP 500 and an unparsable body both fall back to the config default, -9 net down.
        assertEquals("failure -9 net down null", run(HttpManager.get(base + "e500", BaseModel.class)).log.get(1));
        assertEquals("failure -9 net down null", run(HttpManager.get(base + "junk", BaseModel.class)).log.get(1));
        int closed;
        // Binds a free loopback port and closes it at once, so a connection there is most likely
        // refused and takes the network-error path.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closed = s.getLocalPort();
        }
        assertEquals("failure -9 net down null", run(HttpManager.get("http://127.0.0.1:" + closed + "/x", BaseModel.class)).log.get(1));
    }
}
