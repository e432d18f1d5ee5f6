// Stands in for the platform's native core library: ProviderNative (config values, localized
// texts, child accounts).
package corestub;

import com.alibaba.fastjson.JSONObject;
import com.dalverix.platform.library.model.ChildAccount;
import com.dalverix.platform.library.service.ProviderNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(ProviderNative.class)
public class ShadowProviderNative {

    /** The access.config value, "" when absent. */
    @Implementation
    protected static String localConfigVal(String key) {
        return NativeCore.config(key);
    }

    /** The access_localization.ini text, "" when absent. */
    @Implementation
    protected static String requestLocalizationDes(String key) {
        return NativeCore.text(key);
    }

    /** One child account per entry of the config's "childAccounts", while a session is open. */
    @Implementation
    protected static List<ChildAccount> accountChildren() {
        List<ChildAccount> children = new ArrayList<>();
        if (NativeCore.session != null) {
            for (JSONObject ignored : NativeCore.configList("childAccounts")) {
                children.add(new ChildAccount());
            }
        }
        return children;
    }
}
