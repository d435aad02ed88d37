/*
 * Singleton holding the one OkHttpClient and Retrofit instance behind ApiService. Every call
 * passes through an interceptor that adds fixed client parameters. URLs under the statistics
 * server get them as query parameters, plus the device model and the current time. Other URLs get
 * them appended as key/value path segments. Form-encoded POST bodies also get them prepended. The
 * Retrofit base URL is read from HttpConfig once, when the singleton is built, so it has to be set
 * before the first getInstance(); later changes don't reach this client.
 */
package com.raltator.neuchild6.net.http.request;

import android.os.Build;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Retrofit;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import com.raltator.neuchild6.BuildConfig;
import com.raltator.neuchild6.net.ApiConstants;
import com.raltator.neuchild6.net.http.HttpManager.HttpConfig;
import com.raltator.neuchild6.utils.ChannelUtils;

/**
 * Retrofit Client
 */

public class ServiceClient {

    private static volatile ServiceClient instance;

    /**
     * Runs for every call made through client. It rewrites the URL first, then, for form POSTs,
     * the body, and sends the last request it built.
     */
    private Interceptor interceptor = chain -> {
        Request request = chain.request();
        HttpUrl url = request.url();
        // A plain prefix test on the full URL string against STATISTICS_URL chooses between the
        // two schemes.
        if (url.toString().startsWith(ApiConstants.STATISTICS_URL)) {
            // Query form, e.g.
            // ...?format=json&category=8&...&device=<model>_<release>&date=<time>. The date uses
            // the device's default locale and is taken when the request is sent.
            url = url.newBuilder()
                    .addQueryParameter(ApiConstants.KEY_FORMAT, ApiConstants.VALUE_FORMAT_JSON)
                    .addQueryParameter(ApiConstants.KEY_CATEGORY, ApiConstants.VALUE_CATEGORY_ID)
                    .addQueryParameter(ApiConstants.KEY_CLIENT, ApiConstants.VALUE_CLIENT_NAME)
                    .addQueryParameter(ApiConstants.KEY_PLATFORM, ApiConstants.VALUE_PLATFORM_ANDROID)
                    .addQueryParameter(ApiConstants.KEY_VERSION, BuildConfig.VERSION_NAME)
                    .addQueryParameter(ApiConstants.KEY_CHANNEL, ChannelUtils.getChannel())
                    .addQueryParameter("device", Build.MODEL + "_" + Build.VERSION.RELEASE)
                    .addQueryParameter("date", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(new Date()))
                    .build();
        } else {
            // Path form: each pair becomes two segments, so an uncached GET built by Request as
            // "u/a/1" leaves as "u/a/1/format/json/category/8/...". addPathSegments splits on '/',
            // so a slash inside the version or channel adds extra segments.
            url = url.newBuilder()
                    .addPathSegments(ApiConstants.KEY_FORMAT + "/" + ApiConstants.VALUE_FORMAT_JSON)
                    .addPathSegments(ApiConstants.KEY_CATEGORY + "/" + ApiConstants.VALUE_CATEGORY_ID)
                    .addPathSegments(ApiConstants.KEY_CLIENT + "/" + ApiConstants.VALUE_CLIENT_NAME)
                    .addPathSegments(ApiConstants.KEY_PLATFORM + "/" + ApiConstants.VALUE_PLATFORM_ANDROID)
                    .addPathSegments(ApiConstants.KEY_VERSION + "/" + BuildConfig.VERSION_NAME)
                    .addPathSegments(ApiConstants.KEY_CHANNEL + "/" + ChannelUtils.getChannel())
                    .build();
        }

        Request newRequest = request.newBuilder().url(url).build();

        Request dataRequest = null;
        // Only POST bodies whose content type's subtype() equals "x-www-form-urlencoded" get the
        // constants merged in. Other bodies are left unchanged.
        if (newRequest.method().equals("POST")) {
            RequestBody body = newRequest.body();
            if (body != null) {
                MediaType contentType = body.contentType();
                if (contentType != null && contentType.subtype().equals("x-www-form-urlencoded")) {
                    // 1. 获得公共参数Body
                    RequestBody cBody = new FormBody.Builder()
                            .add(ApiConstants.KEY_FORMAT, ApiConstants.VALUE_FORMAT_JSON)
                            .add(ApiConstants.KEY_CATEGORY, ApiConstants.VALUE_CATEGORY_ID)
                            .add(ApiConstants.KEY_CLIENT, ApiConstants.VALUE_CLIENT_NAME)
                            .add(ApiConstants.KEY_PLATFORM, ApiConstants.VALUE_PLATFORM_ANDROID)
                            .add(ApiConstants.KEY_VERSION, BuildConfig.VERSION_NAME)
                            .build();

                    // 2. 将公共参数Body转换成String
                    BufferedSink sink = Okio.buffer(Okio.sink(new ByteArrayOutputStream()));
                    cBody.writeTo(sink);
                    String cStr = sink.buffer().readUtf8();

                    // 3. 将原请求Body转换成String
                    body.writeTo(sink);
                    String oldStr = sink.buffer().readUtf8();

                    sink.close();

                    // 4. 将公共参数与原请求参数组合
                    body = RequestBody.create(
                            contentType,
                            cStr + (cStr.length() > 0 ? "&" : "") + oldStr
                    );
                    dataRequest = newRequest.newBuilder().post(body).build();
                }
            }
        }
        // Non-form requests go out with only the rewritten URL.
        return chain.proceed(dataRequest != null ? dataRequest : newRequest);
    };
    private OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .build();

    private ServiceClient() {
    }

    /**
     * Creates the single instance on the first call. Its client and Retrofit fields are built at
     * that point.
     */
    public static synchronized ServiceClient getInstance() {
        if (instance == null) {
            synchronized (ServiceClient.class) {
                if (instance == null) {
                    instance = new ServiceClient();
                }
            }
        }
        return instance;
    }

    private volatile Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(HttpConfig.getInstance().getBaseUrl())
            .client(client)
            .build();

    /**
     * Returns a new ApiService proxy on each call; all proxies share this Retrofit and client.
     */
    public ApiService getService() {
        return retrofit.create(ApiService.class);
    }
}
