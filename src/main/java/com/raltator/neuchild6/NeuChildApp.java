/*
 * Sets up process-wide state before any screen runs. The base url goes into HttpManager's shared
 * config, Logger gets its Android adapter, and the channel is read once. Every later request and
 * log call therefore finds these already set.
 */
package com.raltator.neuchild6;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.raltator.neuchild6.net.ApiConstants;
import com.raltator.neuchild6.net.http.HttpManager;
import com.raltator.neuchild6.utils.ChannelUtils;

/**
 * The app's start: points the network layer at the store server, sets up logging and reads the
 * channel that every request carries.
 */
public class NeuChildApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The system property store.url points the app at another store server (e.g. a local one).
        HttpManager.getConfig().setBaseUrl(System.getProperty("store.url", ApiConstants.STORE_URL));
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Every request carries the channel; read it once here, as the restore path does.
        ChannelUtils.getChannel(this);
    }
}
