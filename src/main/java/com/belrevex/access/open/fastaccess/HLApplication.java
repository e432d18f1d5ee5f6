/*
 * Application subclass that forwards creation, termination, configuration changes and base-context
 * attachment to FastSdk, each after the framework's own super call so framework state is in place
 * before the SDK sees it.
 */
package com.belrevex.access.open.fastaccess;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.belrevex.access.open.fastaccess.channel.FastSdk;

public class HLApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FastSdk.onApplicationCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        FastSdk.onTerminate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FastSdk.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        FastSdk.attachBaseContext(this, base);
    }
}
