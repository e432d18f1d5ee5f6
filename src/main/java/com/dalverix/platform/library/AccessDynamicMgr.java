/*
 * Runtime updates to the core: log level, device and app info, app status, game calls, dialog
 * answers and proxy.
 */
package com.dalverix.platform.library;

import com.dalverix.platform.library.model.AppInfoType;
import com.dalverix.platform.library.model.AppStatus;
import com.dalverix.platform.library.model.DynamicType;
import com.dalverix.platform.library.model.MethodInvoke;
import com.dalverix.platform.library.service.DynamicNative;

public class AccessDynamicMgr {

    /**
     * Eager singleton; its constructor loads the native library first.
     */
    private static final AccessDynamicMgr INSTANCE = new AccessDynamicMgr();

    private AccessDynamicMgr() {
        AccessConfigMgr.loadCore();
    }

    public static AccessDynamicMgr dynamicInstance() {
        return INSTANCE;
    }

    public void SetOutputLevel(int level) {
        DynamicNative.setOutputLevel(level);
    }

    public void UpdateDeviceInfo(DynamicType type, String info) {
        // Sends the DynamicType ordinal, e.g. Mac as 1 and Imei as 8, so changing the enum's order
        // changes the numbers sent.
        DynamicNative.SetDeviceInfo(type.ordinal(), info);
    }

    public void UpdateAppInfo(AppInfoType type, String info) {
        DynamicNative.SetAppInfo(type.ordinal(), info);
    }

    public void AppStatus(AppStatus status) {
        // ACTIVE, BACKGROUND and TERMINATE go out as 0, 1 and 2.
        DynamicNative.appStatus(status.ordinal());
    }

    public void GameInvoke(MethodInvoke invoke) {
        // MethodInvoke is sent the same way, e.g. M_PAY as 2.
        DynamicNative.gameInvoke(invoke.ordinal());
    }

    public void FinishDialog() {
        // Neither dialog call carries an argument; both only notify DynamicNative.
        DynamicNative.finishDialog();
    }

    public void CancelDialog() {
        DynamicNative.cancelDialog();
    }

    public void ConfigProxy(String pwd, String host, String port) {
        // All three proxy settings, port included, go out as strings.
        DynamicNative.configProxy(pwd, host, port);
    }

    public void ProxyRequest(String reqUrl, String reqName) {
        DynamicNative.proxyRequest(reqUrl, reqName);
    }
}
