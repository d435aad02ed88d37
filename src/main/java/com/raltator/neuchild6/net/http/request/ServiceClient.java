package com.raltator.neuchild6.net.http.request;

import android.os.Build;

import b.p;

import d.n;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ac;
import okhttp3.ad;
import okhttp3.s;
import okhttp3.v;
import okhttp3.w;
import okhttp3.x;
import okhttp3.z;

import com.raltator.neuchild6.net.ApiConstants;
import com.raltator.neuchild6.net.http.HttpManager.HttpConfig;
import com.raltator.neuchild6.utils.ChannelUtils;

/**
 * Retrofit Client
 */

public class ServiceClient {

    private static volatile ServiceClient instance;

    /**
     * Runs on every request made through client. Urls starting with STATISTICS_URL get each
     * constant as a separate key and value, plus model_release and a local-time date. All other
     * urls get joined strings such as "format/json".
     */
    private w interceptor = chain -> {
        ac request = chain.a();
        v url = request.a();
        if (url.toString().startsWith(ApiConstants.STATISTICS_URL)) {
            url = url.v()
                    .a(ApiConstants.KEY_FORMAT, ApiConstants.VALUE_FORMAT_JSON)
                    .a(ApiConstants.KEY_CATEGORY, ApiConstants.VALUE_CATEGORY_ID)
                    .a(ApiConstants.KEY_CLIENT, ApiConstants.VALUE_CLIENT_NAME)
                    .a(ApiConstants.KEY_PLATFORM, ApiConstants.VALUE_PLATFORM_ANDROID)
                    .a(ApiConstants.KEY_VERSION, "6.4.1")
                    .a(ApiConstants.KEY_CHANNEL, ChannelUtils.getChannel())
                    .a("device", Build.MODEL + "_" + Build.VERSION.RELEASE)
                    .a("date", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(new Date()))
                    .c();
        } else {
            url = url.v()
                    .h(ApiConstants.KEY_FORMAT + "/" + ApiConstants.VALUE_FORMAT_JSON)
                    .h(ApiConstants.KEY_CATEGORY + "/" + ApiConstants.VALUE_CATEGORY_ID)
                    .h(ApiConstants.KEY_CLIENT + "/" + ApiConstants.VALUE_CLIENT_NAME)
                    .h(ApiConstants.KEY_PLATFORM + "/" + ApiConstants.VALUE_PLATFORM_ANDROID)
                    .h(ApiConstants.KEY_VERSION + "/" + "6.4.1")
                    .h(ApiConstants.KEY_CHANNEL + "/" + ChannelUtils.getChannel())
                    .c();
        }

        ac newRequest = request.f().a(url).d();

        ac dataRequest = null;
        // Only POST bodies whose content type's b() equals "x-www-form-urlencoded" get the
        // constants merged in. Other bodies are left unchanged.
        if (newRequest.b().equals("POST")) {
            ad body = newRequest.d();
            if (body != null) {
                x contentType = body.b();
                if (contentType != null && contentType.b().equals("x-www-form-urlencoded")) {
                    // 1. 获得公共参数Body
                    ad cBody = new s.a_2()
                            .a(ApiConstants.KEY_FORMAT, ApiConstants.VALUE_FORMAT_JSON)
                            .a(ApiConstants.KEY_CATEGORY, ApiConstants.VALUE_CATEGORY_ID)
                            .a(ApiConstants.KEY_CLIENT, ApiConstants.VALUE_CLIENT_NAME)
                            .a(ApiConstants.KEY_PLATFORM, ApiConstants.VALUE_PLATFORM_ANDROID)
                            .a(ApiConstants.KEY_VERSION, "6.4.1")
                            .a();

                    // 2. 将公共参数Body转换成String
                    b.d_2 sink = p.a(p.a(new ByteArrayOutputStream()));
                    cBody.a(sink);
                    // One sink is used for both bodies. Reading after each write keeps the two
                    // strings apart.
                    String cStr = sink.c().t();

                    // 3. 将原请求Body转换成String
                    body.a(sink);
                    String oldStr = sink.c().t();

                    sink.close();

                    // 4. 将公共参数与原请求参数组合
                    body = ad.a(
                            contentType,
                            cStr + (cStr.length() > 0 ? "&" : "") + oldStr
                    );
                    dataRequest = newRequest.f().a(body).d();
                }
            }
        }
        // Without a merged body, the request with the rewritten url is sent.
        return chain.a(dataRequest != null ? dataRequest : newRequest);
    };
    private z client = new z.a_2()
            .a(interceptor)
            .c();

    private ServiceClient() {
    }

    /**
     * Synchronized method plus an inner double check on a volatile field.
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

    /**
     * The base url is read once, when the singleton is built, so setBaseUrl must run before the
     * first getInstance.
     */
    private volatile n retrofit = new n.a_2()
            .a(HttpConfig.getInstance().getBaseUrl())
            .c();

    public ApiService getService() {
        return retrofit.a(ApiService.class);
    }
}
