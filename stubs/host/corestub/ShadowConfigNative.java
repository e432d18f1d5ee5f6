// Stands in for the platform's native core library: ConfigNative (paths and init, notify
// registration, context, debug socket).
package corestub;

import android.content.Context;

import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.Dialog;
import com.dalverix.platform.library.model.DialogService;
import com.dalverix.platform.library.model.DialogType;
import com.dalverix.platform.library.model.InitInfo;
import com.dalverix.platform.library.model.notify.CorePayNotify;
import com.dalverix.platform.library.model.notify.CoreSystemNotify;
import com.dalverix.platform.library.model.notify.CoreUINotify;
import com.dalverix.platform.library.model.notify.CoreUserNotify;
import com.dalverix.platform.library.service.ConfigNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@Implements(ConfigNative.class)
public class ShadowConfigNative {

    /** Loads the config and texts from resPath; with init, runs the init, or sends InitFailed when they could not be loaded. */
    @Implementation
    protected static void setCfg(String sandboxPath, String resPath, boolean init) {
        NativeCore.sandboxPath = sandboxPath;
        if (!NativeCore.load(resPath) && init) {
            NativeCore.post(() -> {
                if (NativeCore.system != null) {
                    NativeCore.system.InitFailed();
                }
            });
        } else if (init) {
            NativeCore.post(ShadowConfigNative::init);
        }
    }

    // On first run the agreement dialog comes first: init goes on once it is finished and stops if cancelled.
    private static void init() {
        File agreed = new File(NativeCore.sandboxPath, "core_policy_agreed");
        if (agreed.exists()) {
            initDone();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("message", NativeCore.text("policyMessage"));
        for (int i = 0; !NativeCore.text("policyLink" + i).isEmpty(); i++) {
            map.put(String.valueOf(i), NativeCore.text("policyLink" + i));
        }
        NativeCore.awaitDialog(finished -> {
            if (finished) {
                NativeCore.write(agreed, "agreed");
                initDone();
            }
        });
        NativeCore.ui.PopDialog(new Dialog(DialogType.MODAL, DialogService.POLICY_AUTH, map));
    }

    // InitSuccess, LoadSystemSuccess, then an `open_app` event carrying the udid made once for this sandbox.
    private static void initDone() {
        NativeCore.system.InitSuccess(new InitInfo(NativeCore.configInt("channelId"), NativeCore.configInt("productId"),
                NativeCore.config("channel"), NativeCore.configInt("uiType")));
        NativeCore.system.LoadSystemSuccess();
        File udid = new File(NativeCore.sandboxPath, "core_udid");
        if (!udid.exists()) {
            NativeCore.write(udid, UUID.randomUUID().toString());
        }
        Map<String, String> data = NativeCore.event("open_app");
        data.put("udid", NativeCore.read(udid));
        NativeCore.report(DataType.CUSTOMER_ACTION, data);
    }

    /** Keeps the latest notify of each kind. */
    @Implementation
    protected static void register(Object notify) {
        if (notify instanceof CoreUINotify) {
            NativeCore.ui = (CoreUINotify) notify;
        } else if (notify instanceof CoreSystemNotify) {
            NativeCore.system = (CoreSystemNotify) notify;
        } else if (notify instanceof CoreUserNotify) {
            NativeCore.user = (CoreUserNotify) notify;
        } else if (notify instanceof CorePayNotify) {
            NativeCore.pay = (CorePayNotify) notify;
        }
    }

    @Implementation
    protected static void setContext(Context context) {
        NativeCore.print("setContext", context);
    }

    @Implementation
    protected static void startSocket(String host, int port, String flag) {
        NativeCore.print("startSocket", host, port, flag);
    }
}
