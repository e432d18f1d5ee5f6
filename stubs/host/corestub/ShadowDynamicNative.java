// Stands in for the platform's native core library: DynamicNative (runtime updates, game calls,
// dialog answers, proxy).
package corestub;

import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.MethodInvoke;
import com.dalverix.platform.library.service.DynamicNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric each Implementation replaces the real static method: most of these only print
 * their arguments, a login gameInvoke queues an invoke_login event, and dialog answers go to
 * NativeCore.answerDialog.
 */
@Implements(DynamicNative.class)
public class ShadowDynamicNative {

    @Implementation
    protected static void setOutputLevel(int outputLevel) {
        NativeCore.print("setOutputLevel", outputLevel);
    }

    @Implementation
    protected static void SetDeviceInfo(int infoType, String info) {
        NativeCore.print("SetDeviceInfo", infoType, info);
    }

    @Implementation
    protected static void SetAppInfo(int infoType, String info) {
        NativeCore.print("SetAppInfo", infoType, info);
    }

    @Implementation
    protected static void appStatus(int status) {
        NativeCore.print("appStatus", status);
    }

    /** A login start is reported as an `invoke_login` event; other game calls are only recorded. */
    @Implementation
    protected static void gameInvoke(int action) {
        if (action == MethodInvoke.M_LOGIN.ordinal()) {
            NativeCore.post(() -> NativeCore.report(DataType.CUSTOMER_ACTION, NativeCore.event("invoke_login")));
        } else {
            NativeCore.print("gameInvoke", action);
        }
    }

    @Implementation
    protected static void finishDialog() {
        NativeCore.answerDialog("finishDialog", true);
    }

    @Implementation
    protected static void cancelDialog() {
        NativeCore.answerDialog("cancelDialog", false);
    }

    @Implementation
    protected static void configProxy(String proxy, String domain, String proxyName) {
        NativeCore.print("configProxy", proxy, domain, proxyName);
    }

    @Implementation
    protected static void proxyRequest(String reqUrl, String reqName) {
        NativeCore.print("proxyRequest", reqUrl, reqName);
    }
}
