/*
 * Configures the core and registers its notifies; also loads the core's native library for every
 * manager.
 */
package com.dalverix.platform.library;

import android.content.Context;

import com.dalverix.platform.library.model.notify.CorePayNotify;
import com.dalverix.platform.library.model.notify.CoreSystemNotify;
import com.dalverix.platform.library.model.notify.CoreUINotify;
import com.dalverix.platform.library.model.notify.CoreUserNotify;
import com.dalverix.platform.library.service.ConfigNative;

public class AccessConfigMgr {

    /**
     * Set only inside synchronized loadCore, so it is read and written under the class lock.
     */
    private static boolean coreLoaded;
    private static final AccessConfigMgr INSTANCE = new AccessConfigMgr();

    private AccessConfigMgr() {
        loadCore();
    }

    public static AccessConfigMgr cfgInstance() {
        return INSTANCE;
    }

    // Each manager calls this from its constructor, so the library is loaded before any native call.
    static synchronized void loadCore() {
        // Check and set under one lock load the library once even if several managers initialize
        // at the same time; if loadLibrary throws, the flag stays false and the next call tries
        // again.
        if (!coreLoaded) {
            System.loadLibrary("access");
            coreLoaded = true;
        }
    }

    //init为true时执行初始化，false时只加载配置
    public void SetCfg(String sandboxPath, String resPath, boolean init) {
        ConfigNative.setCfg(sandboxPath, resPath, init);
    }

    /**
     * Each Register overload accepts one notify kind and forwards it to ConfigNative.register
     * without keeping a reference here.
     */
    public void Register(CoreUINotify notify) {
        ConfigNative.register(notify);
    }

    public void Register(CoreSystemNotify notify) {
        ConfigNative.register(notify);
    }

    public void Register(CoreUserNotify notify) {
        ConfigNative.register(notify);
    }

    public void Register(CorePayNotify notify) {
        ConfigNative.register(notify);
    }

    /**
     * Unlike ConfigProxy in AccessDynamicMgr, the port here is an int.
     */
    public void StartSocket(String host, int port, String flag) {
        ConfigNative.startSocket(host, port, flag);
    }

    public void SetContext(Context context) {
        ConfigNative.setContext(context);
    }
}
